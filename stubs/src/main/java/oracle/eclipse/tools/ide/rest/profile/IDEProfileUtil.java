// Stand-in for the host IDE framework, which no registry serves: the profiles of a REST service.
package oracle.eclipse.tools.ide.rest.profile;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.rest.profile.RESTProfile;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Helpers for profiles in the IDE. A service's profiles are the annotations (source
 * {@value RESTProfile#SOURCE}) in the profiles registry of its root.
 */
public final class IDEProfileUtil
{
    private static final String REGISTRY = "ProfilesRegistry"; //$NON-NLS-1$

    private IDEProfileUtil()
    {
    }

    /**
     * @return the registry of the service's profiles, whose contents accept new profile objects;
     *         null when there is none and create is false
     */
    public static EObject getProfilesRegistry(IRESTServiceContext context,
                                              boolean create)
    {
        Root root = getModelRoot(context);
        if (root.getProfilesRegistry() == null && create)
        {
            EClass registry = (EClass)root.eClass().getEPackage().getEClassifier(REGISTRY);
            root.setProfilesRegistry(registry.getEPackage().getEFactoryInstance().create(registry));
        }
        return root.getProfilesRegistry();
    }

    /**
     * Host addition.
     *
     * @return the profiles of the service, in registry order
     */
    public static List<RESTProfile> getProfiles(IRESTServiceContext context)
    {
        List<RESTProfile> profiles = new ArrayList<RESTProfile>();
        EObject registry = getProfilesRegistry(context, false);
        if (registry != null)
        {
            for (EObject object : registry.eContents())
            {
                if (object instanceof EAnnotation && RESTProfile.SOURCE.equals(((EAnnotation)object).getSource()))
                {
                    profiles.add(RESTProfile.get((EAnnotation)object));
                }
            }
        }
        return profiles;
    }

    /**
     * Host addition.
     *
     * @return the root of the context's REST model
     */
    public static Root getModelRoot(IRESTServiceContext context)
    {
        return (Root)context.findBaseObject(context.getRoot());
    }
}
