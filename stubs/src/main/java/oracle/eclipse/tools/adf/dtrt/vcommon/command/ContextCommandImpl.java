// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.command;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;

/**
 * A command bound to the context given to the constructor.
 */
public abstract class ContextCommandImpl
    extends CommandImpl
    implements IContextCommand
{
    private final IOEPEExecutableContext context;

    protected ContextCommandImpl(IOEPEExecutableContext context)
    {
        this.context = context;
    }

    @Override
    public IOEPEExecutableContext getCommandStack()
    {
        throw new UnsupportedOperationException();
    }
}
