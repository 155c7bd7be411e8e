// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.ui.context;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.MultiValueViewer;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * An editor showing a list of values of an object in a {@link MultiValueViewer}. In
 * {@link #createControl} it calls {@link #beforeAddingViewer}, then creates the viewer from
 * {@link #createMultiValueViewerCreationOptions()}, sets its input to {@link #getViewerInput()}
 * and calls {@link #handleActionEnablement()}. Every action the viewer reports goes to
 * {@link #handleViewerAction}, and every selection change to {@link #handleActionEnablement()}.
 */
public class DescribableMultiValueEditor implements IUIObjectEditor
{
    private final IOEPEExecutableContext context;
    private final IObject object;
    private final boolean flag;

    public DescribableMultiValueEditor
    (
        IOEPEExecutableContext  context,
        IObject                 object,
        boolean                 flag
    )
    {
        this.context = context;
        this.object = object;
        this.flag = flag;
    }

    @Override
    public Control createControl
    (
        IManagedForm managedForm,
        FormToolkit  toolkit,
        Composite    parent
    )
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public IObject getObject()
    {
        throw new UnsupportedOperationException();
    }

    public IOEPEExecutableContext getContext()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * The list viewer, once the controls exist.
     */
    public MultiValueViewer getViewer()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void refresh()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dispose()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addObjectSelectionListener(ISelectionChangedListener listener)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeObjectSelectionListener(ISelectionChangedListener listener)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * The options the list viewer is created from: actions, content and label providers.
     */
    protected MultiValueViewer.MultiValueViewerCreationOptions createMultiValueViewerCreationOptions()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Recomputes the enablement of the viewer's actions.
     */
    protected void handleActionEnablement()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Handles an action reported by the viewer.
     */
    protected void handleViewerAction(DTRTViewer.IViewerAction action)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * The input of the list viewer.
     */
    protected Object getViewerInput()
    {
        throw new UnsupportedOperationException();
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
        throw new UnsupportedOperationException();
    }

    /**
     * Tells the object selection listeners to navigate to the selected objects.
     */
    protected void notifyObjectSelectionListeners(ISelection selection)
    {
        throw new UnsupportedOperationException();
    }
}
