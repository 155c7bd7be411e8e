// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.api;

import oracle.eclipse.tools.common.BaseObject;

/**
 * A query parameter of a resource address.
 */
public interface QueryParameter
    extends BaseObject
{
}
