// Stand-in for the host IDE framework, which no registry serves: the roles of application projects.
package oracle.eclipse.tools.adf.dtrt.util;

import org.eclipse.core.resources.IProject;

/**
 * The roles a project plays in an application.
 */
public enum DTRTApplicationProjectType
{
    MOBILE_APPLICATION_CONTROLLER;

    /**
     * @return MOBILE_APPLICATION_CONTROLLER for a project of a mobile application other than its
     *         assembly project, otherwise null
     */
    public static DTRTApplicationProjectType getApplicationProjectType(IProject project)
    {
        IProject assemblyProject = DTRTApplicationUtil.getAssemblyProject(project);
        return assemblyProject != null && !assemblyProject.equals(project) ? MOBILE_APPLICATION_CONTROLLER : null;
    }
}
