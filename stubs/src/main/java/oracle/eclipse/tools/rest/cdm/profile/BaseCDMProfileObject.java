// Stand-in for the host IDE framework, which no registry serves: CDM profile objects in EAnnotations.
package oracle.eclipse.tools.rest.cdm.profile;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.rest.profile.ProfileChildObject;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;

/**
 * Base of the CDM profile objects; each one adds CDM values to one object of the REST model, the
 * first reference of its annotation.
 *
 * @param <T> the type of the REST model object
 */
public abstract class BaseCDMProfileObject<T extends BaseObject>
    extends ProfileChildObject
{
    protected BaseCDMProfileObject(EAnnotation annotation)
    {
        super(annotation);
    }

    /**
     * @return the REST model object this profile object adds values to
     */
    @SuppressWarnings("unchecked")
    public T getBaseObject()
    {
        List<EObject> references = getAnnotation().getReferences();
        return references.isEmpty() ? null : (T)references.get(0);
    }

    /**
     * @return the value a property has while none is stored, derived from the model
     */
    protected Object getDefaultValue(CDMProfileObjectPropertyType<?, ?> property)
    {
        return null;
    }

    protected boolean isRequired(CDMProfileObjectPropertyType<?, ?> property)
    {
        return false;
    }

    /**
     * Called before a value is stored.
     */
    protected void beforeStore()
    {
    }

    String detail(String key)
    {
        return getDetail(key);
    }

    void detail(String key, String value)
    {
        beforeStore();
        setDetail(key, value);
    }

    List<EObject> references(String key)
    {
        return getReferences(key);
    }

    void references(String key, List<? extends EObject> values)
    {
        beforeStore();
        setReferences(key, values);
    }

    /**
     * @return the children of the given class
     */
    <X> List<X> getChildren(Class<X> type)
    {
        List<X> children = new ArrayList<X>();
        for (Object child : getChildren())
        {
            if (type.isInstance(child))
            {
                children.add(type.cast(child));
            }
        }
        return children;
    }
}
