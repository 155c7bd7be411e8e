// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.util;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.ProgressMonitorWrapper;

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
        if (monitor != null)
        {
            monitor.beginTask("", totalWork);
        }
    }

    /**
     * @return a monitor for a sub-task of the given amount of work of the monitor: its own task and
     *         work are not shown; its done() adds the work to the monitor. Never null.
     */
    public static IProgressMonitor submon(IProgressMonitor monitor,
                                          int work)
    {
        return monitor == null ? new NullProgressMonitor() : new ProgressMonitorWrapper(monitor)
        {
            @Override
            public void beginTask(String name, int totalWork)
            {
            }

            @Override
            public void worked(int ticks)
            {
            }

            @Override
            public void done()
            {
                getWrappedProgressMonitor().worked(work);
            }
        };
    }

    public static void done(IProgressMonitor monitor)
    {
        if (monitor != null)
        {
            monitor.done();
        }
    }
}
