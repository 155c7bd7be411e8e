// Stand-in for the host IDE framework, which no registry serves: a profile kept in an EAnnotation.
package oracle.eclipse.tools.rest.profile;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.StringDescriptor;
import oracle.eclipse.tools.rest.api.Root;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;

/**
 * A profile of a REST service: an EAnnotation (source {@value #SOURCE}, details name and kind)
 * in the service's profiles registry. Its contents hold the profile's model.
 */
public class RESTProfile
    extends AbstractProfileObject
    implements IRESTProfile, IObject
{
    public static final String SOURCE = "profile"; //$NON-NLS-1$

    private static final String NAME = "name"; //$NON-NLS-1$
    private static final String KIND = "kind"; //$NON-NLS-1$

    private final ProfileRoot model;
    private final Root root;

    /**
     * A new profile of the service of the root; it belongs to the service once its annotation is
     * added to the profiles registry.
     */
    public RESTProfile(String name, String kind, Root root)
    {
        this(createAnnotation(SOURCE, null), root);
        setDetail(NAME, name);
        setDetail(KIND, kind);
    }

    private RESTProfile(EAnnotation annotation, Root root)
    {
        super(annotation);
        this.root = root;
        this.model = new ProfileRoot(this);
    }

    /**
     * @return the profile of the annotation (source {@value #SOURCE})
     */
    public static synchronized RESTProfile get(EAnnotation annotation)
    {
        AbstractProfileObject profile = find(annotation);
        return profile instanceof RESTProfile ? (RESTProfile)profile : new RESTProfile(annotation, null);
    }

    public String getName()
    {
        return getDetail(NAME);
    }

    /**
     * @return the kind of the profile, the kind of its manager
     */
    public String getKind()
    {
        return getDetail(KIND);
    }

    @Override
    public ProfileRoot getProfileModel()
    {
        return model;
    }

    @Override
    public Root getRoot()
    {
        for (EObject object = getEObject(); object != null; object = object.eContainer())
        {
            if (object instanceof Root)
            {
                return (Root)object;
            }
        }
        return root;
    }

    @Override
    public IRESTProfile getProfile()
    {
        return this;
    }

    /**
     * @return the children of the profile's model (raw: both IObject and AbstractProfileObject
     *         declare the method)
     */
    @Override
    @SuppressWarnings("rawtypes")
    public List getChildren()
    {
        return super.getChildren();
    }

    @Override
    public IObject getParent()
    {
        return null;
    }

    @Override
    public String getId()
    {
        return getName();
    }

    @Override
    public boolean isDisposed()
    {
        return false;
    }

    @Override
    public IDescriptor getDescriptor()
    {
        return new StringDescriptor(getName());
    }

    @Override
    public IDescriptor getTypeDescriptor()
    {
        return new StringDescriptor(getKind());
    }
}
