// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.rest.profile;

import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;

import org.eclipse.emf.ecore.EObject;

/**
 * Helpers for profiles in the IDE.
 */
public final class IDEProfileUtil
{
    private IDEProfileUtil()
    {
    }

    /**
     * @return the registry of the service's profiles, whose contents accept new profile objects
     */
    public static EObject getProfilesRegistry(IRESTServiceContext context,
                                              boolean create)
    {
        throw new UnsupportedOperationException();
    }
}
