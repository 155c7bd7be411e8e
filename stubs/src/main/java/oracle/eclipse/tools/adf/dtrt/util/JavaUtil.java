// Stand-in for the host IDE framework, which no registry serves: Java project helpers.
package oracle.eclipse.tools.adf.dtrt.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

/**
 * Java project helpers.
 */
public final class JavaUtil
{
    private JavaUtil()
    {
    }

    /**
     * @return the Java source folders of the project, in class path order; empty if it is no Java
     *         project
     */
    public static List<IContainer> getSourceContainers(IProject project)
    {
        List<IContainer> containers = new ArrayList<IContainer>();
        IJavaProject javaProject = JavaCore.create(project);
        if (javaProject != null && javaProject.exists())
        {
            try
            {
                for (IPackageFragmentRoot root : javaProject.getPackageFragmentRoots())
                {
                    if (root.getKind() == IPackageFragmentRoot.K_SOURCE && root.getResource() instanceof IContainer)
                    {
                        containers.add((IContainer) root.getResource());
                    }
                }
            }
            catch (JavaModelException e)
            {
                // an unreadable class path has no source folders
            }
        }
        return containers;
    }
}
