// Stand-in for the host IDE framework, which no registry serves: the generation framework's files.
package oracle.eclipse.tools.common.services.appgen.utils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;

/**
 * Resolves files under the named source folder of a project.
 */
public class DefaultJavaProjectFileProvider implements IJavaProjectFileProvider
{
    private final IProject project;

    private final String sourceFolderName;

    /**
     * @throws IllegalArgumentException if the project or the source folder name is missing
     */
    public DefaultJavaProjectFileProvider(IProject project, String sourceFolderName)
    {
        if (project == null || sourceFolderName == null || sourceFolderName.trim().isEmpty())
        {
            throw new IllegalArgumentException(project == null ? "No project to generate into"
                                               : "No source folder to generate into in " + project.getName());
        }
        this.project = project;
        this.sourceFolderName = sourceFolderName;
    }

    @Override
    public IProject getProject()
    {
        return project;
    }

    /**
     * A folder or package name ("META-INF", "com.acme") is a path of folders under the source folder.
     */
    @Override
    public IFile getSourceFolderFile(String folderOrPackage, String fileName)
    {
        String folder = folderOrPackage == null ? "" : folderOrPackage.replace('.', '/');
        return project.getFile(new Path(sourceFolderName).append(folder).append(fileName));
    }
}
