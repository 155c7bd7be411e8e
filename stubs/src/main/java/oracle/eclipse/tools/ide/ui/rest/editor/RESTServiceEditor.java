// Stand-in for the host IDE framework, which no registry serves: the REST service editor (profile
// tree, details pane of the node editors, actions calling the profile managers).
package oracle.eclipse.tools.ide.ui.rest.editor;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.eclipse.tools.adf.dtrt.command.ICommand;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.context.IUIObjectEditor;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.ui.util.DecoratedImageManager;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.ITypedDescribable;
import oracle.eclipse.tools.adf.dtrt.vcommon.command.ContextCommandImpl;
import oracle.eclipse.tools.adf.dtrt.vcommon.command.CreateObjectCommandImpl;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.AbstractObject;
import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.profile.AbstractIDEProfileManager;
import oracle.eclipse.tools.ide.rest.profile.IDEProfileUtil;
import oracle.eclipse.tools.ide.rest.profile.IProfileNode;
import oracle.eclipse.tools.ide.rest.profile.ProfileManagers;
import oracle.eclipse.tools.ide.rest.profile.ProfileNode;
import oracle.eclipse.tools.rest.profile.RESTProfile;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.ManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.part.EditorPart;

/**
 * The editor of REST service files: a tree of the file's profiles and their nodes, and the editor
 * of the selected node.
 */
