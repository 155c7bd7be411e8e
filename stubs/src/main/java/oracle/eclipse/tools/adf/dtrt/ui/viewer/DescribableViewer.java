// Stand-in for the host IDE framework, which no registry serves: a hyperlink showing its input.
package oracle.eclipse.tools.adf.dtrt.ui.viewer;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.ui.provider.DescribableLabelProvider;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

/**
 * A read-only hyperlink showing the label, image and tooltip of its input; its href is the input.
 * Activating it tells the hyperlink listeners, unless there is no input.
 */
public class DescribableViewer extends DTRTViewer
{
    private final List<IHyperlinkListener> hyperlinkListeners = new ArrayList<IHyperlinkListener>();
    private final DescribableLabelProvider labelProvider = new DescribableLabelProvider();
    private ImageHyperlink link;
    private Control control;

    public DescribableViewer()
    {
    }

    public Control createControl(FormToolkit toolkit, Composite parent, boolean flag1, boolean flag2)
    {
        return createControl(toolkit, parent, null);
    }

    /**
     * Host addition: creates the link followed by the action bar.
     *
     * @return the link, or the composite of the link and the bar when there is a bar
     */
    public Control createControl(FormToolkit toolkit, Composite parent, IViewerAction[] actions)
    {
        Composite row = createRow(toolkit, parent, actions);
        link = toolkit.createImageHyperlink(row, SWT.NONE);
        GridDataFactory.fillDefaults().grab(true, false).align(SWT.FILL, SWT.CENTER).applyTo(link);
        link.addHyperlinkListener(new HyperlinkAdapter()
        {
            @Override
            public void linkActivated(HyperlinkEvent e)
            {
                if (getInput() != null)
                {
                    new ArrayList<IHyperlinkListener>(hyperlinkListeners).forEach(l -> l.linkActivated(e));
                }
            }
        });
        createActionBar(toolkit, row, actions, false);
        control = row != parent ? row : link;
        setInput(getInput());
        return control;
    }

    @Override
    public Control getControl()
    {
        return control;
    }

    @Override
    protected void inputChanged()
    {
        Object input = getInput();
        link.setText(labelProvider.getText(input != null ? input : "")); //$NON-NLS-1$
        link.setImage(labelProvider.getImage(input));
        link.setToolTipText(input != null ? labelProvider.getToolTipText(input) : null);
        link.setHref(input);
        link.setUnderlined(input != null);
        link.getParent().layout(true);
    }

    /**
     * Registers a listener told when the link is activated.
     */
    public void addHyperlinkListener(IHyperlinkListener listener)
    {
        hyperlinkListeners.add(listener);
    }

    public void dispose()
    {
        if (control != null && !control.isDisposed())
        {
            control.dispose();
        }
    }
}
