// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.rest.profile;

import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;

/**
 * A node of a profile's tree: the profile node itself or one of its descendants.
 */
public interface IProfileNode
    extends IRESTObjectChild
{
    /**
     * @return the profile node ({@link ProfileNode}) this node belongs to
     */
    IProfileNode getProfile();

    /**
     * @return the manager of the profile
     */
    AbstractIDEProfileManager getManager();

    String getId();
}
