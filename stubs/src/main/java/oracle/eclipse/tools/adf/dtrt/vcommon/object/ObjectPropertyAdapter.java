// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;

/**
 * Property listener whose methods do nothing; subclasses override what they need.
 */
public class ObjectPropertyAdapter
    implements IObjectProperty.IObjectPropertyListener
{
    public ObjectPropertyAdapter()
    {
    }

    @Override
    public void handleSet(IOEPEExecutableContext context, IObject object, IObjectProperty property, Object oldValue,
                          Object newValue)
    {
    }

    @Override
    public void handleStale(IObject object, IObjectProperty property)
    {
    }
}
