// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vbundle.cdm.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Configures the mobile application for the data objects generated from a service file.
 */
public class CDMConfigurator
{
    private CDMConfigurator()
    {
    }

    /**
     * @return the configurator for the service file, or null
     */
    public static CDMConfigurator getCDMConfigurator(IFile file)
    {
        throw new UnsupportedOperationException();
    }

    public IStatus configure(IProgressMonitor monitor)
    {
        throw new UnsupportedOperationException();
    }
}
