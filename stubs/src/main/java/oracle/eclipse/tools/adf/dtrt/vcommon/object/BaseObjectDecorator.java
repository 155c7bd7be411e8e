// Stand-in for the host IDE framework, which no registry serves: objects decorating a model object,
// told about the EMF changes of that object.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import java.lang.ref.WeakReference;

import oracle.eclipse.tools.adf.dtrt.object.IStructuredTypeObject;
import oracle.eclipse.tools.rest.profile.AbstractProfileObject;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterImpl;

/**
 * An object that decorates a model object. When the decorated object is an EMF object (or a profile
 * object held by one), an adapter passes that object's notifications to
 * {@link #handleNotification(Notification)}. After dispose the decorated object is null.
 *
 * @param <T> decorated object type
 */
public abstract class BaseObjectDecorator<T>
    extends AbstractObject
    implements IStructuredTypeObject
{
    /**
     * Holds the decorator weakly: decorators are made anew whenever children are asked for, so an
     * adapter whose decorator is gone or disposed removes itself on the next notification.
     */
    private static final class NotificationAdapter
        extends AdapterImpl
    {
        private final WeakReference<BaseObjectDecorator<?>> decorator;

        NotificationAdapter(BaseObjectDecorator<?> decorator)
        {
            this.decorator = new WeakReference<BaseObjectDecorator<?>>(decorator);
        }

        @Override
        public void notifyChanged(Notification notification)
        {
            BaseObjectDecorator<?> target = decorator.get();
            if (target == null || target.isDisposed())
            {
                ((Notifier) notification.getNotifier()).eAdapters().remove(this);
            }
            else
            {
                target.handleNotification(notification);
            }
        }
    }

    private T decoratedObject;
    private Notifier notifier;
    private NotificationAdapter adapter;

    protected BaseObjectDecorator(T decoratedObject)
    {
        this.decoratedObject = decoratedObject;
        notifier = decoratedObject instanceof Notifier ? (Notifier) decoratedObject
            : decoratedObject instanceof AbstractProfileObject ? ((AbstractProfileObject) decoratedObject).getEObject()
            : null;
        if (notifier != null)
        {
            adapter = new NotificationAdapter(this);
            notifier.eAdapters().add(adapter);
        }
    }

    public T getDecoratedObject()
    {
        return decoratedObject;
    }

    /**
     * Disposes this object, then removes the adapter and drops the decorated object.
     */
    @Override
    public void dispose()
    {
        super.dispose();
        if (notifier != null)
        {
            notifier.eAdapters().remove(adapter);
            notifier = null;
        }
        decoratedObject = null;
    }

    /**
     * Decorators are made anew whenever children are asked for: two are equal when they are of the
     * same class and decorate equal objects.
     */
    @Override
    public boolean equals(Object object)
    {
        return object == this || object != null && object.getClass() == getClass() && decoratedObject != null
            && decoratedObject.equals(((BaseObjectDecorator<?>) object).decoratedObject);
    }

    @Override
    public int hashCode()
    {
        return decoratedObject != null ? decoratedObject.hashCode() : super.hashCode();
    }

    /**
     * An EMF notification about the decorated object.
     *
     * @return true if handled; nothing is handled by default
     */
    protected boolean handleNotification(Notification notification)
    {
        return false;
    }
}
