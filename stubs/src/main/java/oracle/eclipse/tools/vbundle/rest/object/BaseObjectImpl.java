// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.vbundle.rest.object;

import oracle.eclipse.tools.adf.dtrt.vcommon.object.BaseObjectDecorator;
import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;

/**
 * Base of the IDE objects that decorate an object of the REST model. The decorated object is an
 * EMF object in a resource of the service's resource set.
 *
 * @param <T> the type of the decorated model object
 */
public abstract class BaseObjectImpl<T extends BaseObject>
    extends BaseObjectDecorator<T>
    implements IRESTObject
{
    protected BaseObjectImpl(T decoratedObject)
    {
        super(decoratedObject);
    }
}
