// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.util;

import org.eclipse.core.resources.IProject;

/**
 * The roles a project plays in an application.
 */
public enum DTRTApplicationProjectType
{
    MOBILE_APPLICATION_CONTROLLER;

    /**
     * @return the role of the project, or null
     */
    public static DTRTApplicationProjectType getApplicationProjectType(IProject project)
    {
        throw new UnsupportedOperationException();
    }
}
