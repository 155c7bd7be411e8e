// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.api;

import oracle.eclipse.tools.common.NamedObject;
import oracle.eclipse.tools.type.Type;

/**
 * A path parameter of a resource address: the variable <code>{name}</code> in the request's address.
 */
public interface Path
    extends NamedObject
{
    /**
     * @return the type of the parameter's values
     */
    Type getType();

    /**
     * @return the parameter's template as it appears in the full address, <code>{name}</code>
     */
    String getValue();
}
