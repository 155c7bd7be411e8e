// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.profile;

/**
 * A profile object below the profile root.
 */
public abstract class ProfileChildObject
    extends AbstractProfileObject
{
    /**
     * @return the profile object owning this one
     */
    public AbstractProfileObject getParent()
    {
        throw new UnsupportedOperationException();
    }
}
