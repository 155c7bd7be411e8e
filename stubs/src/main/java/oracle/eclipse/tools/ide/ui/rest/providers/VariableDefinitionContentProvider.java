// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.ui.rest.providers;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider of the variables of a request address.
 */
public class VariableDefinitionContentProvider
    implements IStructuredContentProvider
{
    public VariableDefinitionContentProvider()
    {
    }

    @Override
    public Object[] getElements(Object inputElement)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void inputChanged(Viewer viewer,
                             Object oldInput,
                             Object newInput)
    {
        throw new UnsupportedOperationException();
    }
}
