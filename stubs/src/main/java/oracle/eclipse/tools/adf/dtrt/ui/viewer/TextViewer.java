// Stand-in for the host IDE framework, which no registry serves: a value shown as a text or a combo,
// with an action bar.
package oracle.eclipse.tools.adf.dtrt.ui.viewer;

import java.util.Collections;
import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A value shown as a Text, or as a CCombo of its values, with a bar of image-link actions. The
 * input is the value: picking an item makes its value the input (reported as
 * {@link #ACTION_SELECTION}); typed text becomes the input when Enter is pressed or the control
 * loses the focus (reported as {@link #ACTION_MODIFY}): the value with that label, the text itself,
 * or null for no text.
 */
public class TextViewer extends DTRTViewer
{
    private Control control;
    private List<?> values = Collections.emptyList();
    private ILabelProvider labelProvider = new LabelProvider();
    private String shownText = ""; //$NON-NLS-1$

    /**
     * Host addition: creates the control (a CCombo when combo is set, otherwise a Text, with the
     * given SWT style) followed by the action bar.
     */
    public Control createControl(FormToolkit toolkit, Composite parent, int style, boolean combo,
                                 IViewerAction[] actions)
    {
        Composite row = createRow(toolkit, parent, actions);
        if (combo)
        {
            CCombo comboControl = new CCombo(row, style | SWT.FLAT | SWT.BORDER);
            toolkit.adapt(comboControl);
            comboControl.addListener(SWT.Selection, e -> select(comboControl.getSelectionIndex()));
            control = comboControl;
        }
        else
        {
            control = toolkit.createText(row, "", style | SWT.BORDER); //$NON-NLS-1$
        }
        control.addListener(SWT.DefaultSelection, e -> commit());
        control.addListener(SWT.FocusOut, e -> commit());
        GridDataFactory.fillDefaults().grab(true, false).hint((style & SWT.MULTI) != 0 ? SWT.DEFAULT : 150,
            (style & SWT.MULTI) != 0 ? 48 : SWT.DEFAULT).applyTo(control);
        createActionBar(toolkit, row, actions, false);
        refresh();
        return control;
    }

    @Override
    public Control getControl()
    {
        return control;
    }

    /**
     * Host addition: labels the values and the input.
     */
    public void setLabelProvider(ILabelProvider labelProvider)
    {
        this.labelProvider = labelProvider;
    }

    /**
     * Sets the values offered by the combo.
     */
    public void setValues(List<?> values)
    {
        this.values = values != null ? values : Collections.emptyList();
        if (control instanceof CCombo && !control.isDisposed())
        {
            ((CCombo) control).setItems(values.stream().map(this::label).toArray(String[]::new));
        }
        refresh();
    }

    @Override
    protected void inputChanged()
    {
        shownText = label(getInput());
        if (control instanceof CCombo)
        {
            int index = values.indexOf(getInput());
            if (index >= 0)
            {
                ((CCombo) control).select(index);
            }
            else
            {
                ((CCombo) control).setText(shownText);
            }
        }
        else if (!((Text) control).getText().equals(shownText))
        {
            ((Text) control).setText(shownText);
        }
        String toolTip = getInput() != null && labelProvider instanceof ColumnLabelProvider
            ? ((ColumnLabelProvider) labelProvider).getToolTipText(getInput()) : null;
        if (toolTip != null && !toolTip.equals(shownText))
        {
            control.setToolTipText(toolTip);
        }
    }

    private String label(Object value)
    {
        String label = value == null ? null : value instanceof String ? (String) value : labelProvider.getText(value);
        return label != null ? label : ""; //$NON-NLS-1$
    }

    private void select(int index)
    {
        if (index >= 0 && index < values.size())
        {
            setInput(values.get(index));
            fireAction(ACTION_SELECTION);
        }
    }

    private void commit()
    {
        String text = control instanceof CCombo ? ((CCombo) control).getText() : ((Text) control).getText();
        if (!text.equals(shownText))
        {
            Object value = text.isEmpty() ? null : text;
            for (Object candidate : values)
            {
                value = label(candidate).equals(text) ? candidate : value;
            }
            setInput(value);
            fireAction(ACTION_MODIFY);
        }
    }
}
