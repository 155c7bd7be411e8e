/*
 * Builds and serves the IDE tree for CDM profiles: a profile model whose root holds one domain
 * object becomes a domain node, and createNode(IRESTObject, ProfileChildObject) wraps each child
 * model object in the node class that matches its type and parent folder. Each node kind is mapped
 * to its editor, and only custom operations and relationships can be created or deleted.
 * Generation first makes sure the REST context is saved, then runs CDMGenerator on the domain
 * node, and may then offer to save the MAF application editor and run the CDM configurator. The
 * standalone manager, a lazily built validator and a lazily cached, sorted list of Java type
 * labels are the shared state; doDispose releases all three.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.context.typed.IMobileApplicationContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.oepemetadata.IMobileProject;
import oracle.eclipse.tools.adf.dtrt.oepemetadata.OEPEMetadataUtil;
import oracle.eclipse.tools.adf.dtrt.ui.context.IUIObjectEditor;
import oracle.eclipse.tools.adf.dtrt.ui.editor.CommonEditor;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.util.IDescribable;
import oracle.eclipse.tools.adf.dtrt.util.ITypedDescribable;
import oracle.eclipse.tools.adf.dtrt.vbundle.cdm.util.CDMConfigurator;
import oracle.eclipse.tools.adf.dtrt.vcommon.command.CreateObjectCommandImpl;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.profile.AbstractIDEProfileManager;
import oracle.eclipse.tools.ide.rest.profile.IDEProfileUtil;
import oracle.eclipse.tools.ide.rest.profile.IProfileNode;
import oracle.eclipse.tools.ide.rest.profile.ProfileNode;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.rest.cdm.ide.Activator;
import oracle.eclipse.tools.rest.cdm.ide.profile.editor.AttributeCDMProfileNodeEditor;
import oracle.eclipse.tools.rest.cdm.ide.profile.editor.AttributesFolderEditor;
import oracle.eclipse.tools.rest.cdm.ide.profile.editor.CRUDOperationsFolderEditor;
import oracle.eclipse.tools.rest.cdm.ide.profile.editor.ComplexTypeCDMProfileNodeEditor;
import oracle.eclipse.tools.rest.cdm.ide.profile.editor.ComplexTypeCrudCDMProfileNodeEditor;
import oracle.eclipse.tools.rest.cdm.ide.profile.editor.ComplexTypeCustomOpCDMProfileNodeEditor;
import oracle.eclipse.tools.rest.cdm.ide.profile.editor.ComplexTypeRuntimeOptionsCDMProfileNodeEditor;
import oracle.eclipse.tools.rest.cdm.ide.profile.editor.CustomOperationsFolderEditor;
import oracle.eclipse.tools.rest.cdm.ide.profile.editor.DomainCDMProfileNodeEditor;
import oracle.eclipse.tools.rest.cdm.ide.profile.editor.RelationshipCDMProfileNodeEditor;
import oracle.eclipse.tools.rest.cdm.ide.profile.editor.RelationshipsFolderEditor;
import oracle.eclipse.tools.rest.cdm.ide.profile.gen.CDMGenerator;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.AttributeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.BaseCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.CDMChildObjectFolder;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCrudCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCustomOpCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeRuntimeOptionsCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.DomainCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ICDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.RelationshipCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileObjectValidator;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileUtils;
import oracle.eclipse.tools.rest.cdm.profile.AttributeCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileManager;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCrudOperationCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCustomOperationCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeRelationshipCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.DomainCDMProfileObject;
import oracle.eclipse.tools.rest.profile.AbstractProfileObject;
import oracle.eclipse.tools.rest.profile.ProfileChildObject;
import oracle.eclipse.tools.rest.profile.ProfileRoot;
import oracle.eclipse.tools.type.Domain;
import oracle.eclipse.tools.util.OEPEUtil;
import oracle.eclipse.tools.util.ProgressMonitorUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Version;

/**
 * Profile manager for CDM profiles.
 */
