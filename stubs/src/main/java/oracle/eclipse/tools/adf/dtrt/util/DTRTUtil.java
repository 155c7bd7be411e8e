// Stand-in for the host IDE framework, which no registry serves: statuses and small helpers.
package oracle.eclipse.tools.adf.dtrt.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import oracle.eclipse.tools.adf.dtrt.oepemetadata.IMobileProject;
import oracle.eclipse.tools.adf.dtrt.oepemetadata.OEPEMetadataUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Version;

/**
 * General helpers.
 */
public final class DTRTUtil
{
    /**
     * The symbolic name of the stand-in bundle, the plug-in id of the host's statuses (host addition).
     */
    public static final String PLUGIN_ID = "oracle.eclipse.tools.stub";

    private DTRTUtil()
    {
    }

    public static IStatus createErrorStatus(String message)
    {
        return new Status(IStatus.ERROR, PLUGIN_ID, message);
    }

    public static IStatus createErrorStatus(Throwable throwable)
    {
        String message = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
        return new Status(IStatus.ERROR, PLUGIN_ID, message, throwable);
    }

    /**
     * @return true for null or an empty string
     */
    public static boolean isEmpty(String string)
    {
        return string == null || string.isEmpty();
    }

    /**
     * Adds the status to the multi-status unless it is OK.
     */
    public static void addNotOKStatus(MultiStatus multiStatus, IStatus status)
    {
        if (status != null && !status.isOK())
        {
            multiStatus.add(status);
        }
    }

    /**
     * Throws when the condition is false.
     */
    public static void assertTrue(boolean condition, String message)
    {
        if (!condition)
        {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Reads the whole content of the URL. A null URL gives an IOException.
     */
    public static byte[] read(URL url) throws IOException
    {
        if (url == null)
        {
            throw new IOException("No URL to read");
        }
        try (InputStream in = url.openStream())
        {
            return in.readAllBytes();
        }
    }

    /**
     * @return the innermost status of a multi-status whose message is shown
     */
    public static IStatus getLeafStatus(IStatus status)
    {
        IStatus leaf = status;
        while (leaf.isMultiStatus() && leaf.getChildren().length > 0)
        {
            IStatus worst = leaf.getChildren()[0];
            for (IStatus child : leaf.getChildren())
            {
                worst = child.getSeverity() > worst.getSeverity() ? child : worst;
            }
            leaf = worst;
        }
        return leaf;
    }

    /**
     * @return the mobile runtime support of the assembly project
     */
    public static MobileRuntimeSupport getMAFRuntimeSupport(IProject assemblyProject)
    {
        // the runtime version of the assembly project's mobile metadata; 0.0.0 when it has none
        IMobileProject mobileProject = OEPEMetadataUtil.getMobileProject(assemblyProject);
        Version version = mobileProject != null ? mobileProject.getRuntimeVersion() : Version.emptyVersion;
        return () -> version;
    }
}
