// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.profile;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Base of the profile objects. The values of a profile object live in an EMF object inside the
 * service's resource.
 */
public abstract class AbstractProfileObject
{
    /**
     * @return the EMF object holding this profile object's values
     */
    public EObject getEObject()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the profile this object belongs to
     */
    public IRESTProfile getProfile()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the child profile objects
     */
    public List<? extends ProfileChildObject> getChildren()
    {
        throw new UnsupportedOperationException();
    }
}
