// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.ui.viewer;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A table of values with a bar of image-link actions. Multiple selection is allowed.
 */
public class MultiValueViewer extends DTRTViewer
{
    public MultiValueViewer()
    {
    }

    /**
     * Creates the table and the action bar from the options.
     */
    public Control createControl
    (
        FormToolkit                       toolkit,
        Composite                         parent,
        MultiValueViewerCreationOptions   options
    )
    {
        throw new UnsupportedOperationException();
    }

    public void refresh(boolean updateLabels)
    {
        throw new UnsupportedOperationException();
    }

    public ISelection getSelection()
    {
        throw new UnsupportedOperationException();
    }

    public void setSelection(ISelection selection)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * How a {@link MultiValueViewer} is created: its actions in display order (event actions
     * such as selection and double-click are reported when listed), content and label providers
     * and comparator.
     */
    public static class MultiValueViewerCreationOptions
    {
        public MultiValueViewerCreationOptions()
        {
        }

        /**
         * Options for a default table viewer.
         */
        public static MultiValueViewerCreationOptions createDefaultTableViewerCreationOptions(boolean flag)
        {
            throw new UnsupportedOperationException();
        }

        public void setActions(DTRTViewer.IViewerAction[] actions)
        {
            throw new UnsupportedOperationException();
        }

        public void setContentProvider(IStructuredContentProvider contentProvider)
        {
            throw new UnsupportedOperationException();
        }

        public void setLabelProvider(IBaseLabelProvider labelProvider)
        {
            throw new UnsupportedOperationException();
        }

        public void setViewerComparator(ViewerComparator viewerComparator)
        {
            throw new UnsupportedOperationException();
        }
    }
}
