package oracle.eclipse.tools.rest.cdm.ide;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle.
 */
public class Activator extends AbstractUIPlugin
{
    public static final String PLUGIN_ID = "oracle.eclipse.tools.rest.cdm.ide"; //$NON-NLS-1$

    // The shared instance
    private static Activator plugin;

    /**
     * The constructor
     */
    public Activator()
    {
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext
     * )
     */
    public void start(BundleContext context) throws Exception
    {
        super.start(context);
        // Set only after super.start succeeds, so getDefault() returns null until the plug-in has
        // started.
        plugin = this;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext
     * )
     */
    public void stop(BundleContext context) throws Exception
    {
        // Cleared before super.stop, so getDefault() returns null from here on and the static log
        // helpers would throw NullPointerException.
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance
     *
     * @return the shared instance
     */
    public static Activator getDefault()
    {
        return plugin;
    }

    /**
     * Log error.
     *
     * @param msg
     *            the msg
     * @param e
     *            the e
     */
    public static void logError(String msg, Throwable e)
    {
        // Needs a started plug-in: getDefault() is null before start and after stop, and the call
        // then throws NullPointerException.
        getDefault().getLog()
                    .log(new Status(IStatus.ERROR, PLUGIN_ID, msg, e));
    }

    /**
     * Log error.
     *
     * @param msg
     *            the msg
     */
    public static void logError(String msg)
    {
        getDefault().getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, msg));
    }

    /**
     * Log.
     *
     * @param e
     *            the e
     */
    public static void log(Throwable e)
    {
        logError("Error", e);
    }

    /**
     * Log info.
     *
     * @param msg
     *            the message
     */
    public static void logInfo(String msg)
    {
        getDefault().getLog()
                    .log(new Status(IStatus.INFO, PLUGIN_ID, msg));
    }

    /**
     * Log warning.
     *
     * @param msg
     *            the message
     */
    public static void logWarning(String msg)
    {
        getDefault().getLog()
                    .log(new Status(IStatus.WARNING, PLUGIN_ID, msg));
    }

    public static IStatus createErrorStatus(String message)
    {
        return createErrorStatus(message, null);
    }

    public static IStatus createWarningStatus(String message)
    {
        return createWarningStatus(message, null);
    }

    public static IStatus createErrorStatus(String message, Throwable exception)
    {
        // Every status built here carries code -1 and the plug-in id as its source.
        return new Status(IStatus.ERROR, PLUGIN_ID, -1, message,
                          exception);
    }

    public static IStatus createWarningStatus(String message,
                                              Throwable exception)
    {
        return new Status(IStatus.WARNING, PLUGIN_ID, -1, message,
                          exception);
    }

    public static IStatus createInfoStatus(String message)
    {
        return new Status(IStatus.INFO, PLUGIN_ID, -1, message, null);
    }

    /**
     * Log a handled exception that needs no other side effect
     * Use this in catches where otherwise the catch is empty, so at least there's some minimal logging
     * @param logger
     * @param throwable
     */
    public static void logIgnoredException(Logger logger, Throwable throwable)
    {
        // Does nothing when either argument is null, and logs at INFO only when that level is
        // enabled for the logger.
        if (logger != null)
        {
            if (throwable != null)
            {
                if (logger.isLoggable(Level.INFO))
                {
                    logger.log(Level.INFO,
                               "A handled exception with no side effects was thrown.",
                               throwable);
                }
            }
        }
    }
}
