// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.command;

import java.util.Iterator;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.object.IObject;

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

    public CompoundCommand(String label)
    {
        this.label = label;
    }

    public void addCommand(ICommand command)
    {
        throw new UnsupportedOperationException();
    }

    public void setCanPerformOperationHandler(CompoundCommand.ICanPerformOperationHandler handler)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator<ICommand> iterator()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getLabel()
    {
        throw new UnsupportedOperationException();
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
    public List<? extends IObject> getAffectedObjects()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dispose()
    {
        throw new UnsupportedOperationException();
    }
}
