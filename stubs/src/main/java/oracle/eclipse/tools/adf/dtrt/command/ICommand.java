// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.command;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.object.IObject;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * An undoable operation that a context runs on its command stack.
 */
public interface ICommand
{
    /**
     * The operations a command stack runs on a command.
     */
    enum CommandOperation
    {
        EXECUTION,
        UNDO,
        REDO
    }

    /**
     * @return the label shown for this command (for example in undo and redo menus)
     */
    String getLabel();

    void execute(IProgressMonitor monitor) throws Exception;

    void undo(IProgressMonitor monitor) throws Exception;

    void redo(IProgressMonitor monitor) throws Exception;

    /**
     * @return the objects this command changed, for example to select them after execution
     */
    List<? extends IObject> getAffectedObjects();

    /**
     * Releases the references this command holds.
     */
    void dispose();
}
