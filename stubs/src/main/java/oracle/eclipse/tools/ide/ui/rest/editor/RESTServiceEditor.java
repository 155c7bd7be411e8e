// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.ui.rest.editor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * The editor of REST service files: a tree of the file's profiles and their nodes, and the editor
 * of the selected node.
 */
public class RESTServiceEditor
    extends EditorPart
{
    public RESTServiceEditor()
    {
    }

    /**
     * Selects and reveals the given profile nodes.
     */
    public void setSelection(ISelection selection)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void init(IEditorSite site,
                     IEditorInput input)
        throws PartInitException
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void createPartControl(Composite parent)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setFocus()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isDirty()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void doSave(IProgressMonitor monitor)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isSaveAsAllowed()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void doSaveAs()
    {
        throw new UnsupportedOperationException();
    }
}
