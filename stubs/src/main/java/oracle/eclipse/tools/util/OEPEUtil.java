// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.util;

import org.eclipse.core.runtime.IStatus;

/**
 * General helpers.
 */
public final class OEPEUtil
{
    private OEPEUtil()
    {
    }

    /**
     * @return whether the status allows an operation to go on: null or a severity below ERROR
     */
    public static boolean canPerformOperation(IStatus status)
    {
        return status == null || status.getSeverity() < IStatus.ERROR;
    }
}
