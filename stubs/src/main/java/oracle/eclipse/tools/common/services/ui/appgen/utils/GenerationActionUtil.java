// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.ui.appgen.utils;

import oracle.eclipse.tools.common.services.appgen.generators.DefaultGenerator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Shell;

/**
 * Runs generators in the user interface.
 */
public class GenerationActionUtil
{
    private GenerationActionUtil()
    {
    }

    /**
     * Runs the generator behind a progress dialog. A cancel by the user gives a status of severity
     * {@link IStatus#CANCEL}.
     */
    public static IStatus runWithDialog(DefaultGenerator generator, Shell shell)
    {
        throw new UnsupportedOperationException();
    }
}
