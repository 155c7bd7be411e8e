// Stand-in for the host IDE framework, which no registry serves: profile objects kept in EAnnotations.
package oracle.eclipse.tools.rest.profile;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;

/**
 * A profile object below the profile root. The kind of a child object is the source of its
 * annotation; each kind registers the factory of its objects.
 */
public abstract class ProfileChildObject
    extends AbstractProfileObject
{
    private static final Map<String, Function<EAnnotation, ? extends ProfileChildObject>> FACTORIES =
        new HashMap<String, Function<EAnnotation, ? extends ProfileChildObject>>();

    private AbstractProfileObject parent;

    protected ProfileChildObject(EAnnotation annotation)
    {
        super(annotation);
    }

    /**
     * Host addition: registers the factory of the objects of one kind (annotation source).
     */
    public static synchronized void register(String kind,
                                             Function<EAnnotation, ? extends ProfileChildObject> factory)
    {
        FACTORIES.put(kind, factory);
    }

    /**
     * Host addition.
     *
     * @return the profile object of the annotation, made on first use; null for an unknown kind
     */
    public static synchronized ProfileChildObject get(EAnnotation annotation)
    {
        AbstractProfileObject object = find(annotation);
        if (object == null && FACTORIES.containsKey(annotation.getSource()))
        {
            object = FACTORIES.get(annotation.getSource()).apply(annotation);
        }
        return object instanceof ProfileChildObject ? (ProfileChildObject)object : null;
    }

    /**
     * @return the profile object owning this one: the one whose annotation contains this one's,
     *         or, while this one is not contained (removed, or not yet added), the one it was
     *         made for
     */
    public AbstractProfileObject getParent()
    {
        EObject container = getAnnotation().eContainer();
        if (container instanceof EAnnotation)
        {
            EAnnotation annotation = (EAnnotation)container;
            parent = RESTProfile.SOURCE.equals(annotation.getSource()) ? RESTProfile.get(annotation).getProfileModel() :
                     get(annotation);
        }
        return parent;
    }

    /**
     * Host addition: sets the owner of an object that is not contained yet.
     */
    protected void setParent(AbstractProfileObject parent)
    {
        this.parent = parent;
    }

    /**
     * Host addition: adds this object's annotation to its parent's when it is not contained.
     */
    protected void attach()
    {
        if (getAnnotation().eContainer() == null && parent != null)
        {
            ((EAnnotation)parent.getEObject()).getContents().add(getAnnotation());
        }
    }
}
