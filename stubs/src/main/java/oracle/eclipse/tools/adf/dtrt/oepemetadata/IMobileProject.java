// Stand-in for the host IDE framework, which no registry serves: metadata of mobile applications.
package oracle.eclipse.tools.adf.dtrt.oepemetadata;

import org.eclipse.core.resources.IProject;
import org.osgi.framework.Version;

/**
 * The metadata of a mobile application project.
 */
public interface IMobileProject
{
    IProject getAssemblyProject();

    /**
     * Host addition.
     *
     * @return the application controller project, or null
     */
    IProject getControllerProject();

    /**
     * Host addition.
     *
     * @return the version of the mobile runtime the application uses (0.0.0 when none is set)
     */
    Version getRuntimeVersion();
}
