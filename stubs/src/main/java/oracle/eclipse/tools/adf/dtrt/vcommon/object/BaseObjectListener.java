// Stand-in for the host IDE framework, which no registry serves: a property listener of one object.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;

/**
 * Property listener that reacts only to the events of one object.
 */
public class BaseObjectListener
    implements IObjectProperty.IObjectPropertyListener
{
    private final IObject object;

    public BaseObjectListener(IOEPEExecutableContext context, IObject object)
    {
        this.object = object;
    }

    @Override
    public void handleSet(IOEPEExecutableContext context, IObject object, IObjectProperty property, Object oldValue,
                          Object newValue)
    {
    }

    /**
     * Calls {@link #handleStale(IObjectProperty)} when the object is the one given to the
     * constructor.
     */
    @Override
    public void handleStale(IObject object, IObjectProperty property)
    {
        if (object == this.object)
        {
            handleStale(property);
        }
    }

    /**
     * Hook: a property of the listened object may have changed.
     */
    protected void handleStale(IObjectProperty property)
    {
    }
}
