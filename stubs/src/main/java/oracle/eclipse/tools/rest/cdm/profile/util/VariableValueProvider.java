// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile.util;

import java.util.List;

/**
 * Where the value of a request variable comes from.
 */
public enum VariableValueProvider
{
    ;

    /**
     * @return the providers that can be chosen for the pair's variable
     */
    public static List<VariableValueProvider> getPossibleVariableValueProviders(IVariableValueProviderPair pair)
    {
        throw new UnsupportedOperationException();
    }

    public String getDescription()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return whether the value is picked from the possible values (attributes)
     */
    public boolean isRestrictedToPossibleValues()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return whether the value is free text entered by the user
     */
    public boolean hasUserSpecifiedValue()
    {
        throw new UnsupportedOperationException();
    }
}
