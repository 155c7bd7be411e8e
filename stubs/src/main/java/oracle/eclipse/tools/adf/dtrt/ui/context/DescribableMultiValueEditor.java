// Stand-in for the host IDE framework, which no registry serves: an editor listing values of an object.
package oracle.eclipse.tools.adf.dtrt.ui.context;


import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.MultiValueViewer;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.StructuredTypeChildFolder;

import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * An editor showing a list of values of an object in a {@link MultiValueViewer}. In
 * {@link #createControl} it calls {@link #beforeAddingViewer}, then creates the viewer from
 * {@link #createMultiValueViewerCreationOptions()}, sets its input to {@link #getViewerInput()}
 * and calls {@link #handleActionEnablement()}. Every action the viewer reports goes to
 * {@link #handleViewerAction}, and every selection change to {@link #handleActionEnablement()}. After every
 * command operation of the context the viewer shows its input again.
 */
public class DescribableMultiValueEditor extends AbstractUIObjectEditor
{
    private MultiValueViewer viewer;

    public DescribableMultiValueEditor
    (
        IOEPEExecutableContext  context,
        IObject                 object,
        boolean                 flag
    )
    {
        super(context, object);
    }

    @Override
    public Control createControl
    (
        IManagedForm managedForm,
        FormToolkit  toolkit,
        Composite    parent
    )
    {
        Composite composite = createComposite(toolkit, parent);
        GridLayoutFactory.fillDefaults().applyTo(composite);
        if (parent.getLayout() instanceof GridLayout)
        {
            DTRTUIUtil.applyGrabAllGridData(composite);
        }
        beforeAddingViewer(managedForm, toolkit, composite);
        viewer = new MultiValueViewer();
        viewer.addListener(new DTRTViewer.ViewerAdapter()
        {
            @Override
            public void handleAction(DTRTViewer actionViewer, DTRTViewer.IViewerAction action)
            {
                if (action == DTRTViewer.ACTION_SELECTION)
                {
                    handleActionEnablement();
                }
                handleViewerAction(action);
            }
        });
        DTRTUIUtil.applyGrabAllGridData(viewer.createControl(toolkit, composite, createMultiValueViewerCreationOptions()));
        viewer.setInput(getViewerInput());
        handleActionEnablement();
        listenToContext();
        return composite;
    }

    /**
     * The list viewer, once the controls exist.
     */
    public MultiValueViewer getViewer()
    {
        return viewer;
    }

    /**
     * Shows the viewer input again; a folder input builds its children from the model again first.
     */
    @Override
    public void refresh()
    {
        if (viewer != null && !viewer.getControl().isDisposed())
        {
            Object input = getViewerInput();
            if (input instanceof StructuredTypeChildFolder)
            {
                ((StructuredTypeChildFolder<?, ?>) input).refresh();
            }
            viewer.setInput(input);
            handleActionEnablement();
        }
    }

    /**
     * The options the list viewer is created from: actions, content and label providers (the
     * default table options: go-to, selection and double-click on the object's children).
     */
    protected MultiValueViewer.MultiValueViewerCreationOptions createMultiValueViewerCreationOptions()
    {
        return MultiValueViewer.MultiValueViewerCreationOptions.createDefaultTableViewerCreationOptions(false);
    }

    /**
     * Recomputes the enablement of the viewer's actions (the viewer's defaults apply first).
     */
    protected void handleActionEnablement()
    {
    }

    /**
     * Handles an action reported by the viewer: go-to and double-click navigate to the first
     * selected object.
     */
    protected void handleViewerAction(DTRTViewer.IViewerAction action)
    {
        Object element = DTRTUIUtil.getFirstElement(viewer.getSelection());
        if ((action == DTRTViewer.ACTION_GOTO_DECLARATION || action == DTRTViewer.ACTION_DOUBLE_CLICK)
            && element instanceof IObject)
        {
            notifyObjectSelectionListeners(new StructuredSelection(element));
        }
    }

    /**
     * The input of the list viewer: the object.
     */
    protected Object getViewerInput()
    {
        return getObject();
    }

    /**
     * Called before the viewer is created in the same parent.
     */
    protected void beforeAddingViewer
    (
        IManagedForm managedForm,
        FormToolkit  toolkit,
        Composite    parent
    )
    {
    }
}
