// Stand-in for the host IDE framework, which no registry serves: labelled folders of children.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.object.IStructuredTypeChild;
import oracle.eclipse.tools.adf.dtrt.object.IStructuredTypeObject;
import oracle.eclipse.tools.adf.dtrt.util.BasicDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.ImageManager;

/**
 * A labelled folder grouping children of a structured object. The children are created lazily
 * by {@link #createChildrenList()} and kept until {@link #refresh()}. getChildren is inherited from
 * a non-generic base on purpose.
 *
 * @param <P> parent type
 * @param <C> child type
 */
public abstract class StructuredTypeChildFolder<P extends IObject, C extends IObject>
    extends AbstractObject
    implements IStructuredTypeChild, IStructuredTypeObject
{
    private final IStructuredTypeObject parent;
    private final String label;
    private final boolean ordered;
    private List<C> children;

    protected StructuredTypeChildFolder(IStructuredTypeObject parent, String label, boolean ordered)
    {
        this.parent = parent;
        this.label = label;
        this.ordered = ordered;
    }

    @Override
    @SuppressWarnings("unchecked")
    public P getParent()
    {
        return (P) parent;
    }

    /**
     * Folders are made anew with their parents: two are equal when they are of the same class and
     * have the same label and equal parents.
     */
    @Override
    public boolean equals(Object object)
    {
        return object == this || object != null && object.getClass() == getClass()
            && label.equals(((StructuredTypeChildFolder<?, ?>) object).label)
            && parent.equals(((StructuredTypeChildFolder<?, ?>) object).parent);
    }

    @Override
    public int hashCode()
    {
        return label.hashCode() ^ parent.hashCode();
    }

    /**
     * @return the label
     */
    @Override
    public String getId()
    {
        return label;
    }

    @Override
    public IStructuredTypeChild.StructuredTypeChildKind getKind()
    {
        return IStructuredTypeChild.StructuredTypeChildKind.INTRINSIC;
    }

    @Override
    public boolean mayHaveRepeatedDescendants()
    {
        return false;
    }

    @Override
    protected String doGetLabel()
    {
        return label;
    }

    /**
     * @return a descriptor of the label with the folder image
     */
    @Override
    public IDescriptor getTypeDescriptor()
    {
        return new BasicDescriptor(label, null, ImageManager.FOLDER_IMAGE_DATA);
    }

    /**
     * @return the children, created on the first request
     */
    @Override
    protected List<? extends IObject> doGetChildren()
    {
        return getModifiableChildList();
    }

    /**
     * Host addition: drops the children made so far, so the next request builds them from the model
     * again (the host calls it after a command changed the model).
     */
    public void refresh()
    {
        children = null;
    }

    /**
     * Builds the children, on the first request for them.
     */
    protected abstract List<C> createChildrenList();

    /**
     * @return the live list of the children created so far
     */
    protected List<C> getModifiableChildList()
    {
        if (children == null)
        {
            List<C> created = createChildrenList();
            children = created != null ? new ArrayList<C>(created) : new ArrayList<C>();
        }
        return children;
    }

    /**
     * @return whether the children keep their order (are not sorted) among their siblings
     */
    protected boolean keepOrderInSiblings()
    {
        return ordered;
    }

    /**
     * @return the sort category among siblings
     */
    protected int getCompareCategory()
    {
        return 0;
    }
}
