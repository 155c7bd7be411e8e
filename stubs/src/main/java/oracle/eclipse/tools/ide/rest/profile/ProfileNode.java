// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.rest.profile;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.object.IStructuredTypeChild;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.BaseObjectDecorator;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.profile.IRESTProfile;

/**
 * The tree node of a profile; it decorates the {@link IRESTProfile}.
 */
public class ProfileNode
    extends BaseObjectDecorator<IRESTProfile>
    implements IProfileNode
{
    public ProfileNode(IRESTProfile profile)
    {
        super(profile);
    }

    @Override
    public IRESTServiceContext getContext()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public AbstractIDEProfileManager getManager()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public IProfileNode getProfile()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public IObject getParent()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getId()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean mayHaveRepeatedDescendants()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public IStructuredTypeChild.StructuredTypeChildKind getKind()
    {
        throw new UnsupportedOperationException();
    }
}
