// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.util;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Null-safe helpers for progress monitors.
 */
public final class ProgressMonitorUtil
{
    private ProgressMonitorUtil()
    {
    }

    public static void beginTask(IProgressMonitor monitor,
                                 int totalWork)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return a monitor for a sub-task of the given amount of work
     */
    public static IProgressMonitor submon(IProgressMonitor monitor,
                                          int work)
    {
        throw new UnsupportedOperationException();
    }

    public static void done(IProgressMonitor monitor)
    {
        throw new UnsupportedOperationException();
    }
}
