// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.api;

import oracle.eclipse.tools.common.NamedObject;

import org.eclipse.emf.common.util.EList;

/**
 * A request of the REST API.
 */
public interface Request
    extends NamedObject
{
    HTTPMethod getMethod();

    /**
     * @return the resource address, e.g. <code>/departments/{id}</code>
     */
    String getAddress();

    EList<Path> getPathParameters();

    EList<QueryParameter> getQueryParameters();
}
