// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.runtime.address;

import java.util.List;
import java.util.Map;

/**
 * Helpers for resource addresses.
 */
public final class AddressUtil
{
    private AddressUtil()
    {
    }

    /**
     * @return the query string as it appears in an address
     */
    public static String encodeQuery(List<Map.Entry<String, String>> nameValuePairs)
    {
        throw new UnsupportedOperationException();
    }
}
