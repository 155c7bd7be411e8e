// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.util;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;

/**
 * General helpers.
 */
public final class DTRTUtil
{
    private DTRTUtil()
    {
    }

    public static IStatus createErrorStatus(String message)
    {
        throw new UnsupportedOperationException();
    }

    public static IStatus createErrorStatus(Throwable throwable)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return true for null or an empty string
     */
    public static boolean isEmpty(String string)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Adds the status to the multi-status unless it is OK.
     */
    public static void addNotOKStatus(MultiStatus multiStatus, IStatus status)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws when the condition is false.
     */
    public static void assertTrue(boolean condition, String message)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Reads the whole content of the URL. A null URL gives an IOException.
     */
    public static byte[] read(URL url) throws IOException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the innermost status of a multi-status whose message is shown
     */
    public static IStatus getLeafStatus(IStatus status)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the mobile runtime support of the assembly project
     */
    public static MobileRuntimeSupport getMAFRuntimeSupport(IProject assemblyProject)
    {
        throw new UnsupportedOperationException();
    }
}
