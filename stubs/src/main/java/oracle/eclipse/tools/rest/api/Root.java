// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.api;

import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.type.Domain;

import org.eclipse.emf.ecore.EObject;

/**
 * Root of a REST service description.
 */
public interface Root
    extends BaseObject
{
    Domain getDomain();

    /**
     * @return the contained registry of the service's profiles (whose eContents() is modifiable), or null
     */
    EObject getProfilesRegistry();

    void setProfilesRegistry(EObject registry);
}