public final class CDMProfileManagerImpl
    extends AbstractIDEProfileManager
{

    //=====  MAF Version Support  ==============================================

    private static final Version MIN_MAF_VERSION = new Version("2.3.2"); // $NON-NLS-1$


    /**
     * Backing profile manager handed out by getStandaloneProfileManager; doDispose disposes it and
     * sets it to null, and nothing creates it again afterwards.
     */
    private CDMProfileManager manager = new CDMProfileManager();

    //-----  Constructors  ----------------------------------------------------

    public CDMProfileManagerImpl()
    {
    }


    /**
     * Each resource is null-checked and then nulled, so a second dispose does nothing. Afterwards
     * getValidator and getSimpleJavaTypes would build fresh values on demand, but the manager
     * field stays null.
     */
    @Override
    protected void doDispose()
    {
        if (manager != null)
        {
            manager.dispose();
            manager = null;
        }
        if (validator != null)
        {
            validator.dispose();
            validator = null;
        }
        if (simpleJavaTypes != null)
        {
            simpleJavaTypes.clear();
            simpleJavaTypes = null;
        }
    }


    /**
     * Returns null once doDispose has run.
     */
    @Override
    public CDMProfileManager getStandaloneProfileManager()
    {
        return manager;
    }

    /**
     * CDM profiles can be created in every case; nothing is checked here.
     */
    @Override
    public boolean canCreateProfile()
    {
        return true;
    }

    /**
     * Name prefix handed to the base class through getDefaultNamePrefix.
     */
    private static final String newProfilePrefix = "CDMProfile"; //$NON-NLS-1$

    @Override
    protected String getDefaultNamePrefix()
    {
        return newProfilePrefix;
    }


    /**
     * The profile model root must hold exactly one child, and it must be a DomainCDMProfileObject.
     * The asserts check this only when assertions are enabled; otherwise an empty root throws
     * IndexOutOfBoundsException and a child of another type throws ClassCastException on the cast
     * below. The single domain node returned here is the first child that canGenerate validates.
     */
    @Override
    public List<? extends IRESTObjectChild> createProfileRootNodes(ProfileNode profileNode)
    {
        ProfileRoot profileModelRoot =
            (ProfileRoot)profileNode.getDecoratedObject().getProfileModel();

        assert (profileModelRoot != null && profileModelRoot.getChildren().size() == 1);
        assert (profileModelRoot.getChildren().get(0) instanceof DomainCDMProfileObject);

        return Collections.singletonList(new DomainCDMProfileNode(this, profileNode,
                                                                  (DomainCDMProfileObject)profileModelRoot.getChildren()
                                                                                                          .get(0)));
    }


    /**
     * Only a CreateObjectCommandImpl whose type is the very same object (compared with ==) as the
     * custom-operation TYPED_DESCRIBABLE is handled. The command's parent is taken to be the
     * custom operations folder, and that folder's parent the complex type node. The new operation
     * object is created on the complex type's model object and then wrapped by the other
     * createNode overload, with the folder as parent.
     */
    @Override
    public IRESTObjectChild createNode(IContextCommand command,
                                       URI parentURI,
                                       IProgressMonitor monitor)
    {
        if (command instanceof CreateObjectCommandImpl &&
            ((CreateObjectCommandImpl)command).getType() == ComplexTypeCustomOpCDMProfileNode.TYPED_DESCRIBABLE)
        {
            ComplexTypeCDMProfileNode node =
                (ComplexTypeCDMProfileNode)((CreateObjectCommandImpl)command).getParent().getParent();

            ComplexTypeCustomOperationCDMProfileObject object =
                ComplexTypeCustomOperationCDMProfileObject.create(node.getDecoratedObject());

            if (object != null)
                return createNode((IRESTObject)((CreateObjectCommandImpl)command).getParent(), object);
        }

        // Reached for any other command, and when the create call returns null.
        return null;
    }

    /**
     * Must agree with the branches of deleteNode: these are the only two node kinds it can remove.
     */
    @Override
    public boolean canDeleteProfileNode(IProfileNode profileNode)
    {
        return profileNode instanceof ComplexTypeCustomOpCDMProfileNode ||
               profileNode instanceof RelationshipCDMProfileNode;
    }


    /**
     * Returns OK_STATUS only when the delete or remove call reports success. A failed delete, a
     * failed relationship removal or any other node kind gives CANCEL_STATUS. A relationship is
     * removed through CDMProfileUtils as a one-element list in the current context.
     */
    @Override
    public IStatus deleteNode(IContextCommand command,
                              IProfileNode profileNode,
                              IProgressMonitor monitor)
    {
        if (profileNode instanceof ComplexTypeCustomOpCDMProfileNode)
        {
            ComplexTypeCustomOpCDMProfileNode node =
                (ComplexTypeCustomOpCDMProfileNode)profileNode;

            if (ComplexTypeCustomOperationCDMProfileObject.delete(node.getDecoratedObject()))
                return Status.OK_STATUS;
        }
        else if (profileNode instanceof RelationshipCDMProfileNode &&
                 CDMProfileUtils.removeRelationships(getContext(), null,
                                                     Collections.singletonList((RelationshipCDMProfileNode)profileNode)))
            return Status.OK_STATUS;

        return Status.CANCEL_STATUS;
    }


    /**
     * The node class is chosen from the child's model type, and for complex types also from the
     * parent. Under the relationships folder a complex type node is parented by that folder;
     * anywhere else the parent must be the domain node. The folder test has to come first, or
     * every complex type would take the domain-node branch and its cast would fail. Each parent
     * cast expects the matching folder or node and throws ClassCastException otherwise, and an
     * unknown child type yields null.
     */
    @Override
    public ICDMProfileNode createNode(IRESTObject parent, ProfileChildObject child)
    {
        return child instanceof ComplexTypeCDMProfileObject && parent instanceof DomainCDMProfileNode.RelationshipsFolder ?
               new ComplexTypeCDMProfileNode(this, (DomainCDMProfileNode.RelationshipsFolder)parent,
                                             (ComplexTypeCDMProfileObject)child) :
               child instanceof ComplexTypeCDMProfileObject ?
               new ComplexTypeCDMProfileNode(this, (DomainCDMProfileNode)parent,
               (ComplexTypeCDMProfileObject)child) :
               child instanceof AttributeCDMProfileObject ? new AttributeCDMProfileNode(this, (ComplexTypeCDMProfileNode.AttributesFolder)parent,
                                                                                        (AttributeCDMProfileObject)child) :
               child instanceof ComplexTypeRelationshipCDMProfileObject ? new RelationshipCDMProfileNode(this, (DomainCDMProfileNode)parent,
                                                                                                         (ComplexTypeRelationshipCDMProfileObject)child) :
               child instanceof ComplexTypeCrudOperationCDMProfileObject ? new ComplexTypeCrudCDMProfileNode(this, (ComplexTypeCDMProfileNode.CRUDOperationsFolder)parent,
                                                                                                              (ComplexTypeCrudOperationCDMProfileObject)child) :
               child instanceof ComplexTypeCustomOperationCDMProfileObject ? new ComplexTypeCustomOpCDMProfileNode(this, (ComplexTypeCDMProfileNode.CustomOperationsFolder)parent,
                                                                                                                   (ComplexTypeCustomOperationCDMProfileObject)child) :
               null;
    }


    /**
     * The first matching instanceof test picks the editor, so if one listed node class extends
     * another, only the one tested earlier is reached. Every editor receives the same context, and
     * any node kind not listed gets null, meaning no editor.
     */
    @Override
    public IUIObjectEditor getProfileObjectEditor(IProfileNode object)
    {
        return object instanceof DomainCDMProfileNode ? new DomainCDMProfileNodeEditor(getContext(),
                                                                                       (DomainCDMProfileNode)object) :
               object instanceof ComplexTypeCDMProfileNode ? new ComplexTypeCDMProfileNodeEditor(getContext(),
                                                                                                 (ComplexTypeCDMProfileNode)object) :
               object instanceof ComplexTypeCrudCDMProfileNode ? new ComplexTypeCrudCDMProfileNodeEditor(getContext(),
                                                                                                          (ComplexTypeCrudCDMProfileNode)object) :
               object instanceof ComplexTypeCustomOpCDMProfileNode ? new ComplexTypeCustomOpCDMProfileNodeEditor(getContext(),
                                                                                                                 (ComplexTypeCustomOpCDMProfileNode)object) :
               object instanceof AttributeCDMProfileNode ? new AttributeCDMProfileNodeEditor(getContext(), (AttributeCDMProfileNode)object) :
               object instanceof RelationshipCDMProfileNode ? new RelationshipCDMProfileNodeEditor(getContext(),
                                                                                                   (RelationshipCDMProfileNode)object) :
               object instanceof ComplexTypeRuntimeOptionsCDMProfileNode ? new ComplexTypeRuntimeOptionsCDMProfileNodeEditor(getContext(),
                                                                                                                               (ComplexTypeRuntimeOptionsCDMProfileNode)object) :
               object instanceof ComplexTypeCDMProfileNode.AttributesFolder     ?
               new AttributesFolderEditor(getContext(), (ComplexTypeCDMProfileNode.AttributesFolder)object)                 :
               object instanceof ComplexTypeCDMProfileNode.CRUDOperationsFolder ?
               new CRUDOperationsFolderEditor(getContext(), (ComplexTypeCDMProfileNode.CRUDOperationsFolder)object)         :
               object instanceof ComplexTypeCDMProfileNode.CustomOperationsFolder ? new CustomOperationsFolderEditor(getContext(),
                                                                                           (ComplexTypeCDMProfileNode.CustomOperationsFolder)object) :
               object instanceof DomainCDMProfileNode.RelationshipsFolder ? new RelationshipsFolderEditor(getContext(),
                                                                                     (DomainCDMProfileNode.RelationshipsFolder)object) :
               null;
    }

    /**
     * Only a custom operations folder offers a type to create, and it is the same
     * TYPED_DESCRIBABLE instance that createNode(IContextCommand, ...) matches by identity. Every
     * other node gets an empty list.
     */
    @Override
    public List<? extends ITypedDescribable> getCreateableTypes(IProfileNode node)
    {
        return node instanceof ComplexTypeCDMProfileNode.CustomOperationsFolder ?
               Collections.singletonList(ComplexTypeCustomOpCDMProfileNode.TYPED_DESCRIBABLE) :
               Collections.<ITypedDescribable>emptyList();
    }


    /**
     * A newly created profile object is registered by adding its EObject to the contents of the
     * context's profiles registry. Any other kind of object is left alone.
     */
    @Override
    public void initialize(IObject createdObject) throws Exception
    {
        if (createdObject instanceof AbstractProfileObject)
            IDEProfileUtil.getProfilesRegistry(getContext(), true)
                          .eContents()
                          .add(((AbstractProfileObject)createdObject).getEObject());
    }

    //--------------------------------------------------------------------------
    @Override
    public IStatus generate(IProfileNode profileNode,
                            IProgressMonitor monitor)
    {
        // Only the profile node itself is generated. If it is some other node, or the user
        // declines (or fails) to save the REST context, OK_STATUS is returned and nothing is
        // generated. The domain node is the first DomainCDMProfileNode child, or null when there
        // is none, and is passed to the generator as is.
        if (profileNode instanceof ProfileNode && ensureRESTEditorSaved(monitor))
        {
            DomainCDMProfileNode domainNode =
                profileNode.getChildren().stream().filter(c -> c instanceof DomainCDMProfileNode).
                                                  map(c -> ((DomainCDMProfileNode)c)).findFirst().orElse(null);

            CDMGenerator generator =
                new CDMGenerator(getContext(), ((ProfileNode)profileNode).getDecoratedObject(), domainNode);

            IStatus status = generator.run();

            // Configuration runs only after a successful generation, when the profile asks for it
            // and a MAF assembly project exists; ensureMAFAppSaved is false only when that project
            // is missing. In that case the configurator's status replaces the generator's;
            // otherwise the generator's status is returned.
            if (status.isOK() && CDMProfileUtils.shouldConfigureMAFApp(profileNode) && ensureMAFAppSaved(monitor))
                return ensureConfiguration(profileNode, monitor);

            return status;
        }

        return Status.OK_STATUS;
    }

    /**
     * Returns true if {@link getContext()} contents are saved or the user did save the context.
     * Otherwise returns false.
     *
     * @param monitor
     *            the progress monitor
     *
     * @return true, if context file is saved to disk
     */
    private boolean ensureRESTEditorSaved(IProgressMonitor monitor)
    {
        // A clean context needs no prompt and counts as saved. If the user declines, the result is
        // false; if saving fails, the error is logged and the result is also false.
        if (getContext().needsSaving())
        {
            if (MessageDialog.openQuestion(DTRTUIUtil.getPlatformShell(),
                                           Messages.saveRESTEdTitle,
                                           Messages.saveRESTEdMessage))
            {
                try
                {
                    getContext().save(monitor);
                    return true;
                }
                catch (InterruptedException | CoreException e)
                {
                    Activator.log(e);
                    return false;
                }
            }
            else
                return false;
        }
        else
            return true;
    }

    /**
     * Offers to save an opened, dirty MAF-Application editor of the MAF assembly project.
     *
     * @param monitor
     *            the progress monitor
     *
     * @return true if the MAF assembly project exists, false otherwise
     */
    private boolean ensureMAFAppSaved(IProgressMonitor monitor)
    {
        // Dirty editors of the active page are collected first, each paired with its context. The
        // result is true whenever a MAF assembly project exists, whatever the user answers, so
        // that generate goes on to configuration either way. Only the first matching editor that
        // gets saved ends the loop early.
        Map<? extends IEditorPart, ? extends IOEPEContext> dirtyEditorContextMap =
            DTRTUIUtil.getDirtyEditorContextMap(getWorkbenchPage(),
                                                new DTRTUIUtil.EditorContextProvider());

        IProject mafAssemblyProject = getMAFAssemblyProject();

        if (mafAssemblyProject != null)
        {
            for (IEditorPart editor : dirtyEditorContextMap.keySet())
                if (editor instanceof CommonEditor)
                {
                    CommonEditor<?> ed = (CommonEditor<?>)editor;
                    IFile file = DTRTUIUtil.getFile(ed.getEditorInput());

                    // Matches only an editor on adf/META-INF/maf-application.xml, relative to the
                    // assembly project's root. The project is compared by reference with the one
                    // found through the mobile metadata.
                    if (file != null && file.getProject() == mafAssemblyProject &&
                        file.getProjectRelativePath()
                            .equals(new Path("adf/META-INF/maf-application.xml"))) // $NON-NLS-1$
                    {
                        // The context paired with that editor is assumed to be a mobile
                        // application context; another context type would throw ClassCastException
                        // here.
                        IMobileApplicationContext mobileApplicationContext =
                            (IMobileApplicationContext)dirtyEditorContextMap.get(editor);

                        if (mobileApplicationContext != null && mobileApplicationContext.needsSaving() &&
                            MessageDialog.openQuestion(DTRTUIUtil.getPlatformShell(),
                                                       Messages.saveMAFAppEdTitle,
                                                       Messages.saveMAFAppEdMessage))
                        {
                            ed.doSave(monitor);
                            return true;
                        }
                    }
                }

            return true;
        }

        return false;
    }

    /**
     * Looks up mobile project metadata for the project holding the REST context file. Null when
     * that project is not a mobile project, which makes both ensureMAFAppSaved and isValid return
     * false.
     */
    private IProject getMAFAssemblyProject()
    {
        IMobileProject mobileProject =
            OEPEMetadataUtil.getMobileProject(getContext().getFile().getProject());

        return mobileProject != null ? mobileProject.getAssemblyProject() : null;
    }

    /**
     * Page of the active workbench window; its dirty editors are the ones ensureMAFAppSaved
     * searches.
     */
    private IWorkbenchPage getWorkbenchPage()
    {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
    }

    /**
     * The configurator is looked up from the context file. When there is none, nothing needs
     * configuring and OK_STATUS is returned.
     */
    private IStatus ensureConfiguration(IProfileNode profileNode,
                                        IProgressMonitor monitor)
    {
        CDMConfigurator configurator =
            CDMConfigurator.getCDMConfigurator(getContext().getFile());

        return configurator != null ? configurator.configure(monitor) : Status.OK_STATUS;
    }


    /**
     * The profile must have at least one child. Only the first child, normally the single domain
     * node made by createProfileRootNodes, is validated, with a monitor that reports nothing.
     */
    @Override
    public boolean canGenerate(IProfileNode profile)
    {
        return getContext().validate(profile.getChildren().get(0),
                                     new NullProgressMonitor()).isOK();
    }


    /**
     * CDM profiles add no adapters to the root or the domain.
     */
    @Override
    protected void addProfileAdapters(Root root, Domain domain)
    {
    }

    //===== Model Validation ===================================================

    @Override
    public IStatus validate(IProfileNode profileNode, IProgressMonitor monitor)
    {
        // For single nodes, an exception is logged and returned as an error status.
        if (profileNode instanceof BaseCDMProfileNode)
            try
            {
                // The MultiStatus is titled with the node's id and filled by the validator. It is
                // returned even when no problems are added, so the caller checks its severity.
                MultiStatus status = new MultiStatus(Activator.PLUGIN_ID, 0, NLS.bind(Messages.validateCDMModel,
                                                                                      ((BaseCDMProfileNode)profileNode).getId()),
                                                     null);

                getValidator().validate(status, (BaseCDMProfileNode<?>)profileNode);

                return status;
            }
            catch (Exception e)
            {
                Activator.log(e);
                return DTRTUtil.createErrorStatus(e);
            }
        else if (profileNode instanceof ComplexTypeRuntimeOptionsCDMProfileNode)
            try
            {
                // Runtime-options nodes get the same treatment through the validator's overload
                // for their type; they are tested after BaseCDMProfileNode, so that branch only
                // sees them if they are not base CDM nodes.
                MultiStatus status = new MultiStatus(Activator.PLUGIN_ID, 0, NLS.bind(Messages.validateCDMModel,
                                                                                      profileNode.getId()),
                                                     null);

                getValidator().validate(status, (ComplexTypeRuntimeOptionsCDMProfileNode)profileNode);

                return status;
            }
            catch (Exception e)
            {
                Activator.log(e);
                return DTRTUtil.createErrorStatus(e);
            }
        else if (profileNode instanceof CDMChildObjectFolder)
        {
            // A folder validates each child recursively, giving each one unit of monitor work; a
            // folder with three attributes, for example, begins a task of 3 units. The combined
            // status is returned unless OEPEUtil.canPerformOperation accepts it, in which case
            // plain OK_STATUS is returned.
            MultiStatus multiStatus = new MultiStatus(Activator.PLUGIN_ID, 0, NLS.bind(Messages.validateCDMModel,
                                                                                        profileNode.getId()),
                                                       null);

            List<? extends ICDMProfileNode> children = ((CDMChildObjectFolder)profileNode).getChildren();

            ProgressMonitorUtil.beginTask(monitor, children.size());

            for (ICDMProfileNode child : children)
                multiStatus.add(validate(child, ProgressMonitorUtil.submon(monitor, 1)));

            ProgressMonitorUtil.done(monitor);

            return OEPEUtil.canPerformOperation(multiStatus) ? Status.OK_STATUS : multiStatus;
        }

        // Any other node kind passes without checks.
        return Status.OK_STATUS;
    }

    /**
     * Built on first use by getValidator, with this manager passed in, and released by doDispose.
     */
    private CDMProfileObjectValidator validator;

    private CDMProfileObjectValidator getValidator()
    {
        if (validator == null)
        {
            validator = new CDMProfileObjectValidator(this);
        }

        return validator;
    }

    //----- Type Handling ------------------------------------------------------
    private List<String> simpleJavaTypes;

    /**
     * Labels ranked before the other Java type labels, and after java.lang.String, by the
     * comparator below.
     */
    private static final List<String> PRIMITIVE_LABELS =
        Arrays.asList("java.boolean", "java.int", "java.double", "java.float", "java.long", "java.short");

    /**
     * Computed once from the context's available data types and cached until doDispose. Types that
     * become available later show up only after the cache is cleared.
     */
    public List<String> getSimpleJavaTypes()
    {
        if (simpleJavaTypes == null)
            simpleJavaTypes = getSimpleJavaTypes(getContext().getAvailableDataTypes());

        return simpleJavaTypes;
    }

    /**
     * Keeps only labels starting with "java.", sorts them and keeps duplicates. For example,
     * java.util.Date, java.int, java.lang.String, java.math.BigDecimal and java.boolean come out
     * as java.lang.String, java.boolean, java.int, java.math.BigDecimal, java.util.Date.
     */
    private List<String> getSimpleJavaTypes(List<? extends IDescribable> availableDataTypes)
    {
        return availableDataTypes.stream().filter(t -> t.getDescriptor().getLabel().startsWith("java.")).
                                  map(v -> v.getDescriptor().getLabel()).sorted(new Comparator<String>()
        {
            @Override
            public int compare(String o1,
                               String o2)
            {
                // Only the sign of the result matters to sorted(). java.lang.String goes ahead,
                // java.util.Date goes after everything, and the listed primitive names go ahead
                // of the other labels. Labels of the same rank fall back to natural string order.
                if (Objects.equals(o1, o2))
                    return 0;
                else if ("java.lang.String".equals(o1))
                    return -100;
                else if ("java.lang.String".equals(o2))
                    return 100;
                else if ("java.util.Date".equals(o1))
                    return 80;
                else if ("java.util.Date".equals(o2))
                    return -80;
                else if (PRIMITIVE_LABELS.contains(o1) != PRIMITIVE_LABELS.contains(o2))
                    return PRIMITIVE_LABELS.contains(o1) ? -1 : 1;

                // Labels reaching here passed the startsWith filter, so o1 is not null when called
                // from the stream.
                return o1 != null ? o1.compareTo(o2) : 0;
            }
        }).collect(Collectors.toList());
    }

    /**
     * True only when the context's project has a MAF assembly project whose MAF runtime version is
     * at least MIN_MAF_VERSION. The assembly project is looked up twice, once for the test and
     * once for the version.
     */
    @Override
    public boolean isValid()
    {
        if (getMAFAssemblyProject() != null)
        {
            Version version = DTRTUtil.getMAFRuntimeSupport(getMAFAssemblyProject()).getVersion();

            // OSGi versions compare major, then minor, then micro, then qualifier. A 2.3.1 runtime
            // makes compareTo positive, so the result is false; 2.3.2 or 2.4.0 gives true.
            return MIN_MAF_VERSION.compareTo(version) <= 0;
        }

        return false;
    }


}
