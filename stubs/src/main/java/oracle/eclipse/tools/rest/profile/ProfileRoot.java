// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.profile;

/**
 * Root of a profile's objects; its children are the top-level profile objects.
 */
public class ProfileRoot
    extends AbstractProfileObject
{
}
