// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.util.logging;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;

/**
 * Logs on behalf of a plug-in.
 */
public class LoggingService
{
    private LoggingService()
    {
    }

    /**
     * Logs the throwable as an error in the log of the plug-in (or else of the host).
     */
    public static void logException(String pluginId, Throwable throwable)
    {
        Bundle bundle = Platform.getBundle(pluginId);
        (bundle != null ? ILog.of(bundle) : ILog.of(LoggingService.class))
            .log(new Status(IStatus.ERROR, pluginId, String.valueOf(throwable.getLocalizedMessage()), throwable));
    }
}
