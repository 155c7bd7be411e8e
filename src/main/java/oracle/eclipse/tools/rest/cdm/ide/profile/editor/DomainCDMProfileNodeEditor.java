/*
 * Provides the form editor for a domain profile node, adding a "data objects" section that lists
 * the complex-type child nodes whose decorated object is marked selected. Browse offers the
 * complex-type objects not yet selected; for each one chosen, it finds or creates a node and
 * builds a set command that turns the node's selected property on. Clear builds the same command
 * with false. A context listener, registered in the constructor and removed in dispose, refreshes
 * that list on the UI thread after every command the context runs. The generation target project
 * is shown by Java project name, and picking a project reloads the source name choices.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.command.CompoundCommand;
import oracle.eclipse.tools.adf.dtrt.command.ICommand;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.context.command.ISetCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.provider.DescribableLabelProvider;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.MultiValueViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.TextViewer;
import oracle.eclipse.tools.adf.dtrt.util.ExecutableContextAdapter;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.StringDescriptor;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectSimplePropertyBindingHelper;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectPropertyUIUtil;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectTableViewerEditor;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.profile.IProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.DomainCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileUtils;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.DomainCDMProfileObject;
import oracle.eclipse.tools.util.JavaProjectUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * The domain CDM profile node editor.
 */
public class DomainCDMProfileNodeEditor extends ObjectTableViewerEditor {
    /**
     * The data objects viewer.
     */
    private MultiValueViewer dataObjectsViewer;
    /**
     * The context listener used to update the data object viewer when a change occurs
     * on context.
     */
    private IOEPEContext.IContextListener contextListener = new ExecutableContextAdapter() {
        // Runs for every command operation on the context, so the list also follows commands run
        // outside this editor.
        @Override
        public void handleCommandOperation(IOEPEExecutableContext context, ICommand command) {
            refreshDataObjectsViewer();
        }

    };

    /**
     * The listener is added here, so every editor built must be disposed to remove it from the
     * shared context.
     */
    public DomainCDMProfileNodeEditor(IRESTServiceContext context, DomainCDMProfileNode object) {
        super(context, object, false);
        context.addListener(contextListener);
    }

    @Override
    public void dispose() {
        // The listener is removed before super.dispose, while getContext still returns the context
        // it was added to.
        getContext().removeListener(contextListener);
        contextListener = null;
        // Nulling the viewer makes any refresh runnable still queued skip its work.
        dataObjectsViewer = null;
        super.dispose();
    }

