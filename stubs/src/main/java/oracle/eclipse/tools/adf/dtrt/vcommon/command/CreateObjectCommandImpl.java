// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.command;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.ITypedDescribable;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Creates an object of one of the "createable types" under a parent.
 */
public class CreateObjectCommandImpl
    extends ContextCommandImpl
{
    private final IObject parent;
    private final ITypedDescribable type;

    public CreateObjectCommandImpl(IOEPEExecutableContext context, IObject parent, ITypedDescribable type)
    {
        super(context);
        this.parent = parent;
        this.type = type;
    }

    /**
     * @return the type of the object to create
     */
    public ITypedDescribable getType()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the parent the object is created under
     */
    public IObject getParent()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getLabel()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<? extends IObject> getAffectedObjects()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void doExecute(IProgressMonitor monitor) throws Exception
    {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void doUndo(IProgressMonitor monitor) throws Exception
    {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void doRedo(IProgressMonitor monitor) throws Exception
    {
        throw new UnsupportedOperationException();
    }
}
