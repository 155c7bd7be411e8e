// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.command;

import oracle.eclipse.tools.adf.dtrt.command.ICommand;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.MultiStatus;

/**
 * Base command: execute runs {@link #doExecute}, undo runs {@link #assertUndo} then
 * {@link #doUndo}, redo runs {@link #assertRedo} then {@link #doRedo}. Sub-commands added before
 * or after it are undone and redone with it.
 */
public abstract class CommandImpl
    implements ICommand
{
    protected CommandImpl()
    {
    }

    @Override
    public void execute(IProgressMonitor monitor) throws Exception
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void undo(IProgressMonitor monitor) throws Exception
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void redo(IProgressMonitor monitor) throws Exception
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dispose()
    {
        throw new UnsupportedOperationException();
    }

    protected abstract void doExecute(IProgressMonitor monitor) throws Exception;

    protected abstract void doUndo(IProgressMonitor monitor) throws Exception;

    protected abstract void doRedo(IProgressMonitor monitor) throws Exception;

    protected void assertUndo(MultiStatus multiStatus) throws Exception
    {
        throw new UnsupportedOperationException();
    }

    protected void assertRedo(MultiStatus multiStatus) throws Exception
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Attaches a command that runs before this one, and executes it at once.
     */
    public void addAndExecuteBeforeCommand(ICommand command, IProgressMonitor monitor) throws Exception
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Attaches a command that runs after this one, and executes it at once.
     */
    public void addAndExecuteAfterCommand(ICommand command, IProgressMonitor monitor) throws Exception
    {
        throw new UnsupportedOperationException();
    }
}
