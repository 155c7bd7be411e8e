// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.util.logging;

/**
 * Logs on behalf of a plug-in.
 */
public class LoggingService
{
    private LoggingService()
    {
    }

    public static void logException(String pluginId, Throwable throwable)
    {
        throw new UnsupportedOperationException();
    }
}
