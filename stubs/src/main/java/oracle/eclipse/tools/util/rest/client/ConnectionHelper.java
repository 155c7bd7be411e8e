// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.util.rest.client;

/**
 * Connection settings of a REST service.
 */
public class ConnectionHelper
{
}
