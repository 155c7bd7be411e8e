// Stand-in for the host IDE framework, which no registry serves: the host's "New" command.
package oracle.eclipse.tools.adf.dtrt.vcommon.command;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.ITypedDescribable;
import oracle.eclipse.tools.ide.rest.profile.IProfileNode;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;

/**
 * Creates an object of one of the "createable types" under a parent. The parent is a profile node:
 * its manager's createNode(command, parentURI, monitor) makes the object; undo and redo reverse the
 * recorded model changes.
 */
public class CreateObjectCommandImpl
    extends ContextCommandImpl
{
    private final IObject parent;
    private final ITypedDescribable type;
    private IObject created;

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
        return type;
    }

    /**
     * @return the parent the object is created under
     */
    public IObject getParent()
    {
        return parent;
    }

    @Override
    public String getLabel()
    {
        return "New " + type.getDescriptor().getLabel();
    }

    /**
     * @return the created object, once executed
     */
    @Override
    public List<? extends IObject> getAffectedObjects()
    {
        return created == null ? Collections.<IObject>emptyList() : Collections.singletonList(created);
    }

    @Override
    protected void doExecute(IProgressMonitor monitor) throws Exception
    {
        if (!(parent instanceof IProfileNode))
        {
            throw new CoreException(Status.error("No profile manager creates objects under " + parent));
        }
        URI parentURI;
        try
        {
            parentURI = new URI("object", parent.getId(), null);
        }
        catch (URISyntaxException e)
        {
            parentURI = null;
        }
        created = ((IProfileNode) parent).getManager().createNode(this, parentURI, monitor);
        if (created == null)
        {
            throw new CoreException(Status.error("Cannot create " + type.getDescriptor().getLabel() + " under " + parent.getId()));
        }
    }
}
