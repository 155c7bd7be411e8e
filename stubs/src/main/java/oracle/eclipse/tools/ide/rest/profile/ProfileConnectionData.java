// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.rest.profile;

/**
 * Connection data of a profile's service, as the generators need it.
 */
public class ProfileConnectionData
{
}
