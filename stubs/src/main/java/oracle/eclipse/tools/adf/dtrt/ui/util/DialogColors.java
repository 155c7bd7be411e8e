// Stand-in for the host IDE framework, which no registry serves: form colours of dialogs.
package oracle.eclipse.tools.adf.dtrt.ui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.FormColors;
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
        FormColors colors = new FormColors(display);
        colors.setBackground(display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
        return new FormToolkit(colors);
    }
}
