// Stand-in for the host IDE framework, which no registry serves: mobile application (assembly)
// project helpers over the project metadata of OEPEMetadataUtil.
package oracle.eclipse.tools.adf.dtrt.util;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.oepemetadata.IMobileProject;
import oracle.eclipse.tools.adf.dtrt.oepemetadata.OEPEMetadataUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;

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
        return getAssemblyProject(file.getProject());
    }

    /**
     * @return the other open projects of the workspace whose assembly project is the given one
     */
    public static List<IProject> getAssemblyReferencedProjects(IProject assemblyProject)
    {
        List<IProject> projects = new ArrayList<IProject>();
        for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects())
        {
            if (!project.equals(assemblyProject) && project.isOpen()
                && assemblyProject.equals(getAssemblyProject(project)))
            {
                projects.add(project);
            }
        }
        return projects;
    }

    /**
     * Host addition: the assembly project of the application the project belongs to, or null.
     */
    static IProject getAssemblyProject(IProject project)
    {
        IMobileProject mobileProject = OEPEMetadataUtil.getMobileProject(project);
        return mobileProject != null ? mobileProject.getAssemblyProject() : null;
    }
}
