// Stand-in for the host IDE framework, which no registry serves: common helpers (query parameters as runtime pairs).
package oracle.eclipse.tools.util.common;

import java.util.AbstractMap;
import java.util.ArrayList;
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
     * @return one pair per query parameter: its name, and as value the variable of the same name
     *         (<code>{name}</code>) that a provider fills at runtime
     */
    public static List<Map.Entry<String, String>> toRuntimeNameValuePair(Collection<QueryParameter> queryParameters)
    {
        List<Map.Entry<String, String>> pairs = new ArrayList<Map.Entry<String, String>>();
        for (QueryParameter parameter : queryParameters)
        {
            pairs.add(new AbstractMap.SimpleImmutableEntry<String, String>(parameter.getName(), "{" + parameter.getName() + "}")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return pairs;
    }
}
