// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.appgen.utils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

/**
 * Resolves files under one source folder of a project.
 */
public interface IJavaProjectFileProvider
{
    IProject getProject();

    /**
     * Returns the file {@code <project>/<source folder>/<folderOrPackage as a path>/<fileName>}.
     */
    IFile getSourceFolderFile(String folderOrPackage, String fileName);
}
