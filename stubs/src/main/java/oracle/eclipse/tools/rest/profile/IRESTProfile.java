// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.profile;

import oracle.eclipse.tools.rest.api.Root;

/**
 * A profile added to a REST service.
 */
public interface IRESTProfile
{
    /**
     * @return the root of the profile's objects (a {@link ProfileRoot})
     */
    AbstractProfileObject getProfileModel();

    /**
     * @return the root of the REST service the profile belongs to
     */
    Root getRoot();
}
