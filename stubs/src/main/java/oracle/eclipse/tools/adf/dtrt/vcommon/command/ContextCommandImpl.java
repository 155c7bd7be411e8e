// Stand-in for the host IDE framework, which no registry serves: a command bound to its context.
package oracle.eclipse.tools.adf.dtrt.vcommon.command;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * A command bound to the context given to the constructor. Executing it records every change of
 * the context's model (its resource set) with an EMF ChangeRecorder; the default undo and redo
 * reverse the recorded changes, and a failed execution reverts them. The recording also holds the
 * changes of the sub-commands executed meanwhile, so a command whose sub-commands undo themselves
 * overrides doUndo and doRedo to reverse only its own changes.
 */
public abstract class ContextCommandImpl
    extends CommandImpl
    implements IContextCommand
{
    private final IOEPEExecutableContext context;
    private ChangeDescription changes;

    protected ContextCommandImpl(IOEPEExecutableContext context)
    {
        this.context = context;
    }

    @Override
    public IOEPEExecutableContext getCommandStack()
    {
        return context;
    }

    @Override
    public void execute(IProgressMonitor monitor) throws Exception
    {
        ResourceSet resourceSet = context instanceof RESTServiceContext ? ((RESTServiceContext) context).getResourceSet() : null;
        if (resourceSet == null)
        {
            super.execute(monitor);
            return;
        }
        ChangeRecorder recorder = new ChangeRecorder(resourceSet);
        try
        {
            super.execute(monitor);
            changes = recorder.endRecording();
        }
        catch (Exception | Error e)
        {
            recorder.endRecording().apply();
            throw e;
        }
        finally
        {
            recorder.dispose();
        }
    }

    /**
     * Reverses the changes recorded by execute (or by the last redo).
     */
    @Override
    protected void doUndo(IProgressMonitor monitor) throws Exception
    {
        if (changes != null)
        {
            changes.applyAndReverse();
        }
    }

    /**
     * Reverses the changes reverted by the last undo.
     */
    @Override
    protected void doRedo(IProgressMonitor monitor) throws Exception
    {
        doUndo(monitor);
    }

    @Override
    public void dispose()
    {
        changes = null;
        super.dispose();
    }
}
