// Stand-in for the host IDE framework, which no registry serves: a command made of commands.
package oracle.eclipse.tools.adf.dtrt.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.eclipse.tools.adf.dtrt.object.IObject;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * A command made of child commands that run in the order they were added, as one undoable step.
 * Iterating it visits the child commands added so far, in order.
 */
public class CompoundCommand
    implements ICommand, Iterable<ICommand>
{
    /**
     * Decides whether an operation may run on the children and runs it on each child.
     */
    public interface ICanPerformOperationHandler
    {
        IStatus canPerformOperation(ICommand.CommandOperation operation);

        void invokeOperation(ICommand command, ICommand.CommandOperation operation, IProgressMonitor monitor)
            throws Exception;
    }

    private final String label;
    private final List<ICommand> commands = new ArrayList<ICommand>();
    private CompoundCommand.ICanPerformOperationHandler handler;

    public CompoundCommand(String label)
    {
        this.label = label;
    }

    public void addCommand(ICommand command)
    {
        commands.add(command);
    }

    /**
     * @param handler decides and runs each operation on the children; null runs them directly
     */
    public void setCanPerformOperationHandler(CompoundCommand.ICanPerformOperationHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public Iterator<ICommand> iterator()
    {
        return Collections.unmodifiableList(commands).iterator();
    }

    @Override
    public String getLabel()
    {
        return label;
    }

    @Override
    public void execute(IProgressMonitor monitor) throws Exception
    {
        perform(ICommand.CommandOperation.EXECUTION, commands, monitor);
    }

    /**
     * Undoes the children, last first.
     */
    @Override
    public void undo(IProgressMonitor monitor) throws Exception
    {
        List<ICommand> reversed = new ArrayList<ICommand>(commands);
        Collections.reverse(reversed);
        perform(ICommand.CommandOperation.UNDO, reversed, monitor);
    }

    @Override
    public void redo(IProgressMonitor monitor) throws Exception
    {
        perform(ICommand.CommandOperation.REDO, commands, monitor);
    }

    private void perform(ICommand.CommandOperation operation, List<ICommand> children, IProgressMonitor monitor) throws Exception
    {
        if (handler != null)
        {
            IStatus status = handler.canPerformOperation(operation);
            if (status.getSeverity() >= IStatus.ERROR)
            {
                throw new CoreException(status);
            }
        }
        List<ICommand> executed = new ArrayList<ICommand>();
        for (ICommand command : children)
        {
            if (handler != null)
            {
                handler.invokeOperation(command, operation, monitor);
            }
            else if (operation == ICommand.CommandOperation.EXECUTION)
            {
                try
                {
                    command.execute(monitor);
                    executed.add(0, command);
                }
                catch (Exception e)
                {
                    // Rolls back the children already executed, last first, so the step stays whole.
                    for (ICommand done : executed)
                    {
                        done.undo(monitor);
                    }
                    throw e;
                }
            }
            else if (operation == ICommand.CommandOperation.UNDO)
            {
                command.undo(monitor);
            }
            else
            {
                command.redo(monitor);
            }
        }
    }

    /**
     * @return the objects the children changed, each once
     */
    @Override
    public List<? extends IObject> getAffectedObjects()
    {
        Set<IObject> objects = new LinkedHashSet<IObject>();
        for (ICommand command : commands)
        {
            objects.addAll(command.getAffectedObjects());
        }
        return new ArrayList<IObject>(objects);
    }

    @Override
    public void dispose()
    {
        for (ICommand command : commands)
        {
            command.dispose();
        }
        commands.clear();
    }
}
