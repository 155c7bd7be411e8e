// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;

import org.eclipse.core.databinding.observable.value.AbstractObservableValue;

/**
 * Observes the value of a property on an object. It fires change events, with itself as the
 * source, whenever that value changes.
 */
public class ObjectSimplePropertyObservableValue
    extends AbstractObservableValue<Object>
{
    private final IOEPEExecutableContext context;
    private final IObject object;
    private final IObjectProperty property;

    public ObjectSimplePropertyObservableValue(IOEPEExecutableContext context, IObject object,
                                               IObjectProperty property)
    {
        this.context = context;
        this.object = object;
        this.property = property;
    }

    @Override
    public Object getValueType()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    protected Object doGetValue()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void doSetValue(Object value)
    {
        throw new UnsupportedOperationException();
    }
}
