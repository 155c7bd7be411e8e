// Stand-in for the host IDE framework, which no registry serves: what the object editors share (their
// context and object, the object selection listeners, the context's command operations, their composite).
package oracle.eclipse.tools.adf.dtrt.ui.context;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Base of the object editors: after every command operation of the context (once
 * {@link #listenToContext()} was called) {@link #handleContextChange()} runs in the UI thread.
 */
public abstract class AbstractUIObjectEditor implements IUIObjectEditor
{
    private final IOEPEExecutableContext context;
    private final IObject object;
    private final List<ISelectionChangedListener> selectionListeners = new ArrayList<ISelectionChangedListener>();
    private final IOEPEContext.IContextListener contextListener =
        (executableContext, command) -> DTRTUIUtil.runInUIThread(this::handleContextChange);
    private Composite composite;

    protected AbstractUIObjectEditor(IOEPEExecutableContext context, IObject object)
    {
        this.context = context;
        this.object = object;
    }

    @Override
    public IObject getObject()
    {
        return object;
    }

    public IOEPEExecutableContext getContext()
    {
        return context;
    }

    /** Creates the editor's composite, which {@link #dispose()} disposes. */
    protected Composite createComposite(FormToolkit toolkit, Composite parent)
    {
        return composite = toolkit.createComposite(parent);
    }

    protected Composite getComposite()
    {
        return composite;
    }

    protected void listenToContext()
    {
        context.addListener(contextListener);
    }

    /** After a command operation of the context: shows the object again. */
    protected void handleContextChange()
    {
        refresh();
    }

    @Override
    public void dispose()
    {
        context.removeListener(contextListener);
        selectionListeners.clear();
        if (composite != null && !composite.isDisposed())
        {
            composite.dispose();
        }
    }

    @Override
    public void addObjectSelectionListener(ISelectionChangedListener listener)
    {
        selectionListeners.add(listener);
    }

    /**
     * Tells the object selection listeners to navigate to the selected objects.
     */
    protected void notifyObjectSelectionListeners(ISelection selection)
    {
        DTRTUIUtil.fireSelection(new ArrayList<ISelectionChangedListener>(selectionListeners), selection);
    }
}
