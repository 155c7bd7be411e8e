// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.util;

import java.util.Iterator;

import oracle.eclipse.tools.adf.dtrt.object.IObject;

/**
 * Depth-first iteration over all descendants of a root object, folders included.
 *
 * @param <T> element type
 */
public class StructuredTypeChildIterator<T>
    implements Iterator<T>
{
    private final IObject root;

    public StructuredTypeChildIterator(IObject root)
    {
        this.root = root;
    }

    @Override
    public boolean hasNext()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public T next()
    {
        throw new UnsupportedOperationException();
    }
}
