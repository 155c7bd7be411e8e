// Stand-in for the host IDE framework, which no registry serves: a properties form with a child list.
package oracle.eclipse.tools.adf.dtrt.vcommon.object.ui;

import java.util.Collection;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.MultiValueViewer;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A properties form plus a list of child objects. The list is added only by
 * {@link #addChildListControl}, never by {@link #addControls} on its own.
 */
public class ObjectTableViewerEditor extends ObjectPropertiesEditor
{
    private MultiValueViewer viewer;

    public ObjectTableViewerEditor
    (
        IOEPEExecutableContext  context,
        IObject                 object,
        boolean                 flag
    )
    {
        super(context, object, flag);
    }

    /**
     * The input of the child list: the children of the object.
     */
    protected Collection<? extends IObject> getChildren()
    {
        return getObject().getChildren();
    }

    /**
     * Whether the child list offers move up and move down (reported to its listeners): no.
     */
    protected boolean showMoveUpAndDownActions()
    {
        return false;
    }

    /**
     * Called just before the child list viewer is created in the composite.
     */
    protected void beforeAddingChildListControl
    (
        IManagedForm managedForm,
        FormToolkit  toolkit,
        Composite    viewerComposite
    )
    {
    }

    /**
     * Creates a composite holding the child list viewer, with input {@link #getChildren()}.
     */
    protected Composite addChildListControl
    (
        IManagedForm managedForm,
        FormToolkit  toolkit,
        Composite    parent
    )
    {
        Composite composite = toolkit.createComposite(parent);
        GridLayoutFactory.fillDefaults().numColumns(2).applyTo(composite);
        GridDataFactory.fillDefaults().grab(true, true).span(2, 1).applyTo(composite);
        beforeAddingChildListControl(managedForm, toolkit, composite);
        MultiValueViewer.MultiValueViewerCreationOptions options =
            MultiValueViewer.MultiValueViewerCreationOptions.createDefaultTableViewerCreationOptions(false);
        options.setActions(showMoveUpAndDownActions()
            ? new DTRTViewer.IViewerAction[] { DTRTViewer.ACTION_GOTO_DECLARATION, DTRTViewer.ACTION_MOVE_UP,
                DTRTViewer.ACTION_MOVE_DOWN, DTRTViewer.ACTION_SELECTION, DTRTViewer.ACTION_DOUBLE_CLICK }
            : new DTRTViewer.IViewerAction[] { DTRTViewer.ACTION_GOTO_DECLARATION, DTRTViewer.ACTION_SELECTION,
                DTRTViewer.ACTION_DOUBLE_CLICK });
        viewer = new MultiValueViewer();
        viewer.addListener(new DTRTViewer.ViewerAdapter()
        {
            @Override
            public void handleAction(DTRTViewer actionViewer, DTRTViewer.IViewerAction action)
            {
                Object element = DTRTUIUtil.getFirstElement(viewer.getSelection());
                if ((action == DTRTViewer.ACTION_GOTO_DECLARATION || action == DTRTViewer.ACTION_DOUBLE_CLICK)
                    && element instanceof IObject)
                {
                    handleGotoDeclaration((IObject) element);
                }
            }
        });
        GridDataFactory.fillDefaults().grab(true, true).span(2, 1).applyTo(viewer.createControl(toolkit, composite, options));
        viewer.setInput(getChildren());
        return composite;
    }

    /**
     * The child list viewer, once created.
     */
    protected MultiValueViewer getViewer()
    {
        return viewer;
    }

    /**
     * Navigates to the object.
     */
    protected void handleGotoDeclaration(IObject object)
    {
        notifyObjectSelectionListeners(new StructuredSelection(object));
    }
}
