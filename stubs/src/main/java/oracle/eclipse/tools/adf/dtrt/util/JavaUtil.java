// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.util;

import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;

/**
 * Java project helpers.
 */
public final class JavaUtil
{
    private JavaUtil()
    {
    }

    /**
     * @return the Java source folders of the project
     */
    public static List<IContainer> getSourceContainers(IProject project)
    {
        throw new UnsupportedOperationException();
    }
}
