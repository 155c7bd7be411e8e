// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile;

import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.rest.profile.ProfileChildObject;

/**
 * Base of the CDM profile objects; each one adds CDM values to one object of the REST model.
 *
 * @param <T> the type of the REST model object
 */
public abstract class BaseCDMProfileObject<T extends BaseObject>
    extends ProfileChildObject
{
    /**
     * @return the REST model object this profile object adds values to
     */
    public T getBaseObject()
    {
        throw new UnsupportedOperationException();
    }
}
