// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.util;

import org.eclipse.core.resources.IProject;

/**
 * Helpers for Java projects.
 */
public final class JavaProjectUtil
{
    private JavaProjectUtil()
    {
    }

    /**
     * @return whether the project is a Java project; false for null
     */
    public static boolean isJavaProject(IProject project)
    {
        throw new UnsupportedOperationException();
    }
}
