// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.api;

import oracle.eclipse.tools.common.BaseObject;

/**
 * Root of a REST service description.
 */
public interface Root
    extends BaseObject
{
}
