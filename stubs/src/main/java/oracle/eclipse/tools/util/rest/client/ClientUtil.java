// Stand-in for the host IDE framework, which no registry serves: helpers for REST clients.
package oracle.eclipse.tools.util.rest.client;

import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.client.ClientObject;

/**
 * Helpers for REST clients.
 */
public final class ClientUtil
{
    private ClientUtil()
    {
    }

    /**
     * @return the client object of the request, or null for no request
     */
    public static ClientObject createClientObject(Request request)
    {
        return request == null ? null : new ClientObject(request);
    }
}
