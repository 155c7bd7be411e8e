// Stand-in for the host IDE framework, which no registry serves: profile objects kept in EAnnotations.
package oracle.eclipse.tools.rest.profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Base of the profile objects. The values of a profile object live in an EAnnotation inside the
 * service's resource: details hold simple values, a nested EAnnotation with the source
 * {@code "value:<key>"} holds the referenced values, and the contents hold the child objects.
 * The annotation is the only state, so a loaded file gives back the same objects and EMF change
 * recording undoes every change.
 */
public abstract class AbstractProfileObject
{
    private static final String VALUE = "value:"; //$NON-NLS-1$

    private final EAnnotation annotation;

    protected AbstractProfileObject(EAnnotation annotation)
    {
        this(annotation, true);
    }

    /**
     * @param owner whether this is the profile object {@link #find(EObject)} gives for the annotation
     */
    AbstractProfileObject(EAnnotation annotation, boolean owner)
    {
        this.annotation = annotation;
        if (owner)
        {
            annotation.eAdapters().add(new Holder(this));
        }
    }

    /**
     * Host addition.
     *
     * @return a new annotation of the given source annotating the model object (may be null)
     */
    public static EAnnotation createAnnotation(String source, EObject modelObject)
    {
        EAnnotation annotation = EcoreFactory.eINSTANCE.createEAnnotation();
        annotation.setSource(source);
        if (modelObject != null)
        {
            annotation.getReferences().add(modelObject);
        }
        return annotation;
    }

    /**
     * Host addition.
     *
     * @return the profile object already made for the annotation, or null
     */
    public static AbstractProfileObject find(EObject annotation)
    {
        Holder holder = annotation == null ? null : (Holder)EcoreUtil.getExistingAdapter(annotation, Holder.class);
        return holder != null ? holder.object : null;
    }

    /**
     * @return the EMF object holding this profile object's values
     */
    public EObject getEObject()
    {
        return annotation;
    }

    protected EAnnotation getAnnotation()
    {
        return annotation;
    }

    /**
     * @return the profile this object belongs to
     */
    public IRESTProfile getProfile()
    {
        for (EObject object = annotation; object != null; object = object.eContainer())
        {
            if (object instanceof EAnnotation && RESTProfile.SOURCE.equals(((EAnnotation)object).getSource()))
            {
                return RESTProfile.get((EAnnotation)object);
            }
        }
        return this instanceof ProfileChildObject && ((ProfileChildObject)this).getParent() != null ?
               ((ProfileChildObject)this).getParent().getProfile() : null;
    }

    /**
     * @return the child profile objects
     */
    public List<? extends ProfileChildObject> getChildren()
    {
        List<ProfileChildObject> children = new ArrayList<ProfileChildObject>();
        for (EObject content : annotation.getContents())
        {
            ProfileChildObject child = content instanceof EAnnotation ? ProfileChildObject.get((EAnnotation)content) : null;
            if (child != null)
            {
                child.setParent(this);
                children.add(child);
            }
        }
        return children;
    }

    /**
     * @return the simple value stored under the key, or null
     */
    protected String getDetail(String key)
    {
        return annotation.getDetails().get(key);
    }

    /**
     * Stores a simple value; null removes it.
     */
    protected void setDetail(String key, String value)
    {
        if (value == null)
        {
            annotation.getDetails().removeKey(key);
        }
        else if (!value.equals(getDetail(key)))
        {
            annotation.getDetails().put(key, value);
        }
    }

    /**
     * @return the referenced values stored under the key, or null when none are stored
     */
    protected List<EObject> getReferences(String key)
    {
        EAnnotation values = annotation.getEAnnotation(VALUE + key);
        return values != null ? Collections.unmodifiableList(values.getReferences()) : null;
    }

    /**
     * Stores referenced values; null or an empty list removes them.
     */
    protected void setReferences(String key, List<? extends EObject> references)
    {
        EAnnotation values = annotation.getEAnnotation(VALUE + key);
        if (references == null || references.isEmpty())
        {
            if (values != null)
            {
                annotation.getEAnnotations().remove(values);
            }
        }
        else if (values == null)
        {
            values = createAnnotation(VALUE + key, null);
            values.getReferences().addAll(references);
            annotation.getEAnnotations().add(values);
        }
        else
        {
            ECollections.setEList(values.getReferences(), new ArrayList<EObject>(references));
        }
    }

    /**
     * Keeps the profile object of an annotation, so that each annotation has one.
     */
    private static final class Holder
        extends AdapterImpl
    {
        private final AbstractProfileObject object;

        Holder(AbstractProfileObject object)
        {
            this.object = object;
        }

        @Override
        public boolean isAdapterForType(Object type)
        {
            return type == Holder.class;
        }
    }
}
