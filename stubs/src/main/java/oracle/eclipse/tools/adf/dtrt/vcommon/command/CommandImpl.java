// Stand-in for the host IDE framework, which no registry serves: base of the host's undoable commands.
package oracle.eclipse.tools.adf.dtrt.vcommon.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.command.ICommand;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * Base command: execute runs {@link #doExecute}, undo runs {@link #assertUndo} then
 * {@link #doUndo}, redo runs {@link #assertRedo} then {@link #doRedo}. Sub-commands added before
 * or after it are undone and redone with it: undo undoes the after-commands (last first), then
 * this command, then the before-commands (last first); redo replays them in execution order.
 */
public abstract class CommandImpl
    implements ICommand
{
    private final List<ICommand> beforeCommands = new ArrayList<ICommand>();
    private final List<ICommand> afterCommands = new ArrayList<ICommand>();
    private boolean done;

    protected CommandImpl()
    {
    }

    @Override
    public void execute(IProgressMonitor monitor) throws Exception
    {
        doExecute(monitor);
        done = true;
    }

    @Override
    public void undo(IProgressMonitor monitor) throws Exception
    {
        MultiStatus status = new MultiStatus("oracle.eclipse.tools.stub", 0, "Cannot undo " + getLabel(), null);
        if (!done)
        {
            status.add(Status.error("The command is not done: " + getLabel()));
        }
        assertUndo(status);
        check(status);
        List<ICommand> after = new ArrayList<ICommand>(afterCommands);
        Collections.reverse(after);
        for (ICommand command : after)
        {
            command.undo(monitor);
        }
        doUndo(monitor);
        List<ICommand> before = new ArrayList<ICommand>(beforeCommands);
        Collections.reverse(before);
        for (ICommand command : before)
        {
            command.undo(monitor);
        }
        done = false;
    }

    @Override
    public void redo(IProgressMonitor monitor) throws Exception
    {
        MultiStatus status = new MultiStatus("oracle.eclipse.tools.stub", 0, "Cannot redo " + getLabel(), null);
        if (done)
        {
            status.add(Status.error("The command is not undone: " + getLabel()));
        }
        assertRedo(status);
        check(status);
        for (ICommand command : beforeCommands)
        {
            command.redo(monitor);
        }
        doRedo(monitor);
        for (ICommand command : afterCommands)
        {
            command.redo(monitor);
        }
        done = true;
    }

    private static void check(MultiStatus status) throws CoreException
    {
        if (status.getSeverity() >= IStatus.ERROR)
        {
            throw new CoreException(status);
        }
    }

    @Override
    public void dispose()
    {
        for (ICommand command : beforeCommands)
        {
            command.dispose();
        }
        for (ICommand command : afterCommands)
        {
            command.dispose();
        }
        beforeCommands.clear();
        afterCommands.clear();
    }

    protected abstract void doExecute(IProgressMonitor monitor) throws Exception;

    protected abstract void doUndo(IProgressMonitor monitor) throws Exception;

    protected abstract void doRedo(IProgressMonitor monitor) throws Exception;

    /**
     * Adds an error to the multi-status when undo must not run; the base adds nothing.
     */
    protected void assertUndo(MultiStatus multiStatus) throws Exception
    {
    }

    /**
     * Adds an error to the multi-status when redo must not run; the base adds nothing.
     */
    protected void assertRedo(MultiStatus multiStatus) throws Exception
    {
    }

    /**
     * Attaches a command that runs before this one, and executes it at once.
     */
    public void addAndExecuteBeforeCommand(ICommand command, IProgressMonitor monitor) throws Exception
    {
        command.execute(monitor);
        beforeCommands.add(command);
    }

    /**
     * Attaches a command that runs after this one, and executes it at once.
     */
    public void addAndExecuteAfterCommand(ICommand command, IProgressMonitor monitor) throws Exception
    {
        command.execute(monitor);
        afterCommands.add(command);
    }
}
