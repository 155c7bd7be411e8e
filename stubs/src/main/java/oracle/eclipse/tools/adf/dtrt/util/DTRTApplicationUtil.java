// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.util;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

/**
 * Application (assembly) project helpers.
 */
public final class DTRTApplicationUtil
{
    private DTRTApplicationUtil()
    {
    }

    /**
     * @return the assembly project of the application holding the file, or null
     */
    public static IProject getAssemblyProject(IFile file)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the projects the assembly project references
     */
    public static List<IProject> getAssemblyReferencedProjects(IProject assemblyProject)
    {
        throw new UnsupportedOperationException();
    }
}
