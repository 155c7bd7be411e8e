// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.ui.viewer;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A read-only hyperlink showing the label and image of its input.
 */
public class DescribableViewer extends DTRTViewer
{
    public DescribableViewer()
    {
    }

    public Control createControl(FormToolkit toolkit, Composite parent, boolean flag1, boolean flag2)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Registers a listener told when the link is activated.
     */
    public void addHyperlinkListener(IHyperlinkListener listener)
    {
        throw new UnsupportedOperationException();
    }

    public void dispose()
    {
        throw new UnsupportedOperationException();
    }
}
