// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.rest.profile;

import java.net.URI;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.context.IUIObjectEditor;
import oracle.eclipse.tools.adf.dtrt.util.ITypedDescribable;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.rest.profile.ProfileChildObject;
import oracle.eclipse.tools.type.Domain;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Base of the IDE managers of one kind of profile, one per REST service context. The host finds
 * the managers through an extension point.
 */
public abstract class AbstractIDEProfileManager
{
    protected AbstractIDEProfileManager()
    {
    }

    /**
     * @return the context of the REST service the manager works on
     */
    public IRESTServiceContext getContext()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Releases the manager's resources; called once, by the host's dispose.
     */
    protected abstract void doDispose();

    /**
     * @return the standalone manager of the profile kind
     */
    public abstract Object getStandaloneProfileManager();

    public abstract boolean canCreateProfile();

    /**
     * @return the prefix of the names of new profiles
     */
    protected abstract String getDefaultNamePrefix();

    /**
     * @return the top-level children of a profile node
     */
    public abstract List<? extends IRESTObjectChild> createProfileRootNodes(ProfileNode profileNode);

    /**
     * Creates the node of an object made by a create command.
     *
     * @return the node, or null
     */
    public abstract IRESTObjectChild createNode(IContextCommand command,
                                                URI parentURI,
                                                IProgressMonitor monitor);

    public abstract boolean canDeleteProfileNode(IProfileNode profileNode);

    /**
     * @return OK_STATUS if the node was deleted, CANCEL_STATUS otherwise
     */
    public abstract IStatus deleteNode(IContextCommand command,
                                       IProfileNode profileNode,
                                       IProgressMonitor monitor);

    /**
     * @return the node of the child profile object under the parent, or null
     */
    public abstract IProfileNode createNode(IRESTObject parent,
                                            ProfileChildObject child);

    /**
     * @return the editor of the node, or null
     */
    public abstract IUIObjectEditor getProfileObjectEditor(IProfileNode profileNode);

    /**
     * @return the types offered for "New..." on the node
     */
    public abstract List<? extends ITypedDescribable> getCreateableTypes(IProfileNode profileNode);

    /**
     * Called after an object is created.
     */
    public abstract void initialize(IObject createdObject)
        throws Exception;

    public abstract IStatus generate(IProfileNode profileNode,
                                     IProgressMonitor monitor);

    public abstract boolean canGenerate(IProfileNode profileNode);

    protected abstract void addProfileAdapters(Root root,
                                               Domain domain);

    public abstract IStatus validate(IProfileNode profileNode,
                                     IProgressMonitor monitor);

    /**
     * @return whether this manager applies to the context
     */
    public abstract boolean isValid();
}
