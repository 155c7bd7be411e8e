// Stand-in for the host IDE framework, which no registry serves: the client view of a request (its full address).
package oracle.eclipse.tools.rest.client;

import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.runtime.address.AddressUtil;
import oracle.eclipse.tools.util.common.CommonUtil;

/**
 * A client view of a request.
 */
public class ClientObject
{
    private final Request request;

    /**
     * Host addition.
     */
    public ClientObject(Request request)
    {
        this.request = request;
    }

    /**
     * @return the full address of the request, its path and encoded query included verbatim
     */
    public String computeFullAddress()
    {
        String address = request.getAddress() == null ? "" : request.getAddress(); //$NON-NLS-1$
        return request.getQueryParameters().isEmpty() ? address :
               address + "?" + AddressUtil.encodeQuery(CommonUtil.toRuntimeNameValuePair(request.getQueryParameters())); //$NON-NLS-1$
    }
}
