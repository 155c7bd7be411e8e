// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.util;

import oracle.eclipse.tools.adf.dtrt.command.ICommand;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;

/**
 * Context listener whose methods do nothing; subclasses override what they need.
 */
public class ExecutableContextAdapter
    implements IOEPEContext.IContextListener
{
    public ExecutableContextAdapter()
    {
    }

    @Override
    public void handleCommandOperation(IOEPEExecutableContext context, ICommand command)
    {
    }
}
