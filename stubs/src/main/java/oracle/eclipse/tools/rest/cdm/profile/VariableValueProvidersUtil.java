// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile;

import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.rest.api.Request;

/**
 * Creates variable value providers.
 */
public final class VariableValueProvidersUtil
{
    private VariableValueProvidersUtil()
    {
    }

    public static <P extends BaseCDMProfileObject<B>, B extends BaseObject> VariableValueProviders<P, B> createVariableValueProviders(P profileObject,
                                                                                                                                   CDMProfileObjectPropertyType<P, Request> property,
                                                                                                                                   Class<B> baseObjectType,
                                                                                                                                   Request request)
    {
        throw new UnsupportedOperationException();
    }
}
