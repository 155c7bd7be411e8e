// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services;

import org.eclipse.core.runtime.ILog;

/**
 * Trace flags of the generation framework, and the trace log (the host's log).
 */
public class TraceOptions
{
    /**
     * Whether template processing (content generation) is traced.
     */
    public static boolean TEMPLATE_PROCESSING;

    /**
     * Whether merging of generated content into existing files is traced.
     */
    public static boolean MERGING;

    private TraceOptions()
    {
    }

    public static void log(String message)
    {
        ILog.of(TraceOptions.class).info(message);
    }

    public static void log(String message, Throwable throwable)
    {
        ILog.of(TraceOptions.class).info(message, throwable);
    }
}
