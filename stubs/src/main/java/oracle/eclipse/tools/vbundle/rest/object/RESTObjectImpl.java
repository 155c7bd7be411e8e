// Stand-in for the host IDE framework, which no registry serves: the IDE objects of the REST model's objects.
package oracle.eclipse.tools.vbundle.rest.object;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.common.NamedObject;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.restapi.IRequestObject;
import oracle.eclipse.tools.ide.rest.object.type.IAttributeObject;
import oracle.eclipse.tools.ide.rest.object.type.IUniqueIndexObject;
import oracle.eclipse.tools.rest.api.Representation;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.UniqueIndex;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The IDE object of a model object of a REST service context, made by {@link #create}; one per
 * model object (the context caches them).
 *
 * @param <T> the type of the model object
 */
public class RESTObjectImpl<T extends BaseObject>
    extends BaseObjectImpl<T>
{
    private final IRESTServiceContext context;
    private final String id;

    protected RESTObjectImpl(IRESTServiceContext context, T object)
    {
        super(object);
        this.context = context;
        this.id = EcoreUtil.getURI(object).toString();
    }

    /**
     * @return a new IDE object of the model object: an IRequestObject, IAttributeObject,
     *         IUniqueIndexObject or a plain IRESTObject
     */
    public static RESTObjectImpl<?> create(IRESTServiceContext context, BaseObject object)
    {
        return object instanceof Request ? new RequestObject(context, (Request) object)
            : object instanceof Attribute ? new AttributeObject(context, (Attribute) object)
            : object instanceof UniqueIndex ? new UniqueIndexObject(context, (UniqueIndex) object)
            : new RESTObjectImpl<BaseObject>(context, object);
    }

    @Override
    public IRESTServiceContext getContext()
    {
        return context;
    }

    /**
     * @return the IDE object of the model object's container, or null for the root
     */
    @Override
    public IObject getParent()
    {
        EObject container = getDecoratedObject() == null ? null : getDecoratedObject().eContainer();
        return container instanceof BaseObject ? context.findRESTObject((BaseObject) container) : null;
    }

    /**
     * @return the URI of the model object in its resource
     */
    @Override
    public String getId()
    {
        return id;
    }

    /**
     * @return the model object's name; a representation's type name; else its class name
     */
    @Override
    protected String doGetLabel()
    {
        T object = getDecoratedObject();
        return object instanceof NamedObject ? ((NamedObject) object).getName()
            : object instanceof Representation && ((Representation) object).getType() != null ? ((Representation) object).getType().getName()
            : object == null ? null : object.eClass().getName();
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "(" + doGetLabel() + ")";
    }

    private static class RequestObject
        extends RESTObjectImpl<Request>
        implements IRequestObject
    {
        RequestObject(IRESTServiceContext context, Request request)
        {
            super(context, request);
        }

        /**
         * @return the requests' order by name, then by method
         */
        @Override
        public int compareTo(IRequestObject other)
        {
            Request a = getDecoratedObject();
            Request b = other.getDecoratedObject();
            int result = String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
            return result != 0 || a.getMethod() == null || b.getMethod() == null ? result : a.getMethod().compareTo(b.getMethod());
        }
    }

    private static class AttributeObject
        extends RESTObjectImpl<Attribute>
        implements IAttributeObject
    {
        AttributeObject(IRESTServiceContext context, Attribute attribute)
        {
            super(context, attribute);
        }
    }

    private static class UniqueIndexObject
        extends RESTObjectImpl<UniqueIndex>
        implements IUniqueIndexObject
    {
        UniqueIndexObject(IRESTServiceContext context, UniqueIndex index)
        {
            super(context, index);
        }
    }
}
