// Stand-in for the host IDE framework, which no registry serves: the base of the host's file editors.
package oracle.eclipse.tools.adf.dtrt.ui.editor;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * The base of the host's editors of a workspace file: the editor works in a context made for the
 * file, is dirty while the context needs saving, and adapts to its context (so the host finds the
 * context of a dirty editor through {@code getAdapter(IOEPEContext.class)}).
 *
 * @param <X> the type of the context
 */
public abstract class CommonEditor<X extends IOEPEContext> extends EditorPart
{
    private X context;

    /**
     * Host addition.
     *
     * @return the context of the edited file
     */
    protected abstract X createContext(IFile file) throws CoreException;

    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException
    {
        IFile file = DTRTUIUtil.getFile(input);
        if (file == null)
        {
            throw new PartInitException("Not a workspace file: " + input.getName());
        }
        setSite(site);
        setInput(input);
        setPartName(file.getName());
        try
        {
            context = createContext(file);
        }
        catch (CoreException e)
        {
            throw new PartInitException(e.getStatus());
        }
    }

    @Override
    public void doSaveAs()
    {
    }

    @Override
    public boolean isDirty()
    {
        return context != null && context.needsSaving();
    }

    @Override
    public boolean isSaveAsAllowed()
    {
        return false;
    }

    @Override
    public <T> T getAdapter(Class<T> adapter)
    {
        return adapter.isInstance(context) ? adapter.cast(context) : super.getAdapter(adapter);
    }
}
