/*
 * Builds the property editor for a complex-type custom-operation profile node, adding a "variable
 * providers" section and a browse dialog for request-typed properties. The inherited editor
 * renders most properties, while renderObjectProperty takes over any property whose type is
 * IRequestObject and gives it a hyperlinked text viewer with selection, modify and browse actions.
 * The first such property also creates the VariablesProviderControl, which addControls later
 * places inside a collapsible section. Viewers find their property through control data stored
 * under one shared key, which the browse action and getPossibleValues read back through
 * getObjectProperty.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.command.ISetCommand;
import oracle.eclipse.tools.adf.dtrt.ui.provider.DescribableLabelProvider;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.TextViewer;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectSimplePropertyBindingHelper;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectPropertiesEditor;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectPropertyUIUtil;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.restapi.IRequestObject;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.CDMProfileRequestObjectProperty;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCustomOpCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCustomOperationCDMProfileObject;
import oracle.eclipse.tools.type.ComplexType;

import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.dialogs.ListDialog;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ComplexTypeCustomOpCDMProfileNodeEditor extends ObjectPropertiesEditor {
    /**
     * Key under which renderObjectProperty stores the IObjectProperty on a widget and
     * getObjectProperty reads it back from a viewer's control.
     */
    private static final String OBJECT_PROPERTY = "objectProperty";

    /**
     * Created on the first addControls call and kept, so later calls reuse the same adapter for
     * the variables section.
     */
    private DTRTUIUtil.ExpandableCompositeAdapter variablesSectionExpandableCompositeAdapter;
    /**
     * Set only in renderObjectProperty, by the first IRequestObject property rendered; addControls
     * then builds its widgets.
     */
    private VariablesProviderControl<?, ComplexTypeCustomOperationCDMProfileObject, ComplexType> variablesProviderControl;
    /**
     * Created lazily, so every hyperlinked row shares one listener.
     */
    private IHyperlinkListener hyperLinkListener;
    /**
     * Section holding the variable provider widgets; the control reads it through a supplier, not
     * as a fixed value.
     */
    private ExpandableComposite expandableComposite;

    public ComplexTypeCustomOpCDMProfileNodeEditor(IRESTServiceContext context, ComplexTypeCustomOpCDMProfileNode object) {
        super(context, object, false);
    }

    /**
     * Runs the inherited layout first, then appends a full-width collapsible section and fills it
     * with the variable provider widgets.
     */
    @Override
    protected void addControls(IManagedForm managedForm, FormToolkit toolkit, Composite parent) {
        super.addControls(managedForm, toolkit, parent);
        if (this.variablesSectionExpandableCompositeAdapter == null) {
            this.variablesSectionExpandableCompositeAdapter = new DTRTUIUtil.ExpandableCompositeAdapter(managedForm);
        }
        // Starts as a tree-node style section with an indented client; the adapter may then adjust
        // the expanded state.
        int style = ExpandableComposite.TREE_NODE | ExpandableComposite.CLIENT_INDENT;
        style =
                this.variablesSectionExpandableCompositeAdapter.adjustExpandedState(Messages.variableProvidersSectionTitle,
                                                                                     style);
        this.expandableComposite =
                DTRTUIUtil.createSectionExpandableComposite(toolkit, parent, Messages.variableProvidersSectionTitle,
                                                            this.variablesSectionExpandableCompositeAdapter);
        GridData gridData = DTRTUIUtil.applyGrabAllGridData(this.expandableComposite);
        // Lets the section span two columns of the parent's grid instead of sitting in a single
        // cell.
        gridData.horizontalSpan = 2;

        // The client composite is what the section shows and hides when it is expanded or
        // collapsed.
        Composite client = toolkit.createComposite(this.expandableComposite);
        GridLayoutFactory.fillDefaults().applyTo(client);
        DTRTUIUtil.applyGrabAllGridData(client);
        this.expandableComposite.setClient(client);

        this.expandableComposite.setVisible(true);

        // Needs variablesProviderControl to be set already, which happens only when
        // renderObjectProperty has handled an IRequestObject property.
        this.variablesProviderControl.createControl(toolkit, client);
    }

    /**
     * Passes any property not typed exactly IRequestObject to the inherited renderer; request
     * properties get a hyperlinked text viewer with a browse dialog.
     */
    @Override
    protected ObjectSimplePropertyBindingHelper<?> renderObjectProperty(IManagedForm managedForm, FormToolkit toolkit,
                                                                        Composite parent, IObjectProperty objectProperty) {
        if (objectProperty.getType() != IRequestObject.class) {
            return super.renderObjectProperty(managedForm, toolkit, parent, objectProperty);
        }

        ObjectSimplePropertyBindingHelper<?> helper =
            createHyperlinkableTextViewer(managedForm, toolkit, parent, objectProperty);
        // Registers the helper with the editor, as the inherited renderer would for its own rows.
        addBindingHelper(helper);
        Widget widget = getFirstWidget(helper);
        // Tags the widget with its property so the browse action and getPossibleValues can find
        // which property a viewer edits.
        widget.setData(OBJECT_PROPERTY, objectProperty);
        if (this.variablesProviderControl == null) {
            // The supplier reads expandableComposite each time it is called rather than capturing
            // it now, so the control sees the section that addControls assigns to the field.
            this.variablesProviderControl =
                    new VariablesProviderControl<>(getContext(), this, getObject(),
                                                   (CDMProfileRequestObjectProperty)objectProperty, () -> {
                return this.expandableComposite;
            }
            , helper);
        }
        return helper;
    }

    /**
     * Builds a viewer row whose browse action opens a single-select list of the property's
     * possible values and, when OK is pressed, sets the chosen value through a command.
     */
    @SuppressWarnings("unchecked")
    private ObjectSimplePropertyBindingHelper<?> createHyperlinkableTextViewer(IManagedForm managedForm, FormToolkit toolkit,
                                                                               Composite parent, IObjectProperty objectProperty) {
        // Selection, modify and browse are the actions this viewer offers; only browse gets custom
        // handling below.
        DTRTViewer.IViewerAction[] actions = { TextViewer.ACTION_SELECTION, TextViewer.ACTION_MODIFY, TextViewer.ACTION_BROWSE };
        return ObjectPropertyUIUtil.createDescribableViewerRow(getContext(), getObject(), objectProperty, toolkit, parent,
                                                               getHyperlinkListener(),
                                                               new ObjectPropertyUIUtil.BasicViewerActionExecutor() {
                                                                   @Override
                                                                   protected boolean doExecuteAction(final DTRTViewer viewer,
                                                                                                     DTRTViewer.IViewerAction action)
                                                                           throws Exception {
                                                                       // Any action other than browse goes to the basic
                                                                       // executor.
                                                                       if (action == DTRTViewer.ACTION_BROWSE) {
                                                                           final ListDialog dialog =
                                                                               new ListDialog(viewer.getShell()) {
                                                                                   @Override
                                                                                   protected int getTableStyle() {
                                                                                       return SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER;
                                                                                   }
                                                                               };

                                                                           // Title and message come from the property's type:
                                                                           // request texts for IRequestObject, attribute texts
                                                                           // otherwise.
                                                                           boolean isRequest =
                                                                               getObjectProperty(viewer).getType().equals(IRequestObject.class);
                                                                           dialog.setTitle(isRequest ?
                                                                                           Messages.chooseRequestTitle :
                                                                                           Messages.chooseAttributeTitle);
                                                                           dialog.setMessage(isRequest ?
                                                                                             Messages.chooseRequestMessage :
                                                                                             Messages.chooseAttributeMessage);
                                                                           dialog.setContentProvider(ArrayContentProvider.getInstance());
                                                                           dialog.setLabelProvider(new DescribableLabelProvider());
                                                                           // Preselects the viewer's current value so the list
                                                                           // opens with it highlighted.
                                                                           dialog.setInitialElementSelections(Collections.singletonList(viewer.getInput()));
                                                                           dialog.setInput(getPossibleValues(viewer));
                                                                           DTRTUIUtil.centerDialog(parent.getShell(),
                                                                                                   dialog);
                                                                           // create() builds the table viewer and buttons, so
                                                                           // it has to run before they are used below.
                                                                           dialog.create();
                                                                           ColumnViewerToolTipSupport.enableFor(dialog.getTableViewer());
                                                                           dialog.getTableViewer().addSelectionChangedListener(new ISelectionChangedListener() {
                                                                               @Override
                                                                               public void selectionChanged(SelectionChangedEvent event) {
                                                                                   // Enables OK only when the first selected element is
                                                                                   // not the current value, compared by reference;
                                                                                   // picking the value already shown keeps OK disabled,
                                                                                   // so a no-op set cannot be confirmed.
                                                                                   if (dialog.getOkButton() != null) {
                                                                                       StructuredSelection sel =
                                                                                           (StructuredSelection)event.getSelection();
                                                                                       dialog.getOkButton().setEnabled(sel !=
                                                                                                                       null &&
                                                                                                                       sel.getFirstElement() !=
                                                                                                                       viewer.getInput());
                                                                                   }
                                                                               }
                                                                           });
                                                                           // OK starts disabled because the initial selection
                                                                           // is the current value.
                                                                           dialog.getOkButton().setEnabled(false);
                                                                           if (dialog.open() == Window.OK) {
                                                                               Object[] selectedObjects =
                                                                                   dialog.getResult();
                                                                               // The table is single-select, so OK yields exactly
                                                                               // one element.
                                                                               assert (selectedObjects.length ==
                                                                                       1);
                                                                               IObjectProperty objectProperty =
                                                                                   getObjectProperty(viewer);
                                                                               // The change goes through an ISetCommand run by the
                                                                               // context inside a progress dialog, not by writing
                                                                               // to the object directly.
                                                                               ISetCommand command =
                                                                                   getContext().createCommand(ISetCommand.class);
                                                                               command.setObject(getObject());
                                                                               command.setProperty(objectProperty);
                                                                               command.setValue(selectedObjects[0]);
                                                                               DTRTUIUtil.executeWithProgressMonitorDialog(viewer.getShell(),
                                                                                                                           getContext().setExecuteCommand(command));
                                                                               // true reports that the value changed; Cancel
                                                                               // returns false and leaves the object as it was.
                                                                               return true;
                                                                           } else {
                                                                               return false;
                                                                           }
                                                                       } else {
                                                                           return super.doExecuteAction(viewer, action);
                                                                       }
                                                                   }
                                                               }, null, actions);
    }

    /**
     * On a link click, forwards the link's href as a one-element selection to the editor's object
     * selection listeners.
     */
    private IHyperlinkListener getHyperlinkListener() {
        if (this.hyperLinkListener == null) {
            this.hyperLinkListener = new HyperlinkAdapter() {
                @Override
                public void linkActivated(HyperlinkEvent e) {
                    notifyObjectSelectionListeners(new StructuredSelection(e.getHref()));
                }
            };
        }
        return this.hyperLinkListener;
    }

    /**
     * Asks the viewer's property for its candidate values in the current context and object; a
     * viewer with no stored property gives an empty list, so the dialog shows no choices.
     */
    private List<?> getPossibleValues(DTRTViewer viewer) {
        IObjectProperty objectProperty = getObjectProperty(viewer);
        return objectProperty != null ?
               objectProperty.getPossibleValues(getContext(), getObject()) : Collections.emptyList();
    }

    /**
     * Returns null when the viewer's control holds nothing under the key, as SWT getData does for
     * unset keys.
     */
    public static IObjectProperty getObjectProperty(final DTRTViewer viewer) {

        return (IObjectProperty)viewer.getControl().getData(OBJECT_PROPERTY);
    }

    /**
     * Narrows the return type to the node type the constructor accepts.
     */
    @Override
    public ComplexTypeCustomOpCDMProfileNode getObject() {
        return (ComplexTypeCustomOpCDMProfileNode)super.getObject();
    }
}
