// Stand-in for the host IDE framework, which no registry serves: the variables of request addresses.
package oracle.eclipse.tools.rest.cdm.profile.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.QueryParameter;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.runtime.address.AddressUtil;
import oracle.eclipse.tools.util.common.CommonUtil;

/**
 * Helpers for request variables: each path parameter and query parameter of a request is a
 * variable definition whose text (the path template, or the encoded query) holds its variables
 * as <code>{name}</code>.
 */
public final class VariablesUtil
{
    private static final Pattern VARIABLE = Pattern.compile("\\{([^}]*)\\}"); //$NON-NLS-1$

    private VariablesUtil()
    {
    }

    /**
     * @return whether the request's address has variables that need value providers
     */
    public static boolean needsVariableProvider(Request request)
    {
        return getVariableDefinitions(request).stream().anyMatch(d -> !d.names.isEmpty());
    }

    /**
     * Host addition.
     *
     * @return the variable definitions of the request: its path parameters, then its query
     *         parameters
     */
    public static List<Definition> getVariableDefinitions(Request request)
    {
        List<Definition> definitions = new ArrayList<Definition>();
        if (request != null)
        {
            for (Path path : request.getPathParameters())
            {
                definitions.add(new Definition(path, path.getValue()));
            }
            for (QueryParameter parameter : request.getQueryParameters())
            {
                definitions.add(new Definition(parameter,
                    AddressUtil.encodeQuery(CommonUtil.toRuntimeNameValuePair(Collections.singleton(parameter)))));
            }
        }
        return definitions;
    }

    /**
     * Host addition: the variables of a path or query parameter, in the order of their text.
     */
    public static final class Definition
        implements IVariableDefinition
    {
        private final BaseObject object;
        private final List<String> names = new ArrayList<String>();

        Definition(BaseObject object, String text)
        {
            this.object = object;
            for (Matcher matcher = VARIABLE.matcher(text == null ? "" : text); matcher.find();) //$NON-NLS-1$
            {
                names.add(matcher.group(1));
            }
        }

        @Override
        public String getName(int index)
        {
            return names.get(index);
        }

        @Override
        public BaseObject getObject()
        {
            return object;
        }

        /**
         * @return the names of the variables
         */
        public List<String> getNames()
        {
            return Collections.unmodifiableList(names);
        }
    }
}
