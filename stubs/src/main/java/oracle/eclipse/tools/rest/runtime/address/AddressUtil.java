// Stand-in for the host IDE framework, which no registry serves: resource address helpers (query encoding).
package oracle.eclipse.tools.rest.runtime.address;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Helpers for resource addresses.
 */
public final class AddressUtil
{
    private AddressUtil()
    {
    }

    /**
     * @return the query string as it appears in an address: <code>name=value</code> pairs joined
     *         by '&amp;', each part URL encoded except the braces of its variables
     */
    public static String encodeQuery(List<Map.Entry<String, String>> nameValuePairs)
    {
        return nameValuePairs.stream().map(e -> encode(e.getKey()) + "=" + encode(e.getValue())) //$NON-NLS-1$
                             .collect(Collectors.joining("&")); //$NON-NLS-1$
    }

    private static String encode(String text)
    {
        return URLEncoder.encode(text == null ? "" : text, StandardCharsets.UTF_8).replace("%7B", "{").replace("%7D", "}"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    }
}
