// Stand-in for the host IDE framework, which no registry serves: content provider of the variables of a request address.
package oracle.eclipse.tools.ide.ui.rest.providers;

import java.util.Collection;

import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.cdm.profile.util.VariablesUtil;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider of the variables of a request address: a request gives its variable
 * definitions, a collection its elements.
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
        return inputElement instanceof Request ? VariablesUtil.getVariableDefinitions((Request)inputElement).toArray() :
               inputElement instanceof Collection ? ((Collection<?>)inputElement).toArray() : new Object[0];
    }

    @Override
    public void inputChanged(Viewer viewer,
                             Object oldInput,
                             Object newInput)
    {
    }
}
