// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.api;

import oracle.eclipse.tools.common.NamedObject;

/**
 * A request of the REST API.
 */
public interface Request
    extends NamedObject
{
    HTTPMethod getMethod();
}
