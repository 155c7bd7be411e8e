// Stand-in for the host IDE framework, which no registry serves: a list concatenating lists.
package oracle.eclipse.tools.adf.dtrt.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list view that concatenates the given lists in order. It starts as a snapshot of them.
 *
 * @param <E> element type
 */
public class CompoundList<E>
    extends AbstractList<E>
{
    private final List<? extends E>[] lists;
    private List<E> snapshot;

    @SafeVarargs
    public CompoundList(List<? extends E>... lists)
    {
        this.lists = lists;
        setDynamic(false);
    }

    /**
     * A dynamic list reads through to the underlying lists instead of a snapshot.
     *
     * @return this list
     */
    public CompoundList<E> setDynamic(boolean dynamic)
    {
        snapshot = null;
        if (!dynamic)
        {
            snapshot = new ArrayList<E>(this);
        }
        return this;
    }

    @Override
    public E get(int index)
    {
        if (snapshot != null)
        {
            return snapshot.get(index);
        }
        int i = index;
        for (List<? extends E> list : lists)
        {
            if (i >= 0 && i < list.size())
            {
                return list.get(i);
            }
            i -= list.size();
        }
        throw new IndexOutOfBoundsException(index);
    }

    @Override
    public int size()
    {
        if (snapshot != null)
        {
            return snapshot.size();
        }
        int size = 0;
        for (List<? extends E> list : lists)
        {
            size += list.size();
        }
        return size;
    }
}
