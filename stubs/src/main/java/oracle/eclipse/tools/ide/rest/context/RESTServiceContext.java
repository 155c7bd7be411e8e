// Stand-in for the host IDE framework, which no registry serves: the context of one open REST service file.
package oracle.eclipse.tools.ide.rest.context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.eclipse.tools.adf.dtrt.command.ICommand;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.context.command.ISetCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.IDescribable;
import oracle.eclipse.tools.adf.dtrt.vcommon.command.SetCommandImpl;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.AbstractObject;
import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.profile.IProfileNode;
import oracle.eclipse.tools.rest.api.RESTModel;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.type.SimpleType;
import oracle.eclipse.tools.type.Type;
import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.util.rest.client.ConnectionHelper;
import oracle.eclipse.tools.vbundle.rest.object.RESTObjectImpl;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * The context of one open REST service file: the model loaded into its own resource set, the
 * dirty state, a command stack with undo and redo, and one IDE object per model object.
 */
public class RESTServiceContext
    implements IRESTServiceContext
{
    private static final String ID = "oracle.eclipse.tools.stub";

    private final IFile file;
    private final ResourceSet resourceSet;
    private final Root root;
    private final Map<BaseObject, IRESTObject> objects = new HashMap<BaseObject, IRESTObject>();
    private final List<IContextListener> listeners = new ArrayList<IContextListener>();
    private final Deque<ICommand> undoStack = new ArrayDeque<ICommand>();
    private final Deque<ICommand> redoStack = new ArrayDeque<ICommand>();
    private ICommand pending;
    private boolean dirty;

    /**
     * Loads the service file into a new resource set.
     */
    public RESTServiceContext(IFile file)
        throws CoreException
    {
        this.file = file;
        this.resourceSet = RESTModel.createResourceSet();
        this.root = RESTModel.load(resourceSet, file);
        root.eResource().setTrackingModification(true);
    }

    @Override
    public IFile getFile()
    {
        return file;
    }

    /**
     * Host addition: the resource set holding the service's model.
     */
    public ResourceSet getResourceSet()
    {
        return resourceSet;
    }

    @Override
    public IRESTObject getRoot()
    {
        return findRESTObject(root);
    }

    @Override
    public IRESTObject findRESTObject(BaseObject object)
    {
        return object == null ? null : objects.computeIfAbsent(object, o -> RESTObjectImpl.create(this, o));
    }

    @Override
    public BaseObject findBaseObject(IRESTObject object)
    {
        return object instanceof RESTObjectImpl && object.getContext() == this ? ((RESTObjectImpl<?>) object).getDecoratedObject() : null;
    }

    /**
     * @return the IDE object of each simple type of the domain: its label is the type's name
     */
    @Override
    public List<? extends IDescribable> getAvailableDataTypes()
    {
        List<IRESTObject> types = new ArrayList<IRESTObject>();
        for (Type type : root.getDomain().getTypes())
        {
            if (type instanceof SimpleType)
            {
                types.add(findRESTObject(type));
            }
        }
        return types;
    }

    @Override
    public ConnectionHelper getConnectionHelper()
    {
        return new ConnectionHelper(getFile());
    }

    //----- Dirty state -----

    /**
     * @return true after a change of the model or a command operation, until {@link #save}
     */
    @Override
    public boolean needsSaving()
    {
        return dirty || root.eResource().isModified();
    }

    @Override
    public void save(IProgressMonitor monitor)
        throws InterruptedException, CoreException
    {
        RESTModel.save(root, file, monitor);
        dirty = false;
    }

    //----- Validation -----

    /**
     * Runs the manager's validation of every profile node in the object's subtree; each problem
     * is reported once.
     */
    @Override
    public IStatus validate(IObject object, IProgressMonitor monitor)
    {
        MultiStatus result = new MultiStatus(ID, 0, "Validation of " + object.getDescriptor().getLabel(), null);
        validate(object, result, new HashSet<String>(), monitor);
        return result;
    }

    private void validate(IObject object, MultiStatus result, Set<String> seen, IProgressMonitor monitor)
    {
        if (monitor != null && monitor.isCanceled())
        {
            throw new OperationCanceledException();
        }
        if (object instanceof IProfileNode)
        {
            add(((IProfileNode) object).getManager().validate((IProfileNode) object, ProgressMonitorUtil.submon(monitor, 0)), result, seen);
        }
        for (IObject child : object.<IObject>getChildren())
        {
            validate(child, result, seen, monitor);
        }
    }

    private static void add(IStatus status, MultiStatus result, Set<String> seen)
    {
        if (status.isMultiStatus())
        {
            for (IStatus child : status.getChildren())
            {
                add(child, result, seen);
            }
        }
        else if (!status.isOK() && seen.add(status.getSeverity() + status.getPlugin() + status.getCode() + status.getMessage()))
        {
            result.add(status);
        }
    }

    //----- Command stack -----

    /**
     * @return a new command of the type bound to this context: only ISetCommand
     */
    @Override
    public <C extends ICommand> C createCommand(Class<C> commandType)
    {
        if (commandType != ISetCommand.class)
        {
            throw new IllegalArgumentException("No command of type " + commandType.getName());
        }
        return commandType.cast(new SetCommandImpl(this));
    }

    @Override
    public IOEPEExecutableContext setExecuteCommand(ICommand command)
    {
        pending = command;
        return this;
    }

    @Override
    public IStatus canExecute()
    {
        return pending != null ? Status.OK_STATUS : Status.error("No command to execute");
    }

    /**
     * Host addition: runs the pending command, puts it on the undo stack and tells the listeners.
     *
     * @return OK, or the failure (the command is then dropped)
     */
    public IStatus execute(IProgressMonitor monitor)
    {
        ICommand command = pending;
        pending = null;
        if (command == null)
        {
            return canExecute();
        }
        IStatus status = run(command, ICommand.CommandOperation.EXECUTION, monitor);
        if (status.isOK())
        {
            undoStack.push(command);
            for (ICommand undone : redoStack)
            {
                undone.dispose();
            }
            redoStack.clear();
            notifyListeners(command);
        }
        return status;
    }

    public boolean canUndo()
    {
        return !undoStack.isEmpty();
    }

    public boolean canRedo()
    {
        return !redoStack.isEmpty();
    }

    /**
     * Host addition: undoes the last executed or redone command and tells the listeners.
     */
    public IStatus undo(IProgressMonitor monitor)
    {
        return move(undoStack, redoStack, ICommand.CommandOperation.UNDO, monitor);
    }

    /**
     * Host addition: redoes the last undone command and tells the listeners.
     */
    public IStatus redo(IProgressMonitor monitor)
    {
        return move(redoStack, undoStack, ICommand.CommandOperation.REDO, monitor);
    }

    private IStatus move(Deque<ICommand> from, Deque<ICommand> to, ICommand.CommandOperation operation, IProgressMonitor monitor)
    {
        if (from.isEmpty())
        {
            return Status.error("Nothing to " + operation.name().toLowerCase());
        }
        IStatus status = run(from.peek(), operation, monitor);
        if (status.isOK())
        {
            to.push(from.pop());
            notifyListeners(to.peek());
        }
        return status;
    }

    private IStatus run(ICommand command, ICommand.CommandOperation operation, IProgressMonitor monitor)
    {
        try
        {
            if (operation == ICommand.CommandOperation.EXECUTION)
            {
                command.execute(monitor);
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
        catch (OperationCanceledException e)
        {
            return Status.CANCEL_STATUS;
        }
        catch (CoreException e)
        {
            return e.getStatus();
        }
        catch (Exception e)
        {
            String verb = operation == ICommand.CommandOperation.EXECUTION ? "execute" : operation.name().toLowerCase();
            return new Status(IStatus.ERROR, ID, "Cannot " + verb + " " + command.getLabel() + ": " + e, e);
        }
        dirty = true;
        return Status.OK_STATUS;
    }

    /** Tells the listeners of a command operation, once the undo and redo stacks show it. */
    private void notifyListeners(ICommand command)
    {
        for (IContextListener listener : new ArrayList<IContextListener>(listeners))
        {
            listener.handleCommandOperation(this, command);
        }
    }

    @Override
    public void addListener(IContextListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(IContextListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Host addition: releases the commands, the IDE objects and the model.
     */
    public void dispose()
    {
        for (ICommand command : undoStack)
        {
            command.dispose();
        }
        for (ICommand command : redoStack)
        {
            command.dispose();
        }
        undoStack.clear();
        redoStack.clear();
        pending = null;
        listeners.clear();
        for (IRESTObject object : objects.values())
        {
            ((AbstractObject) object).dispose();
        }
        objects.clear();
        for (Resource resource : resourceSet.getResources())
        {
            resource.unload();
        }
    }
}
