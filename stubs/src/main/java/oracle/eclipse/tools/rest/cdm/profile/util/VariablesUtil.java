// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile.util;

import oracle.eclipse.tools.rest.api.Request;

/**
 * Helpers for request variables.
 */
public final class VariablesUtil
{
    private VariablesUtil()
    {
    }

    /**
     * @return whether the request's address has variables that need value providers
     */
    public static boolean needsVariableProvider(Request request)
    {
        throw new UnsupportedOperationException();
    }
}
