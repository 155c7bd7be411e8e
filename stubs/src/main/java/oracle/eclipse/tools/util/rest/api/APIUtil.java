// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.util.rest.api;

import java.util.List;

import oracle.eclipse.tools.rest.api.Representation;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.type.Type;

/**
 * Helpers for the REST API model.
 */
public final class APIUtil
{
    private APIUtil()
    {
    }

    /**
     * @return the representations of the type in the REST API, or null
     */
    public static List<Representation> findRepresentations(Root root,
                                                          Type type)
    {
        throw new UnsupportedOperationException();
    }
}
