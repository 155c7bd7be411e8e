// Stand-in for the host IDE framework, which no registry serves: Java project helpers.
package oracle.eclipse.tools.util;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.JavaCore;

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
        try
        {
            return project != null && project.isAccessible() && project.hasNature(JavaCore.NATURE_ID);
        }
        catch (CoreException e)
        {
            return false;
        }
    }
}
