// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.util;

import java.util.AbstractList;
import java.util.List;

/**
 * A list view that concatenates the given lists in order.
 *
 * @param <E> element type
 */
public class CompoundList<E>
    extends AbstractList<E>
{
    private final List<? extends E>[] lists;

    @SafeVarargs
    public CompoundList(List<? extends E>... lists)
    {
        this.lists = lists;
    }

    /**
     * A dynamic list reads through to the underlying lists instead of a snapshot.
     *
     * @return this list
     */
    public CompoundList<E> setDynamic(boolean dynamic)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public E get(int index)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size()
    {
        throw new UnsupportedOperationException();
    }
}
