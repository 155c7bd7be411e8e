// Stand-in for the host IDE, which no registry serves: runs the plug-in's test fragment in the workbench.
package oracle.eclipse.tools.stub;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.IWorkbench;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.osgi.framework.Bundle;

/**
 * Runs every {@code *Test} class of the plug-in bundle's test fragment and prints
 * {@code N passed, N failed}; the exit code is 1 when a test fails.
 */
public class TestApplication extends HostApplication
{
    public static final String PLUGIN_ID = "oracle.eclipse.tools.rest.cdm.ide"; //$NON-NLS-1$

    private Result result;

    @Override
    protected void opened(IWorkbench workbench)
    {
        ErrorDialog.AUTOMATED_MODE = true; // no test waits on an error dialog
        try
        {
            // Every run starts from a fresh sample.
            for (String project : new String[] { Sample.PROJECT, Sample.APP_PROJECT })
            {
                ResourcesPlugin.getWorkspace().getRoot().getProject(project).delete(true, true, null);
            }
        }
        catch (CoreException e)
        {
            e.printStackTrace();
        }
        super.opened(workbench);
        workbench.getDisplay().asyncExec(() ->
        {
            try
            {
                Bundle bundle = Platform.getBundle(PLUGIN_ID);
                List<Class<?>> classes = new ArrayList<>();
                for (Enumeration<?> entries = bundle.findEntries("/", "*Test.class", true); entries != null
                    && entries.hasMoreElements();)
                {
                    String path = ((java.net.URL) entries.nextElement()).getPath();
                    classes.add(bundle.loadClass(path.substring(1, path.length() - 6).replace('/', '.')));
                }
                result = new JUnitCore().run(classes.toArray(new Class<?>[0]));
                for (Failure failure : result.getFailures())
                {
                    System.out.println(failure.getTestHeader() + ": " + failure.getTrace());
                }
                System.out.println((result.getRunCount() - result.getFailureCount()) + " passed, "
                    + result.getFailureCount() + " failed");
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // what the tests leave unsaved is not offered for saving
                workbench.getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
                workbench.close();
            }
        });
    }

    @Override
    protected Object exitCode(int workbenchCode)
    {
        return result != null && result.wasSuccessful() && result.getRunCount() > 0 ? 0 : 1;
    }
}
