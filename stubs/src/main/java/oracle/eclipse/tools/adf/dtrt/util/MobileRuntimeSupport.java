// Stand-in for the host IDE framework, which no registry serves: the mobile runtime of an application.
package oracle.eclipse.tools.adf.dtrt.util;

import org.osgi.framework.Version;

/**
 * The mobile runtime an assembly project uses.
 */
public interface MobileRuntimeSupport
{
    Version getVersion();
}
