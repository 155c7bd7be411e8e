// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.object.ui;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.context.IUIObjectEditor;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectSimplePropertyBindingHelper;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A form of the properties of an object: one label and value row per property, bound to the
 * object. {@link #createControl} creates a Composite with a 2-column GridLayout and calls
 * {@link #addControls} on it.
 */
public class ObjectPropertiesEditor implements IUIObjectEditor
{
    private final IOEPEExecutableContext context;
    private final IObject object;
    private final boolean flag;

    public ObjectPropertiesEditor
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
     * Updates the bindings and the rendered rows from the object.
     */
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
     * Renders each property of the object that {@link #shouldRender} accepts, in order, with
     * {@link #renderObjectProperty}.
     */
    protected void addControls
    (
        IManagedForm managedForm,
        FormToolkit  toolkit,
        Composite    parent
    )
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Renders the label and value row of the property, registers its binding helper and returns
     * it.
     */
    protected ObjectSimplePropertyBindingHelper<?> renderObjectProperty
    (
        IManagedForm      managedForm,
        FormToolkit       toolkit,
        Composite         parent,
        IObjectProperty   objectProperty
    )
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Whether the property gets a row.
     */
    protected boolean shouldRender(IObjectProperty objectProperty)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Binds the helper in the editor's binding context and records it, once; returns it.
     */
    protected ObjectSimplePropertyBindingHelper<?> addBindingHelper(ObjectSimplePropertyBindingHelper<?> helper)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * The value control of the helper's row.
     */
    protected Widget getFirstWidget(ObjectSimplePropertyBindingHelper<?> helper)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * The value control of the row of the property.
     */
    protected Widget getFirstWidget(IObjectProperty objectProperty)
    {
        throw new UnsupportedOperationException();
    }

    protected DataBindingContext getDataBindingContext()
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
