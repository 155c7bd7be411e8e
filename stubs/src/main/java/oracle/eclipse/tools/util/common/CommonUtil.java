// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.util.common;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.rest.api.QueryParameter;

/**
 * Common helpers.
 */
public final class CommonUtil
{
    private CommonUtil()
    {
    }

    /**
     * @return the runtime name/value pairs of the query parameters
     */
    public static List<Map.Entry<String, String>> toRuntimeNameValuePair(Collection<QueryParameter> queryParameters)
    {
        throw new UnsupportedOperationException();
    }
}
