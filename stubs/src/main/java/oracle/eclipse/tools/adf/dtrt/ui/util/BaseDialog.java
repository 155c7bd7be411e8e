// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.ui.util;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A title area dialog whose dialog area is a Composite with a GridLayout, filled by
 * {@link #addControls} with a form toolkit while the dialog is created.
 */
public abstract class BaseDialog extends TitleAreaDialog
{
    public BaseDialog(Shell parentShell)
    {
        super(parentShell);
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Adds the dialog's controls to the dialog area.
     */
    protected abstract void addControls(FormToolkit toolkit, Composite parent);

    /**
     * Enables or disables the OK button, if it exists.
     */
    protected void setOKButtonEnabled(boolean enabled)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Releases what the dialog holds.
     */
    public void dispose()
    {
        throw new UnsupportedOperationException();
    }
}
