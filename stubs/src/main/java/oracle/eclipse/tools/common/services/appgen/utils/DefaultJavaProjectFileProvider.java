// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.appgen.utils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

/**
 * Resolves files under the named source folder of a project.
 */
public class DefaultJavaProjectFileProvider implements IJavaProjectFileProvider
{
    private final IProject project;

    private final String sourceFolderName;

    public DefaultJavaProjectFileProvider(IProject project, String sourceFolderName)
    {
        this.project = project;
        this.sourceFolderName = sourceFolderName;
    }

    @Override
    public IProject getProject()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public IFile getSourceFolderFile(String folderOrPackage, String fileName)
    {
        throw new UnsupportedOperationException();
    }
}
