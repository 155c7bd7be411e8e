// Stand-in for the host IDE framework, which no registry serves: the tree node of a profile.
package oracle.eclipse.tools.ide.rest.profile;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.object.IStructuredTypeChild;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.AbstractObject;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.BaseObjectDecorator;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.rest.profile.IRESTProfile;
import oracle.eclipse.tools.rest.profile.RESTProfile;

/**
 * The tree node of a profile; it decorates the {@link IRESTProfile}, and its children are the
 * nodes its manager makes for the profile's model.
 */
public class ProfileNode
    extends BaseObjectDecorator<IRESTProfile>
    implements IProfileNode
{
    private AbstractIDEProfileManager manager;
    private List<? extends IRESTObjectChild> children;

    /**
     * @param manager the manager of the profile's kind, bound to the service's context
     */
    public ProfileNode(IRESTProfile profile, AbstractIDEProfileManager manager)
    {
        super(profile);
        this.manager = manager;
    }

    @Override
    public IRESTServiceContext getContext()
    {
        return manager.getContext();
    }

    @Override
    public AbstractIDEProfileManager getManager()
    {
        return manager;
    }

    @Override
    public IProfileNode getProfile()
    {
        return this;
    }

    /**
     * @return the node of the service's root
     */
    @Override
    public IObject getParent()
    {
        return getContext().getRoot();
    }

    @Override
    public String getId()
    {
        return getDecoratedObject() != null ? ((RESTProfile)getDecoratedObject()).getName() : null;
    }

    @Override
    public boolean mayHaveRepeatedDescendants()
    {
        return false;
    }

    @Override
    public IStructuredTypeChild.StructuredTypeChildKind getKind()
    {
        return IStructuredTypeChild.StructuredTypeChildKind.INTRINSIC;
    }

    /**
     * @return the top-level nodes the manager makes for the profile, made once
     */
    @Override
    @SuppressWarnings("unchecked")
    public <X extends IObject> List<X> getChildren()
    {
        if (children == null)
        {
            children = manager.createProfileRootNodes(this);
        }
        return (List<X>)children;
    }

    @Override
    protected String doGetLabel()
    {
        return getId();
    }

    @Override
    public IDescriptor getTypeDescriptor()
    {
        return ((RESTProfile)getDecoratedObject()).getTypeDescriptor();
    }

    @Override
    protected void doDispose()
    {
        if (children != null)
        {
            children.stream().filter(c -> c instanceof AbstractObject).forEach(c -> ((AbstractObject)c).dispose());
            children = null;
        }
        super.doDispose();
    }
}
