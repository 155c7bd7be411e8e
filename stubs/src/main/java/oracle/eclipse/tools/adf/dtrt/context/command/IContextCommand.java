// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.context.command;

import oracle.eclipse.tools.adf.dtrt.command.ICommand;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;

/**
 * A command bound to the context that executes it.
 */
public interface IContextCommand
    extends ICommand
{
    /**
     * @return the executing context
     */
    IOEPEExecutableContext getCommandStack();
}
