/*
 * Checks that the framework has started the plug-in and that Activator.logError reaches the
 * platform log as one error status carrying the plug-in's id.
 */
package oracle.eclipse.tools.rest.cdm.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.junit.Test;
import org.osgi.framework.Bundle;

/** The framework starts the plug-in, and its errors reach the platform log. */
public class ActivatorTest
{
    @Test
    public void startedPluginLogsErrorsToThePlatformLog() throws Exception
    {
        Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);
        // Loading a class through the bundle starts a lazily activated bundle, so the state is
        // checked only after that load.
        bundle.loadClass(Activator.class.getName());
        assertEquals(Bundle.ACTIVE, bundle.getState());
        assertNotNull(Activator.getDefault());
        assertSame(bundle, Activator.getDefault().getBundle());

        List<IStatus> logged = new ArrayList<>();
        // The listener collects every status logged while it is registered, and finally removes it
        // so a failing call leaves no listener behind for later tests.
        ILogListener listener = (status, plugin) -> logged.add(status);
        Platform.addLogListener(listener);
        try
        {
            Activator.logError("an error of the plug-in");
        }
        finally
        {
            Platform.removeLogListener(listener);
        }
        // Exactly one status is expected: logError logs once, with ERROR severity, the plug-in's
        // id and the message unchanged.
        assertEquals(1, logged.size());
        assertEquals(IStatus.ERROR, logged.get(0).getSeverity());
        assertEquals(Activator.PLUGIN_ID, logged.get(0).getPlugin());
        assertEquals("an error of the plug-in", logged.get(0).getMessage());
    }
}
