// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.ui.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Colours of form widgets placed in dialogs.
 */
public final class DialogColors
{
    private DialogColors()
    {
    }

    /**
     * A form toolkit whose colours match a dialog. The caller disposes it.
     */
    public static FormToolkit createDialogToolkit(Display display)
    {
        throw new UnsupportedOperationException();
    }
}
