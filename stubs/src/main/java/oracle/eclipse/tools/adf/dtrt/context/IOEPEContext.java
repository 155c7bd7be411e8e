// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.context;

import oracle.eclipse.tools.adf.dtrt.command.ICommand;

/**
 * The context an editor works in: it owns the edited model and tells listeners about changes.
 */
public interface IOEPEContext
{
    /**
     * Told by the context after each command operation (execute, undo, redo).
     */
    interface IContextListener
    {
        void handleCommandOperation(IOEPEExecutableContext context, ICommand command);
    }

    void addListener(IOEPEContext.IContextListener listener);

    void removeListener(IOEPEContext.IContextListener listener);

    /**
     * @return true if the context holds unsaved changes
     */
    boolean needsSaving();
}
