// Stand-in for the host IDE framework, which no registry serves: a table of values with an action bar.
package oracle.eclipse.tools.adf.dtrt.ui.viewer;

import java.util.Collection;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.provider.DescribableLabelProvider;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A table of values with a bar of image-link actions beside it. Multiple selection is allowed.
 * Selection changes and double-clicks are reported as {@link #ACTION_SELECTION} and
 * {@link #ACTION_DOUBLE_CLICK} when listed. By default clear and go-to are enabled when something
 * is selected, move up and move down when one value is selected that can move that way.
 */
public class MultiValueViewer extends DTRTViewer
{
    private TableViewer tableViewer;

    public MultiValueViewer()
    {
    }

    /**
     * Creates the table and the action bar from the options.
     *
     * @return the composite holding both
     */
    public Control createControl
    (
        FormToolkit                       toolkit,
        Composite                         parent,
        MultiValueViewerCreationOptions   options
    )
    {
        Composite composite = toolkit.createComposite(parent);
        GridLayoutFactory.fillDefaults().numColumns(2).applyTo(composite);
        tableViewer = new TableViewer(composite, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
        toolkit.adapt(tableViewer.getTable());
        GridDataFactory.fillDefaults().grab(true, true).hint(SWT.DEFAULT, 100).applyTo(tableViewer.getTable());
        tableViewer.setContentProvider(options.contentProvider);
        tableViewer.setLabelProvider(options.labelProvider);
        tableViewer.setComparator(options.viewerComparator);
        ColumnViewerToolTipSupport.enableFor(tableViewer);
        tableViewer.addSelectionChangedListener(e ->
        {
            updateActionEnablement();
            fireAction(ACTION_SELECTION);
        });
        tableViewer.addDoubleClickListener(e -> fireAction(ACTION_DOUBLE_CLICK));
        createActionBar(toolkit, composite, options.actions, true);
        setInput(getInput());
        return composite;
    }

    /**
     * @return the table
     */
    @Override
    public Control getControl()
    {
        return tableViewer != null ? tableViewer.getTable() : null;
    }

    @Override
    protected void inputChanged()
    {
        tableViewer.setInput(getInput());
    }

    @Override
    public void refresh()
    {
        refresh(true);
    }

    public void refresh(boolean updateLabels)
    {
        tableViewer.refresh(updateLabels);
        updateActionEnablement();
    }

    public ISelection getSelection()
    {
        return tableViewer.getSelection();
    }

    public void setSelection(ISelection selection)
    {
        tableViewer.setSelection(selection, true);
    }

    @Override
    protected void updateActionEnablement()
    {
        IStructuredSelection selection = tableViewer.getStructuredSelection();
        int index = tableViewer.getTable().getSelectionIndex();
        setActionEnabled(ACTION_CLEAR, !selection.isEmpty());
        setActionEnabled(ACTION_GOTO_DECLARATION, !selection.isEmpty());
        setActionEnabled(ACTION_MOVE_UP, selection.size() == 1 && index > 0);
        setActionEnabled(ACTION_MOVE_DOWN, selection.size() == 1 && index < tableViewer.getTable().getItemCount() - 1);
        super.updateActionEnablement();
    }

    /**
     * How a {@link MultiValueViewer} is created: its actions in display order (event actions
     * such as selection and double-click are reported when listed), content and label providers
     * and comparator.
     */
    public static class MultiValueViewerCreationOptions
    {
        private IViewerAction[] actions = new IViewerAction[0];
        private IStructuredContentProvider contentProvider = ArrayContentProvider.getInstance();
        private IBaseLabelProvider labelProvider = new DescribableLabelProvider();
        private ViewerComparator viewerComparator;

        public MultiValueViewerCreationOptions()
        {
        }

        /**
         * Options for a default table viewer: go-to, selection and double-click; an object input
         * shows its children, an array or collection its elements; labels from the elements'
         * descriptors.
         */
        public static MultiValueViewerCreationOptions createDefaultTableViewerCreationOptions(boolean flag)
        {
            MultiValueViewerCreationOptions options = new MultiValueViewerCreationOptions();
            options.setActions(new IViewerAction[] { ACTION_GOTO_DECLARATION, ACTION_SELECTION, ACTION_DOUBLE_CLICK });
            options.setContentProvider(input -> input instanceof IObject ? ((IObject) input).getChildren().toArray()
                : input instanceof Collection ? ((Collection<?>) input).toArray()
                : input instanceof Object[] ? (Object[]) input : new Object[0]);
            return options;
        }

        public void setActions(IViewerAction[] actions)
        {
            this.actions = actions;
        }

        public void setContentProvider(IStructuredContentProvider contentProvider)
        {
            this.contentProvider = contentProvider;
        }

        public void setLabelProvider(IBaseLabelProvider labelProvider)
        {
            this.labelProvider = labelProvider;
        }

        public void setViewerComparator(ViewerComparator viewerComparator)
        {
            this.viewerComparator = viewerComparator;
        }
    }
}
