// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.api;

/**
 * HTTP method of a request.
 */
public enum HTTPMethod
{
    GET,
    POST,
    PUT,
    PATCH,
    DELETE
}
