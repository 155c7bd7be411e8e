// Stand-in for the host IDE framework, which no registry serves: the editor of mobile application descriptors.
package oracle.eclipse.tools.adf.dtrt.ui.editor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import oracle.eclipse.tools.adf.dtrt.context.typed.IMobileApplicationContext;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The editor of a mobile application's {@code maf-application.xml}: its text, in a context that
 * needs saving while the text differs from the file's. A change of the file on disk is shown unless
 * the editor is dirty.
 */
public class MobileApplicationEditor extends CommonEditor<IMobileApplicationContext>
{
    public static final String ID = "oracle.eclipse.tools.adf.dtrt.ui.editor.MobileApplicationEditor";

    private Context context;

    private Text text;

    private final IResourceChangeListener fileListener = this::fileChanged;

    @Override
    protected IMobileApplicationContext createContext(IFile file) throws CoreException
    {
        context = new Context(file);
        ResourcesPlugin.getWorkspace().addResourceChangeListener(fileListener, IResourceChangeEvent.POST_CHANGE);
        return context;
    }

    @Override
    public void createPartControl(Composite parent)
    {
        text = new Text(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        text.setText(context.text);
        text.addModifyListener(e ->
        {
            context.text = text.getText();
            firePropertyChange(PROP_DIRTY);
        });
    }

    /**
     * Host addition.
     *
     * @return the text widget showing the file
     */
    public Text getTextWidget()
    {
        return text;
    }

    @Override
    public void doSave(IProgressMonitor monitor)
    {
        try
        {
            context.file.setContents(new ByteArrayInputStream(context.text.getBytes(Charset.forName(context.file.getCharset()))),
                                     IResource.KEEP_HISTORY, monitor);
            context.saved = context.text;
            firePropertyChange(PROP_DIRTY);
        }
        catch (CoreException e)
        {
            ErrorDialog.openError(getSite().getShell(), "Save", null, e.getStatus());
        }
    }

    private void fileChanged(IResourceChangeEvent event)
    {
        IResourceDelta delta = event.getDelta() != null ? event.getDelta().findMember(context.file.getFullPath()) : null;
        if (delta != null && (delta.getFlags() & IResourceDelta.CONTENT) != 0 && text != null)
        {
            text.getDisplay().asyncExec(() ->
            {
                if (!text.isDisposed() && !isDirty())
                {
                    try
                    {
                        context.saved = context.read();
                        text.setText(context.saved);
                    }
                    catch (CoreException e)
                    {
                        ErrorDialog.openError(getSite().getShell(), "Reload", null, e.getStatus());
                    }
                }
            });
        }
    }

    @Override
    public void setFocus()
    {
        text.setFocus();
    }

    @Override
    public void dispose()
    {
        ResourcesPlugin.getWorkspace().removeResourceChangeListener(fileListener);
        super.dispose();
    }

    /**
     * The context of the editor: the file and its edited text.
     */
    private static final class Context implements IMobileApplicationContext
    {
        private final IFile file;

        private String saved;

        private String text;

        Context(IFile file) throws CoreException
        {
            this.file = file;
            saved = text = read();
        }

        String read() throws CoreException
        {
            try (InputStream in = file.getContents(true))
            {
                return new String(in.readAllBytes(), file.getCharset());
            }
            catch (IOException e)
            {
                throw new CoreException(Status.error(e.getMessage(), e));
            }
        }

        @Override
        public boolean needsSaving()
        {
            return !text.equals(saved);
        }

        /** The text is the only state and no command changes it, so there is nothing to tell listeners. */
        @Override
        public void addListener(IContextListener listener)
        {
        }

        @Override
        public void removeListener(IContextListener listener)
        {
        }
    }
}
