// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.client;

/**
 * A client view of a request.
 */
public class ClientObject
{
    /**
     * @return the full address of the request, its path and encoded query included verbatim
     */
    public String computeFullAddress()
    {
        throw new UnsupportedOperationException();
    }
}
