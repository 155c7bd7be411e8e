// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile;

import java.util.List;

import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.rest.cdm.profile.util.IVariableValueProviderPair;

/**
 * The variable-value bindings of a request for a profile object.
 *
 * @param <P> the profile object type
 * @param <B> the type of the profile object's base object
 */
public class VariableValueProviders<P extends BaseCDMProfileObject<B>, B extends BaseObject>
{
    /**
     * @return the profile object, or null
     */
    public P getObject()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return one pair per variable of the request address, in display order
     */
    public List<IVariableValueProviderPair> getVariableValueProviderPairs()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes the bindings into the model.
     */
    public void updateModel()
    {
        throw new UnsupportedOperationException();
    }

    public void dispose()
    {
        throw new UnsupportedOperationException();
    }
}
