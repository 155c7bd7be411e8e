// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.api;

import oracle.eclipse.tools.common.NamedObject;
import oracle.eclipse.tools.type.Type;

/**
 * A query parameter of a resource address.
 */
public interface QueryParameter
    extends NamedObject
{
    /**
     * @return the type of the parameter's values
     */
    Type getType();
}