public class RESTServiceEditor
    extends EditorPart
{
    public static final String ID = RESTServiceEditor.class.getName();

    /** Shown for a profile whose manager is not valid (isValid() false): in the tree and as a form message. */
    public static final String INVALID_MANAGER_LABEL = " (not supported for this project)"; //$NON-NLS-1$
    public static final String INVALID_MANAGER_REASON =
        "This kind of profile is not supported for the service's project: it cannot be generated."; //$NON-NLS-1$

    private RESTServiceContext context;
    private List<AbstractIDEProfileManager> managers;
    private final Map<RESTProfile, ProfileNode> profileNodes = new LinkedHashMap<>();
    private final Map<Object, Object[]> children = new IdentityHashMap<>();
    private TreeViewer treeViewer;
    private FormToolkit toolkit;
    private ManagedForm managedForm;
    private IUIObjectEditor objectEditor;
    private final List<IAction> newProfileActions = new ArrayList<>();
    private IAction newAction, deleteAction, validateAction, generateAction, undoAction, redoAction, saveAction;

    private final IOEPEContext.IContextListener contextListener = (ctx, command) -> DTRTUIUtil.runInUIThread(this::refresh);

    public RESTServiceEditor()
    {
    }

    /** Opens the file in a REST service editor of the page. */
    public static RESTServiceEditor open(IWorkbenchPage page, IFile file) throws PartInitException
    {
        return (RESTServiceEditor) page.openEditor(new FileInput(file), ID);
    }

    @Override
    public void init(IEditorSite site,
                     IEditorInput input)
        throws PartInitException
    {
        IFile file = DTRTUIUtil.getFile(input);
        if (file == null)
        {
            throw new PartInitException("Not a workspace file: " + input.getName()); //$NON-NLS-1$
        }
        setSite(site);
        setInput(input);
        setPartName(file.getName());
        try
        {
            context = new RESTServiceContext(file);
            managers = ProfileManagers.createManagers(context);
        }
        catch (CoreException e)
        {
            throw new PartInitException(e.getStatus());
        }
        context.addListener(contextListener);
    }

    public RESTServiceContext getContext()
    {
        return context;
    }

    public TreeViewer getTreeViewer()
    {
        return treeViewer;
    }

    /** The tree nodes of the file's profiles, in the order of the file. */
    public List<ProfileNode> getProfileNodes()
    {
        List<ProfileNode> result = new ArrayList<>();
        List<RESTProfile> profiles = IDEProfileUtil.getProfiles(context);
        profileNodes.entrySet().removeIf(entry -> !profiles.contains(entry.getKey()) && dispose(entry.getValue()));
        for (RESTProfile profile : profiles)
        {
            for (AbstractIDEProfileManager manager : managers)
            {
                if (Objects.equals(manager.getKind(), profile.getKind()))
                {
                    result.add(profileNodes.computeIfAbsent(profile, p -> new ProfileNode(p, manager)));
                    break;
                }
            }
        }
        return result;
    }

    private static boolean dispose(ProfileNode node)
    {
        node.dispose();
        return true;
    }

    @Override
    public void createPartControl(Composite parent)
    {
        toolkit = new FormToolkit(parent.getDisplay());
        Composite top = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.marginWidth = layout.marginHeight = 0;
        top.setLayout(layout);
        ToolBarManager toolBar = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
        toolBar.createControl(top);
        SashForm sash = new SashForm(top, SWT.HORIZONTAL);
        sash.setLayoutData(new GridData(GridData.FILL_BOTH));

        treeViewer = new TreeViewer(sash, SWT.BORDER | SWT.SINGLE);
        treeViewer.setComparer(new NodeComparer());
        treeViewer.setContentProvider(new NodeContentProvider());
        treeViewer.setLabelProvider(new NodeLabelProvider());
        treeViewer.setInput(this);
        treeViewer.addSelectionChangedListener(e -> selectionChanged());

        ScrolledForm form = toolkit.createScrolledForm(sash);
        managedForm = new ManagedForm(toolkit, form);
        form.getBody().setLayout(new GridLayout());
        sash.setWeights(2, 3);

        createActions();
        for (IAction action : newProfileActions)
        {
            toolBar.add(action);
        }
        for (IAction action : new IAction[] { newAction, deleteAction, validateAction, generateAction, null, undoAction,
            redoAction, saveAction })
        {
            if (action == null)
            {
                toolBar.add(new Separator());
            }
            else
            {
                toolBar.add(action);
            }
        }
        toolBar.update(true);
        MenuManager menu = new MenuManager();
        menu.setRemoveAllWhenShown(true);
        menu.addMenuListener(m -> fillContextMenu(menu));
        treeViewer.getTree().setMenu(menu.createContextMenu(treeViewer.getTree()));
        List<ProfileNode> nodes = getProfileNodes();
        if (!nodes.isEmpty())
        {
            treeViewer.expandToLevel(nodes.get(0), 2);
        }
        updateActions();
    }

    private void createActions()
    {
        for (AbstractIDEProfileManager manager : managers)
        {
            if (manager.canCreateProfile())
            {
                newProfileActions.add(action("New Profile", () -> newProfile(manager))); //$NON-NLS-1$
            }
        }
        newAction = action("New", () -> //$NON-NLS-1$
        {
            List<? extends ITypedDescribable> types = getCreateableTypes(getSelectedNode());
            if (types.size() == 1)
            {
                showStatus("New", newObject(getSelectedNode(), types.get(0))); //$NON-NLS-1$
            }
            else if (!types.isEmpty())
            {
                treeViewer.getTree().getMenu().setVisible(true);
            }
        });
        deleteAction = action("Delete", () -> showStatus("Delete", delete(getSelectedNode()))); //$NON-NLS-1$ //$NON-NLS-2$
        validateAction = action("Validate", () -> //$NON-NLS-1$
        {
            IProfileNode node = getSelectedNode();
            IStatus status = validate(node);
            if (status.isOK())
            {
                MessageDialog.openInformation(getSite().getShell(), "Validate", //$NON-NLS-1$
                    "No problems found in " + label(node) + "."); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else
            {
                ErrorDialog.openError(getSite().getShell(), "Validate", label(node), status); //$NON-NLS-1$
            }
        });
        generateAction = action("Generate", () -> showStatus("Generate", generate(getSelectedNode()))); //$NON-NLS-1$ //$NON-NLS-2$
        undoAction = action("Undo", () -> showStatus("Undo", context.undo(new NullProgressMonitor()))); //$NON-NLS-1$ //$NON-NLS-2$
        redoAction = action("Redo", () -> showStatus("Redo", context.redo(new NullProgressMonitor()))); //$NON-NLS-1$ //$NON-NLS-2$
        saveAction = action("Save", () -> doSave(new NullProgressMonitor())); //$NON-NLS-1$
    }

    private static IAction action(String text, Runnable runnable)
    {
        return new Action(text)
        {
            @Override
            public void run()
            {
                runnable.run();
            }
        };
    }

    private void fillContextMenu(MenuManager menu)
    {
        IProfileNode node = getSelectedNode();
        for (ITypedDescribable type : getCreateableTypes(node))
        {
            menu.add(action("New " + type.getDescriptor().getLabel(), //$NON-NLS-1$
                () -> showStatus("New", newObject(node, type)))); //$NON-NLS-1$
        }
        for (IAction action : new IAction[] { deleteAction, validateAction, generateAction })
        {
            if (action.isEnabled())
            {
                menu.add(action);
            }
        }
    }

    private void showStatus(String title, IStatus status)
    {
        if (status.matches(IStatus.ERROR | IStatus.WARNING))
        {
            ErrorDialog.openError(getSite().getShell(), title, null, status);
        }
    }

    // ----- The operations behind the actions -----

    /** Creates a profile with the manager, as a command of the context. */
    public IStatus newProfile(AbstractIDEProfileManager manager)
    {
        Object[] created = new Object[1];
        IStatus status = execute(new HostCommand("New Profile", (command, monitor) -> //$NON-NLS-1$
        {
            created[0] = manager.createProfile();
            return Status.OK_STATUS;
        }));
        getProfileNodes().stream().filter(node -> node.getDecoratedObject() == created[0]).forEach(this::setSelection);
        return status;
    }

    /** The types the node's manager offers for "New" under the node. */
    public List<? extends ITypedDescribable> getCreateableTypes(IProfileNode node)
    {
        return node != null ? node.getManager().getCreateableTypes(node) : List.of();
    }

    /** Creates an object of the type under the node, with the manager's createNode, as a command. */
    public IStatus newObject(IProfileNode node, ITypedDescribable type)
    {
        return execute(new CreateObjectCommandImpl(context, node, type));
    }

    /** Deletes the node with its manager's deleteNode, as a command; CANCEL if it cannot. */
    public IStatus delete(IProfileNode node)
    {
        if (node == null || !node.getManager().canDeleteProfileNode(node))
        {
            return Status.CANCEL_STATUS;
        }
        return execute(new HostCommand("Delete " + label(node), //$NON-NLS-1$
            (command, monitor) -> node.getManager().deleteNode(command, node, monitor)));
    }

    /** Validates the node with its manager; a profile node validates each of its nodes. */
    public IStatus validate(IProfileNode node)
    {
        if (node == null)
        {
            return Status.OK_STATUS;
        }
        AbstractIDEProfileManager manager = node.getManager();
        if (!(node instanceof ProfileNode))
        {
            return manager.validate(node, new NullProgressMonitor());
        }
        MultiStatus status = new MultiStatus(getClass().getName(), 0, "Problems in " + label(node), null); //$NON-NLS-1$
        for (IObject child : node.getChildren())
        {
            if (child instanceof IProfileNode)
            {
                status.add(manager.validate((IProfileNode) child, new NullProgressMonitor()));
            }
        }
        return status;
    }

    /** Whether the profile of the node can be generated: its manager is valid and agrees. */
    public boolean canGenerate(IProfileNode node)
    {
        return node instanceof ProfileNode && node.getManager().isValid() && node.getManager().canGenerate(node);
    }

    /** Generates the node's profile with its manager, which may save the file first. */
    public IStatus generate(IProfileNode node)
    {
        IStatus status = canGenerate(node) ? node.getManager().generate(node, new NullProgressMonitor()) : Status.CANCEL_STATUS;
        firePropertyChange(PROP_DIRTY);
        updateActions();
        return status;
    }

    private IStatus execute(ICommand command)
    {
        IStatus status = context.setExecuteCommand(command).canExecute();
        status = status.isOK() ? context.execute(new NullProgressMonitor()) : status;
        if (status.isOK() && treeViewer != null && !command.getAffectedObjects().isEmpty())
        {
            setSelection(new StructuredSelection(command.getAffectedObjects().toArray()));
        }
        return status;
    }

    /** A command of the editor; the context records and reverses its model changes. */
    private class HostCommand
        extends ContextCommandImpl
    {
        private final String label;
        private final Body body;

        HostCommand(String label, Body body)
        {
            super(context);
            this.label = label;
            this.body = body;
        }

        @Override
        public String getLabel()
        {
            return label;
        }

        @Override
        public List<? extends IObject> getAffectedObjects()
        {
            return List.of();
        }

        @Override
        protected void doExecute(IProgressMonitor monitor) throws Exception
        {
            IStatus status = body.run(this, monitor);
            if (!status.isOK())
            {
                throw new CoreException(status);
            }
        }
    }

    private interface Body
    {
        IStatus run(IContextCommand command, IProgressMonitor monitor) throws Exception;
    }

    // ----- Tree -----

    private IProfileNode getSelectedNode()
    {
        Object element = DTRTUIUtil.getFirstElement(treeViewer.getSelection());
        return element instanceof IProfileNode ? (IProfileNode) element : null;
    }

    /** Reads the model again: the tree, the details header, the actions and the dirty state. */
    public void refresh()
    {
        if (treeViewer == null || treeViewer.getControl().isDisposed())
        {
            return;
        }
        children.clear();
        treeViewer.refresh();
        IProfileNode node = getSelectedNode();
        managedForm.getForm().setText(node != null ? label(node) : null);
        updateActions();
        firePropertyChange(PROP_DIRTY);
    }

    /**
     * Selects and reveals the given profile nodes.
     */
    public void setSelection(ISelection selection)
    {
        treeViewer.setSelection(selection, true);
    }

    /** Selects and reveals the node (go-to). */
    public void setSelection(IObject node)
    {
        setSelection(new StructuredSelection(node));
    }

    private void selectionChanged()
    {
        updateActions();
        showDetails(getSelectedNode());
    }

    private void updateActions()
    {
        IProfileNode node = getSelectedNode();
        newAction.setEnabled(!getCreateableTypes(node).isEmpty());
        deleteAction.setEnabled(node != null && node.getManager().canDeleteProfileNode(node));
        validateAction.setEnabled(node != null);
        generateAction.setEnabled(canGenerate(node));
        undoAction.setEnabled(context.canUndo());
        redoAction.setEnabled(context.canRedo());
        saveAction.setEnabled(isDirty());
    }

    private void showDetails(IProfileNode node)
    {
        if (objectEditor != null)
        {
            objectEditor.dispose();
            objectEditor = null;
        }
        ScrolledForm form = managedForm.getForm();
        for (Control control : form.getBody().getChildren())
        {
            control.dispose();
        }
        form.setText(node != null ? label(node) : null);
        form.setMessage(null, IMessageProvider.NONE);
        if (node != null)
        {
            if (!node.getManager().isValid())
            {
                form.setMessage(INVALID_MANAGER_REASON, IMessageProvider.ERROR);
            }
            objectEditor = node.getManager().getProfileObjectEditor(node);
            if (objectEditor != null)
            {
                objectEditor.createControl(managedForm, toolkit, form.getBody());
                objectEditor.refresh();
                // go-to: only profile nodes are in this editor's tree
                objectEditor.addObjectSelectionListener(e ->
                {
                    if (DTRTUIUtil.getFirstElement(e.getSelection()) instanceof IProfileNode)
                    {
                        setSelection(e.getSelection());
                    }
                });
            }
        }
        form.reflow(true);
    }

    private String label(IObject node)
    {
        IDescriptor descriptor = node.getDescriptor();
        String label = descriptor != null && descriptor.getLabel() != null ? descriptor.getLabel() : node.getId();
        return label;
    }

    /** Children of the tree, cached until the next refresh so that node identities stay stable. */
    private class NodeContentProvider
        implements ITreeContentProvider
    {
        @Override
        public Object[] getElements(Object input)
        {
            return getProfileNodes().toArray();
        }

        @Override
        public Object[] getChildren(Object parent)
        {
            return children.computeIfAbsent(parent, p -> ((IObject) p).getChildren().toArray());
        }

        @Override
        public Object getParent(Object element)
        {
            return element instanceof ProfileNode ? null : ((IObject) element).getParent();
        }

        @Override
        public boolean hasChildren(Object element)
        {
            return getChildren(element).length > 0;
        }
    }

    /** Nodes are the same across refreshes when their classes and ids up to the root are. */
    private static class NodeComparer
        implements IElementComparer
    {
        @Override
        public boolean equals(Object a, Object b)
        {
            return a == b || a instanceof IObject && b instanceof IObject && a.getClass() == b.getClass()
                && key((IObject) a).equals(key((IObject) b));
        }

        @Override
        public int hashCode(Object element)
        {
            return element instanceof IObject ? key((IObject) element).hashCode() : element.hashCode();
        }

        private static String key(IObject object)
        {
            StringBuilder key = new StringBuilder();
            for (IObject o = object; o != null && !(o instanceof ProfileNode); o = o.getParent())
            {
                key.append(o.getId()).append('/');
            }
            return key.append(Objects.hashCode(object instanceof IProfileNode ? ((IProfileNode) object).getProfile() : null))
                .toString();
        }
    }

    private class NodeLabelProvider
        extends LabelProvider
    {
        @Override
        public String getText(Object element)
        {
            boolean invalid = element instanceof ProfileNode && !((ProfileNode) element).getManager().isValid();
            return label((IObject) element) + (invalid ? INVALID_MANAGER_LABEL : ""); //$NON-NLS-1$
        }

        @Override
        public Image getImage(Object element)
        {
            IDescriptor descriptor = ((IObject) element).getDescriptor();
            if (descriptor == null || descriptor.getImageData() == null)
            {
                return null;
            }
            Image image = DTRTUIUtil.getImage(descriptor.getImageData());
            List<DecoratedImageManager.DecorationHandle> handles = new ArrayList<>();
            if (element instanceof AbstractObject)
            {
                addAll(handles, ((AbstractObject) element).computeDecorationHandles());
            }
            if (element instanceof IRESTObject)
            {
                try
                {
                    addAll(handles, ProfileManagers.computeDecorationHandles(context, (IRESTObject) element));
                }
                catch (CoreException e)
                {
                    ILog.of(RESTServiceEditor.class).log(e.getStatus());
                }
            }
            return handles.isEmpty() ? image : DecoratedImageManager.getInstance().getImage(image, handles);
        }

        private void addAll(List<DecoratedImageManager.DecorationHandle> handles,
                            List<DecoratedImageManager.DecorationHandle> more)
        {
            if (more != null)
            {
                for (DecoratedImageManager.DecorationHandle handle : more)
                {
                    if (!handles.contains(handle))
                    {
                        handles.add(handle);
                    }
                }
            }
        }
    }

    // ----- Editor part -----

    @Override
    public void setFocus()
    {
        treeViewer.getControl().setFocus();
    }

    @Override
    public boolean isDirty()
    {
        return context != null && context.needsSaving();
    }

    @Override
    public void doSave(IProgressMonitor monitor)
    {
        try
        {
            context.save(monitor);
        }
        catch (Exception e)
        {
            ErrorDialog.openError(getSite().getShell(), "Save", e.getMessage(), //$NON-NLS-1$
                new Status(IStatus.ERROR, getClass().getName(), String.valueOf(e), e));
        }
        firePropertyChange(PROP_DIRTY);
        updateActions();
    }

    @Override
    public boolean isSaveAsAllowed()
    {
        return false;
    }

    @Override
    public void doSaveAs()
    {
    }

    @Override
    public void dispose()
    {
        if (objectEditor != null)
        {
            objectEditor.dispose();
        }
        if (context != null)
        {
            context.removeListener(contextListener);
            profileNodes.values().forEach(RESTServiceEditor::dispose);
            for (AbstractIDEProfileManager manager : managers)
            {
                manager.dispose();
            }
            context.dispose();
        }
        if (toolkit != null)
        {
            toolkit.dispose();
        }
        super.dispose();
    }

    /** The editor input of a workspace file. */
    public static class FileInput
        implements IEditorInput
    {
        private final IFile file;

        public FileInput(IFile file)
        {
            this.file = file;
        }

        @Override
        public <T> T getAdapter(Class<T> adapter)
        {
            return adapter.isInstance(file) ? adapter.cast(file) : null;
        }

        @Override
        public boolean exists()
        {
            return file.exists();
        }

        @Override
        public ImageDescriptor getImageDescriptor()
        {
            return null;
        }

        @Override
        public String getName()
        {
            return file.getName();
        }

        @Override
        public IPersistableElement getPersistable()
        {
            return null;
        }

        @Override
        public String getToolTipText()
        {
            return file.getFullPath().toString();
        }

        @Override
        public boolean equals(Object o)
        {
            return o instanceof FileInput && ((FileInput) o).file.equals(file);
        }

        @Override
        public int hashCode()
        {
            return file.hashCode();
        }
    }
}
