// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.object;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.util.ITypedDescribable;

/**
 * An object of the host's object model: a node with a parent and children.
 */
public interface IObject
    extends ITypedDescribable
{
    IObject getParent();

    /**
     * A generic method, so callers can take the children as a list of any object subtype.
     */
    <X extends IObject> List<X> getChildren();

    String getId();

    boolean isDisposed();
}
