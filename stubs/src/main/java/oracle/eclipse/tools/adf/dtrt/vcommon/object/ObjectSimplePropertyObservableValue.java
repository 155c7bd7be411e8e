// Stand-in for the host IDE framework, which no registry serves: the value of a property of an object
// as an observable, set through undoable commands.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import java.util.Objects;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.context.command.ISetCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;

import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.swt.widgets.Display;

/**
 * Observes the value of a property on an object. Setting it runs an {@link ISetCommand} on the
 * context (so it can be undone); after every command operation of the context (execute, undo,
 * redo) the value is read again and, when it changed, change events are fired with this observable
 * as the source. The value of a Java type property whose stored name does not resolve is that name.
 */
public class ObjectSimplePropertyObservableValue
    extends AbstractObservableValue<Object>
{
    private final IOEPEExecutableContext context;
    private final IObject object;
    private final IObjectProperty property;
    private final IOEPEContext.IContextListener contextListener = (context, command) -> getRealm().exec(this::update);
    private Object value;

    public ObjectSimplePropertyObservableValue(IOEPEExecutableContext context, IObject object,
                                               IObjectProperty property)
    {
        super(DisplayRealm.getRealm(Display.getDefault()));
        this.context = context;
        this.object = object;
        this.property = property;
        this.value = doGetValue();
    }

    @Override
    public Object getValueType()
    {
        return null;
    }

    /**
     * Host addition: the observed property.
     */
    public IObjectProperty getObjectProperty()
    {
        return property;
    }

    @Override
    @SuppressWarnings("rawtypes")
    protected Object doGetValue()
    {
        Object current = property.getValue(context, object);
        if (current == null && property instanceof TypeValueProperty && object != null
            && ((TypeValueProperty) property).getObjectType().isInstance(object))
        {
            current = getTypeName((TypeValueProperty) property);
        }
        return current;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private Object getTypeName(TypeValueProperty typeProperty)
    {
        return typeProperty.getTypeName(context, object);
    }

    /**
     * Sets the value through a set command executed on the context, unless it is the current one.
     */
    @Override
    protected void doSetValue(Object newValue)
    {
        if (!same(doGetValue(), newValue))
        {
            ISetCommand command = context.createCommand(ISetCommand.class);
            command.setObject(object);
            command.setProperty(property);
            command.setValue(newValue);
            DTRTUIUtil.executeWithoutProgressMonitorDialog(DTRTUIUtil.getPlatformShell(),
                context.setExecuteCommand(command), null);
            update();
        }
    }

    /**
     * Host addition: reads the value again and fires the change events if it changed.
     */
    public void update()
    {
        if (!isDisposed())
        {
            Object oldValue = value;
            value = doGetValue();
            if (!same(oldValue, value))
            {
                fireValueChange(Diffs.createValueDiff(oldValue, value));
            }
        }
    }

    private static boolean same(Object value1, Object value2)
    {
        return Objects.equals(value1, value2) || value1 instanceof TypeValue && value2 instanceof TypeValue
            && Objects.equals(((TypeValue) value1).getType(), ((TypeValue) value2).getType());
    }

    /**
     * Host addition: the validation of the current value, as the host's validator makes it.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public IStatus validate()
    {
        MultiStatus status = new MultiStatus(DTRTUtil.PLUGIN_ID, 0, property.getDescriptor().getLabel(), null);
        try
        {
            if (property instanceof BaseObjectProperty && ((BaseObjectProperty) property).getObjectType().isInstance(object))
            {
                ((BaseObjectProperty) property).validateCurrentValue(status, context, object);
            }
            else
            {
                status.add(property.validateValue(context, object, property.getValue(context, object)));
            }
        }
        catch (Exception e)
        {
            status.add(DTRTUtil.createErrorStatus(e));
        }
        return status;
    }

    @Override
    protected void firstListenerAdded()
    {
        value = doGetValue();
        context.addListener(contextListener);
    }

    @Override
    protected void lastListenerRemoved()
    {
        context.removeListener(contextListener);
    }

    @Override
    public synchronized void dispose()
    {
        context.removeListener(contextListener);
        super.dispose();
    }
}
