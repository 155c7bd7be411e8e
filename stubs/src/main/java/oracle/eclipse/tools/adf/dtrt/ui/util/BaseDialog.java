// Stand-in for the host IDE framework, which no registry serves: the base of the host's dialogs.
package oracle.eclipse.tools.adf.dtrt.ui.util;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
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
    private FormToolkit toolkit;

    public BaseDialog(Shell parentShell)
    {
        super(parentShell);
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        Composite area = (Composite) super.createDialogArea(parent);
        Composite composite = new Composite(area, SWT.NONE);
        composite.setLayout(new GridLayout());
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        toolkit = DialogColors.createDialogToolkit(parent.getDisplay());
        addControls(toolkit, composite);
        return area;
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
        Button button = getButton(IDialogConstants.OK_ID);
        if (button != null && !button.isDisposed())
        {
            button.setEnabled(enabled);
        }
    }

    @Override
    public boolean close()
    {
        if (toolkit != null)
        {
            toolkit.dispose();
            toolkit = null;
        }
        return super.close();
    }

    /**
     * Releases what the dialog holds; subclasses release their own.
     */
    public void dispose()
    {
    }
}
