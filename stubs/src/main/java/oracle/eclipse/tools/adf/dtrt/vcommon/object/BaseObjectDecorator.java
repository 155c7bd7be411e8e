// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import oracle.eclipse.tools.adf.dtrt.object.IStructuredTypeObject;

import org.eclipse.emf.common.notify.Notification;

/**
 * An object that decorates a model object. After dispose the decorated object is null.
 *
 * @param <T> decorated object type
 */
public abstract class BaseObjectDecorator<T>
    extends AbstractObject
    implements IStructuredTypeObject
{
    private T decoratedObject;

    protected BaseObjectDecorator(T decoratedObject)
    {
        this.decoratedObject = decoratedObject;
    }

    public T getDecoratedObject()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * An EMF notification about the decorated object.
     *
     * @return true if handled
     */
    protected boolean handleNotification(Notification notification)
    {
        throw new UnsupportedOperationException();
    }
}
