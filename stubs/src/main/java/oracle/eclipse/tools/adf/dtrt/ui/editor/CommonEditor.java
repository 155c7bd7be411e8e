// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.ui.editor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * The base of the host's editors of a file model.
 *
 * @param <X> the type of the edited model.
 */
public class CommonEditor<X> extends EditorPart
{
    @Override
    public void doSave(IProgressMonitor monitor)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void doSaveAs()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isDirty()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isSaveAsAllowed()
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
}
