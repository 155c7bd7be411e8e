// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.context;

import oracle.eclipse.tools.adf.dtrt.command.ICommand;

import org.eclipse.core.runtime.IStatus;

/**
 * A context with a command stack: commands set with {@link #setExecuteCommand(ICommand)} run on
 * it and can be undone and redone.
 */
public interface IOEPEExecutableContext
    extends IOEPEContext
{
    /**
     * @return a new command of the given type, bound to this context
     */
    <C extends ICommand> C createCommand(Class<C> commandType);

    /**
     * Stores the command to run next on this context's command stack.
     *
     * @return this context
     */
    IOEPEExecutableContext setExecuteCommand(ICommand command);

    /**
     * @return whether the command stored by {@link #setExecuteCommand(ICommand)} can run
     */
    IStatus canExecute();
}
