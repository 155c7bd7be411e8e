// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.api;

import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.type.Type;

/**
 * A representation of a data type; contained (through eContainer) in a request.
 */
public interface Representation
    extends BaseObject
{
    Type getType();
}
