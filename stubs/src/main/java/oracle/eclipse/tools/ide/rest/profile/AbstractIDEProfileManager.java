// Stand-in for the host IDE framework, which no registry serves: base of the profile managers.
package oracle.eclipse.tools.ide.rest.profile;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.context.IUIObjectEditor;
import oracle.eclipse.tools.adf.dtrt.util.ITypedDescribable;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.rest.profile.IProfileModelFactory;
import oracle.eclipse.tools.rest.profile.IRESTProfile;
import oracle.eclipse.tools.rest.profile.RESTProfile;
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
    private IRESTServiceContext context;
    private boolean disposed;

    protected AbstractIDEProfileManager()
    {
    }

    /**
     * @return the context of the REST service the manager works on
     */
    public IRESTServiceContext getContext()
    {
        return context;
    }

    /**
     * Host addition: binds the manager to the context of a REST service (see {@link ProfileManagers}).
     */
    public void setContext(IRESTServiceContext context)
    {
        this.context = context;
    }

    /**
     * Host addition.
     *
     * @return the kind of the profiles this manager manages, as its extension declares it
     */
    public String getKind()
    {
        return ProfileManagers.getKind(this);
    }

    /**
     * Host addition: releases the manager's resources once.
     */
    public void dispose()
    {
        if (!disposed)
        {
            disposed = true;
            doDispose();
        }
    }

    /**
     * Host addition: creates a new profile of this manager's kind in the service, named by the
     * default prefix and the next free number, with the model the standalone manager builds,
     * and registers it through {@link #initialize(IObject)}.
     *
     * @return the new profile
     */
    public IRESTProfile createProfile()
        throws Exception
    {
        List<String> names = new ArrayList<String>();
        for (RESTProfile profile : IDEProfileUtil.getProfiles(context))
        {
            names.add(profile.getName());
        }
        int n = 1;
        while (names.contains(getDefaultNamePrefix() + n))
        {
            n++;
        }
        RESTProfile profile = new RESTProfile(getDefaultNamePrefix() + n, getKind(), IDEProfileUtil.getModelRoot(context));
        if (getStandaloneProfileManager() instanceof IProfileModelFactory)
        {
            ((IProfileModelFactory)getStandaloneProfileManager()).createModel(profile);
        }
        initialize(profile);
        return profile;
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
