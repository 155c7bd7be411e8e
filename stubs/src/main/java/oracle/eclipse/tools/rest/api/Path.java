// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.api;

import oracle.eclipse.tools.common.BaseObject;

/**
 * The path of a resource address.
 */
public interface Path
    extends BaseObject
{
    /**
     * @return the path template as it appears in the full address, e.g. <code>/a/{x}/b/{y}</code>
     */
    String getValue();
}
