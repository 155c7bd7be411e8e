// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.object.IStructuredTypeChild;
import oracle.eclipse.tools.adf.dtrt.object.IStructuredTypeObject;

/**
 * A labelled folder grouping children of a structured object. The children are created lazily
 * by {@link #createChildrenList()}. getChildren is inherited from a non-generic base on purpose.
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

    protected StructuredTypeChildFolder(IStructuredTypeObject parent, String label, boolean ordered)
    {
        this.parent = parent;
        this.label = label;
        this.ordered = ordered;
    }

    @Override
    public P getParent()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getId()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public IStructuredTypeChild.StructuredTypeChildKind getKind()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean mayHaveRepeatedDescendants()
    {
        throw new UnsupportedOperationException();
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
        throw new UnsupportedOperationException();
    }

    protected boolean keepOrderInSiblings()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the sort category among siblings
     */
    protected int getCompareCategory()
    {
        throw new UnsupportedOperationException();
    }
}