    /**
     * Refreshes the viewer. This method runs the refresh in the UI thread.
     */
    private void  refreshDataObjectsViewer() {
        // The runnable checks the viewer and its control, because it can run after dispose has
        // nulled the field or disposed the widget.
        DTRTUIUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (dataObjectsViewer != null && dataObjectsViewer.getControl() != null &&
                    !dataObjectsViewer.getControl().isDisposed()) {
                    // Resetting the input to the filtered children adds newly selected nodes and
                    // drops deselected ones.
                    dataObjectsViewer.setInput(getChildren());
                    dataObjectsViewer.refresh();
                }
            }
        });
    }

    @Override
    protected void addControls(IManagedForm managedForm, FormToolkit toolkit, Composite parent) {
        // The superclass controls come first, so the data objects section sits below them in the
        // parent.
        super.addControls(managedForm, toolkit, parent);
        ExpandableComposite dataObjectsComposite = DTRTUIUtil.createSectionExpandableComposite(toolkit, parent,
                                                                                               Messages.dataObjects,
                                                                                               DTRTUIUtil.getExpandableCompositeAdapter(managedForm));
        // The section spans two grid columns of the parent and takes any free space.
        DTRTUIUtil.applyGrabAllGridData(dataObjectsComposite).horizontalSpan =
            2;
        DTRTUIUtil.ExpandableCompositeAdapter.adjustLayout(dataObjectsComposite);
        // The viewer goes into the section's client composite, so it folds away with the section.
        Composite client = (Composite)dataObjectsComposite.getClient();
        addDataObjectsViewer(managedForm, toolkit, client);
    }


    /**
     * Builds a two-column composite holding a description label and the multi-value viewer, wires
     * the viewer's actions, and fills it with the selected complex-type nodes.
     */
    private Composite addDataObjectsViewer(IManagedForm managedForm,
                                           FormToolkit toolkit, Composite parent) {
        Composite composite =  toolkit.createComposite(parent);
        Layout layout = parent.getLayout();
        // Grid layout data is set only when the parent lays out with a grid, so the data type
        // matches the parent's layout.
        if (layout instanceof GridLayout) {
            DTRTUIUtil.applyGrabAllGridData(composite).horizontalSpan = 2;
        }
        GridLayoutFactory.fillDefaults().numColumns(2).applyTo(composite);


        DTRTUIUtil.applyGrabHorizontallyGridData(DTRTUIUtil.createSectionLabel(toolkit,
                                                                               composite,
                                                                               Messages.dataObjectsDescription)).horizontalSpan = 2;
        dataObjectsViewer = new MultiValueViewer();
        MultiValueViewer.MultiValueViewerCreationOptions options = new MultiValueViewer.MultiValueViewerCreationOptions();
        options.setContentProvider(new ArrayContentProvider());
        options.setLabelProvider(new DescribableLabelProvider());
        // Browse adds data objects, clear removes the selected rows, and go-to-declaration or
        // double-click opens the declaration of the first selected row.
        options.setActions(new DTRTViewer.IViewerAction[] { MultiValueViewer.ACTION_BROWSE,
                                                 MultiValueViewer.ACTION_CLEAR,
                                                 MultiValueViewer.ACTION_SEPARATOR_HORIZONTAL,
                                                 MultiValueViewer.ACTION_GOTO_DECLARATION,
                                                 MultiValueViewer.ACTION_SELECTION,
                                                 MultiValueViewer.ACTION_DOUBLE_CLICK });
        dataObjectsViewer.addListener(new DTRTViewer.ViewerAdapter() {
           @SuppressWarnings("unchecked")
            public void handleAction(DTRTViewer viewer, DTRTViewer.IViewerAction action) {
                // Go-to-declaration and double-click act the same way, and they act only when the
                // first selected element is an IObject.
                if (DTRTViewer.areEquivalentActions(DTRTViewer.ACTION_GOTO_DECLARATION, action) ||
                    DTRTViewer.areEquivalentActions(MultiValueViewer.ACTION_DOUBLE_CLICK,
                                                    action)){
                    ISelection selection =  ((MultiValueViewer)viewer).getSelection();
                    Object element = DTRTUIUtil.getFirstElement(selection);
                    if (element instanceof IObject) {
                        handleGotoDeclaration((IObject)element);
                    }
                }
                else  if (action == MultiValueViewer.ACTION_BROWSE) {
                    // Only complex types not yet selected are offered. When none are left, the
                    // user sees an information message in place of the dialog.
                    List<ComplexTypeCDMProfileObject> availableDataObjects = getNotSelectedDataObjects();
                    final List<ComplexTypeCDMProfileObject> selectedObjects = new ArrayList<ComplexTypeCDMProfileObject>();
                    // The validator only copies the dialog's current selection into
                    // selectedObjects and always returns OK. After the dialog closes, the list
                    // holds the last selection it reported.
                    ObjectSelectionDialog.IValidator<ComplexTypeCDMProfileObject> validator = new  ObjectSelectionDialog.IValidator<ComplexTypeCDMProfileObject>() {
                        @Override
                        public IStatus validate(List<ComplexTypeCDMProfileObject> dialogSelectedObjects) {
                            selectedObjects.clear();
                            selectedObjects.addAll(dialogSelectedObjects);
                            return Status.OK_STATUS;
                        }
                    };
                    if (!availableDataObjects.isEmpty()) {
                        // selectedObjects is empty at this point, so the dialog opens with nothing
                        // chosen.
                        ObjectSelectionDialog<ComplexTypeCDMProfileObject> dialog =new ObjectSelectionDialog<ComplexTypeCDMProfileObject>(dataObjectsViewer.getShell(), availableDataObjects,
                                                                              selectedObjects, validator,
                                                                              Messages.selectComplexTypes,
                                                                              Messages.selectComplexTypesMessage);
                        // Rows show the complex-type node image with the base object's name as
                        // label and its description as tooltip.
                        dialog.setLabelProvider(new ColumnLabelProvider() {
                           public Image getImage(Object element) {
                               return (Image)ComplexTypeCDMProfileNode.TYPE_DESCRIPTOR.getImage();
                           }

                           public String getText(Object element) {
                               // Labels and tooltips come from the underlying ComplexType.
                               return  element instanceof ComplexTypeCDMProfileObject ? ((ComplexTypeCDMProfileObject)element).getBaseObject().getName() :
                                      super.getText(element);
                           }


                           public String getToolTipText(Object element) {
                               return element instanceof ComplexTypeCDMProfileObject ? ((ComplexTypeCDMProfileObject)element).getBaseObject().getDescription() :
                                      super.getToolTipText(element);
                           }

                        });
                        // The dialog is created before centering so that its shell exists and has
                        // a size.
                        dialog.create();

                        DTRTUIUtil.centerDialog(dataObjectsViewer.getShell(), dialog);
                        if (dialog.open() == Dialog.OK) {
                            if (!selectedObjects.isEmpty()) {
                                ICommand command = null;
                                // Several choices go into one compound command, so three picked
                                // types give one command holding three set commands.
                                if (selectedObjects.size() > 1) {
                                    CompoundCommand compoundCommand = new CompoundCommand(Messages.selectDataObjects);

                                    selectedObjects.stream().forEach(o -> {
                                                                         // A node is found or created for each object first,
                                                                         // because the set command targets the node, not the
                                                                         // object.
                                                                         ComplexTypeCDMProfileNode node = findOrCreateComplexCDMProfileNode(o);
                                                                         compoundCommand.addCommand(createSelectObjectCommand(node,
                                                                                                                              true));

                                                                     });
                                    command = compoundCommand;
                                } else {
                                    ComplexTypeCDMProfileNode node = findOrCreateComplexCDMProfileNode(selectedObjects.get(0));
                                    command = createSelectObjectCommand(node, true);
                                }
                                // Running the command through the context also fires the context
                                // listener, which refreshes the viewer's input.
                                DTRTUIUtil.executeWithoutProgressMonitorDialog(dataObjectsViewer.getShell(),
                                                                               getContext().setExecuteCommand(command),
                                                                               null);
                                // The rows the command changed become the viewer's selection, so
                                // newly added data objects are highlighted.
                                dataObjectsViewer.setSelection(new StructuredSelection(command.getAffectedObjects()));
                            }
                            dialog.dispose();
                        }
                    } else {
                        MessageDialog.openInformation(dataObjectsViewer.getShell(), Messages.typeSelectionTitle,
                                                      Messages.allTypesSelected);
                    }

                } else  if (action == MultiValueViewer.ACTION_CLEAR) {
                    // The rows are cast to ComplexTypeCDMProfileNode because the viewer's input
                    // comes from getChildren, which holds only such nodes.
                    IStructuredSelection ssel = (IStructuredSelection)((MultiValueViewer)viewer).getSelection();
                    if (!ssel.isEmpty()) {
                        ICommand command  = null;
                        if (ssel.size() > 1) {
                            CompoundCommand compoundCommand = new CompoundCommand(Messages.removeDataObjects);
                            // Each selected row gets its own set command with false, and together
                            // they run as one compound command.
                            ssel.toList().stream().forEach(c -> compoundCommand.addCommand(createSelectObjectCommand((ComplexTypeCDMProfileNode)c,
                                                                                                                    false)));
                            command =compoundCommand;

                        } else {
                            command = createSelectObjectCommand((ComplexTypeCDMProfileNode)ssel.getFirstElement(),
                                                                false);
                         }
                        DTRTUIUtil.executeWithoutProgressMonitorDialog(dataObjectsViewer.getShell(),
                                                                       getContext().setExecuteCommand(command),
                                                                       null);
                        // The input is reset right here as well, so the removed rows disappear
                        // without waiting for the listener's queued refresh.
                        dataObjectsViewer.setInput(getChildren());
                        dataObjectsViewer.refresh(true);
                    }
                }
            }
        });
        // The control is created only after the listener is attached, and the input is set after
        // the control exists.
        DTRTUIUtil.applyGrabAllGridData(dataObjectsViewer.createControl(toolkit, composite, options));
        dataObjectsViewer.setInput(getChildren());
        return composite;
    }

    /**
     * Finds or creates a complex type node for the corresponding complex type object.
     *
     * @param object The complex CDM profile object.
     *
     * @return The complex type CDM profile node.
     */
    private  ComplexTypeCDMProfileNode   findOrCreateComplexCDMProfileNode(ComplexTypeCDMProfileObject object) {
        // Looks for an existing complex-type node under this domain node that matches the object's
        // base object. When there is none, the node's manager creates one under the domain node.
        ComplexTypeCDMProfileNode node = CDMProfileUtils.findCDMProfileNode((IProfileNode)getObject(), ComplexTypeCDMProfileNode.class,
                                                                      object.getBaseObject());
        if (node == null) {
             node = (ComplexTypeCDMProfileNode)((DomainCDMProfileNode)getObject()).getManager().createNode((DomainCDMProfileNode)getObject(), object);
        }
        return node;
    }

    /**
     * Create select object command for a complex type node.
     *
     * @param node The complex type CDM profile node.
     * @param selected true if the object is selected , false otherwise.
     *
     * @return The set command.
     */
    private ISetCommand createSelectObjectCommand(ComplexTypeCDMProfileNode node,
                                                  boolean selected) {
        // The command is only built here. The caller executes it, alone or inside a compound
        // command.
        ISetCommand setCommand = getContext().createCommand( ISetCommand.class);
        setCommand.setObject(node);
        setCommand.setProperty(ComplexTypeCDMProfileNode.PROPERTY_SELECTED);
        setCommand.setValue(selected);
        return setCommand;
     }

    @Override
    protected ObjectSimplePropertyBindingHelper<?> renderObjectProperty(IManagedForm managedForm,
                                                                        FormToolkit toolkit,
                                                                        Composite parent,
                                                                        IObjectProperty objectProperty) {
        // Properties are matched by identity against the node's property constants.
        if (objectProperty == DomainCDMProfileNode.PROPERTY_GEN_TARGET_PROJECT) {
          // Only selection and modify actions are given, so the row has no browse button.
          DTRTViewer.IViewerAction[] actions = new DTRTViewer.IViewerAction[] {
              TextViewer.ACTION_SELECTION,
                                                         TextViewer.ACTION_MODIFY};
            ObjectSimplePropertyBindingHelper<?> bindingHelper =
                ObjectPropertyUIUtil.createTextViewerRow(getContext(), getObject(),
                                                         objectProperty, toolkit,
                                                         parent,
                                                         new ObjectPropertyUIUtil.ObjectPropertyValueLabelProvider(objectProperty) {
                                                             // The value is shown as its Java project when one
                                                             // can be resolved, and as an empty string descriptor
                                                             // otherwise.
                                                             @Override
                                                             protected IDescriptor getDescriptor(Object object) {
                                                                 IJavaProject javaProject =
                                                                     getJavaProject(object);
                                                                 return javaProject !=
                                                                        null ? new JavaProjectDescriptor(javaProject) :
                                                                        new StringDescriptor("");
                                                             }

                                                         },
                                                         new ObjectPropertyUIUtil.BasicViewerActionExecutor(),
                                                         null, actions);
            return addBindingHelper(bindingHelper);
        } else if (objectProperty == DomainCDMProfileNode.PROPERTY_GEN_TARGET_SOURCE_NAME)  {
            ObjectSimplePropertyBindingHelper<?> bindingHelper = super.renderObjectProperty(managedForm, toolkit, parent, objectProperty);
            addBindingHelper(bindingHelper);
            // The target project widget must already exist here, so that property has to be
            // rendered before the source name property.
            CCombo sourceNameCombo =(CCombo)getFirstWidget(DomainCDMProfileNode.PROPERTY_GEN_TARGET_SOURCE_NAME);
            CCombo targetProjectCombo =(CCombo)getFirstWidget(DomainCDMProfileNode.PROPERTY_GEN_TARGET_PROJECT);
            targetProjectCombo.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // When the project changes, the source name choices are reloaded and the
                    // current value is reselected by position. For example, the value "b" with
                    // choices ["a", "b"] selects index 1.
                    Object currentValue = DomainCDMProfileNode.PROPERTY_GEN_TARGET_SOURCE_NAME.getValue(getContext(), getObject());
                    List<?> values = DomainCDMProfileNode.PROPERTY_GEN_TARGET_SOURCE_NAME.getPossibleValues(getContext(), getObject());
                    sourceNameCombo.setItems(values.toArray(new String[values.size()]));
                    // If the current value is null or not among the new choices, no item is
                    // selected.
                    if (currentValue != null) {
                        for (int i =0; i < values.size(); ++i) {
                             if (currentValue.equals(values.get(i))) {
                                  sourceNameCombo.select(i);
                                  break;
                             }
                        }
                    }
                }

            });

          return bindingHelper;
        }
        return super.renderObjectProperty(managedForm, toolkit, parent, objectProperty);
    }

    @Override
    protected void beforeAddingChildListControl(IManagedForm managedForm,
                                                FormToolkit toolkit,
                                                Composite viewerComposite) {
        // Puts the data objects description label, spanning two columns, above the inherited child
        // list.
        DTRTUIUtil.applyGrabHorizontallyGridData(DTRTUIUtil.createSectionLabel(toolkit,
                                                                               viewerComposite,
                                                                               Messages.dataObjectsDescription)).horizontalSpan =
            2;
    }

    @Override
    protected Collection<? extends IObject> getChildren() {
        // Keeps only complex-type nodes whose decorated object is selected. This list feeds both
        // the inherited child list and the data objects viewer.
        return super.getChildren().stream().filter(c -> c instanceof ComplexTypeCDMProfileNode).
                                            map(n -> (ComplexTypeCDMProfileNode)n).
                                            filter(n -> n.getDecoratedObject().isSelected()).
                                            collect(Collectors.toList());

    }
    /**
     * Get Non selected data objects.
     *
     * @return List<ComplexTypeCDMProfileObject>.
     */
    private List<ComplexTypeCDMProfileObject> getNotSelectedDataObjects() {
        // Objects already marked selected are left out, so the browse dialog never offers a type
        // twice.
        return getAllComplexTypeObjects().stream().filter(c -> !c.isSelected()).collect(Collectors.toList());
    }

    /**
     * Get All data objects
     *
     * @return List<ComplexTypeCDMProfileObject>.
     */
    private List<ComplexTypeCDMProfileObject> getAllComplexTypeObjects() {
        // This reads the decorated domain object's children, not the node's children. That way it
        // includes complex types that have no profile node yet, which
        // findOrCreateComplexCDMProfileNode then creates.
        return ((DomainCDMProfileNode)getObject()).getDecoratedObject().
            getChildren().stream().filter(o -> o instanceof ComplexTypeCDMProfileObject).
                                   map(o -> (ComplexTypeCDMProfileObject)o).
                                   collect(Collectors.toList());
    }

    /**
     * Get java project instance  for a value.
     *
     * @param object The value.
     *
     * @return IJavaProject The java project instance.
     */
    private IJavaProject getJavaProject(Object object) {
        // An IProject is used as it is, and a DomainCDMProfileObject.Project is resolved through
        // the context. Any other value falls back to this node's own generation target project.
        IProject project = object instanceof IProject ?  (IProject)object :
                           object instanceof DomainCDMProfileObject.Project ?
                           CDMProfileUtils.getGenTargetProject((IRESTServiceContext)getContext(), (DomainCDMProfileObject.Project)object) :
                           CDMProfileUtils.getGenTargetProject((IRESTServiceContext)getContext(), (DomainCDMProfileNode)getObject());
        // Returns null for a project that is not a Java project, which the label provider then
        // shows as an empty string.
        return JavaProjectUtil.isJavaProject(project) ? JavaCore.create(project) : null;
    }

    @Override
    protected boolean showMoveUpAndDownActions() {
      // The inherited child list shows no move up or move down actions.
      return false;
    }

}
