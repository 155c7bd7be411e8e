// Stand-in for the host IDE framework, which no registry serves: profile objects kept in EAnnotations.
package oracle.eclipse.tools.rest.profile;

/**
 * Root of a profile's objects; its children are the top-level profile objects, kept in the
 * contents of the profile's annotation.
 */
public class ProfileRoot
    extends AbstractProfileObject
{
    private final RESTProfile profile;

    ProfileRoot(RESTProfile profile)
    {
        super(profile.getAnnotation(), false);
        this.profile = profile;
    }

    @Override
    public IRESTProfile getProfile()
    {
        return profile;
    }
}
