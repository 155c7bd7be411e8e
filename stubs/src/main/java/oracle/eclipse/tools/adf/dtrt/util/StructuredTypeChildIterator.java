// Stand-in for the host IDE framework, which no registry serves: depth-first walk of an object tree.
package oracle.eclipse.tools.adf.dtrt.util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

import oracle.eclipse.tools.adf.dtrt.object.IObject;

/**
 * Depth-first (pre-order) iteration over all descendants of a root object, folders included, through
 * getChildren.
 *
 * @param <T> element type
 */
public class StructuredTypeChildIterator<T>
    implements Iterator<T>
{
    private final Deque<Iterator<? extends IObject>> pending = new ArrayDeque<Iterator<? extends IObject>>();

    public StructuredTypeChildIterator(IObject root)
    {
        pending.push(root.<IObject>getChildren().iterator());
    }

    @Override
    public boolean hasNext()
    {
        while (!pending.isEmpty() && !pending.peek().hasNext())
        {
            pending.pop();
        }
        return !pending.isEmpty();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T next()
    {
        if (!hasNext())
        {
            throw new NoSuchElementException();
        }
        IObject next = pending.peek().next();
        pending.push(next.<IObject>getChildren().iterator());
        return (T) next;
    }
}
