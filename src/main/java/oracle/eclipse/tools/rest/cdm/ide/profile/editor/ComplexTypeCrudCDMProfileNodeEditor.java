/*
 * Edits a CRUD profile node. Boolean properties use the default rendering, and every other
 * property becomes a hyperlinkable text row with browse and clear actions. Browse opens a
 * single-selection list of the property's possible values, and browse and clear both apply their
 * change through an ISetCommand run under a progress dialog. Each row's control stores its
 * property under a data key so the shared action code can find it. The first non-Boolean property
 * rendered creates the variables-provider control, which addControls later places in an expandable
 * section. Because that field is assigned only in renderObjectProperty, a non-Boolean property
 * must already have been rendered when addControls reaches the section.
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
import oracle.eclipse.tools.rest.cdm.ide.profile.object.CDMProfileCRUDRequestProperty;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCrudCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCrudOperationCDMProfileObject;
import oracle.eclipse.tools.type.ComplexType;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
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

/**
 * An editor for ComplexTypeCrudCDMProfileNode, including a section for the variable providers.
 */
public final class ComplexTypeCrudCDMProfileNodeEditor extends ObjectPropertiesEditor {
  /**
   * The SWT data key under which each row's control holds its IObjectProperty; getObjectProperty
   * reads it back.
   */
  private static final String OBJECT_PROPERTY = "objectProperty";

  public ComplexTypeCrudCDMProfileNodeEditor(final IRESTServiceContext context,
                                             final ComplexTypeCrudCDMProfileNode object) {
    super(context, object, false);
  }

  /**
   * Narrows the return type; the cast holds because the constructor only accepts this node type.
   */
  @Override
  public ComplexTypeCrudCDMProfileNode getObject() {
    return (ComplexTypeCrudCDMProfileNode)super.getObject();
  }

  /**
   * Releases the section adapter and the variables control before the inherited teardown runs.
   */
  @Override
  public void dispose() {
    if (variablesSectionExpandableCompositeAdapter != null) {
      variablesSectionExpandableCompositeAdapter.dispose();
      variablesSectionExpandableCompositeAdapter = null;
    }
    if (variablesProviderControl != null) {
      variablesProviderControl.dispose();
      variablesProviderControl = null;
    }
    expandableComposite = null;
    super.dispose();
  }

  @Override
  protected void addControls(final IManagedForm managedForm, final FormToolkit toolkit,
                             final Composite parent) {
    super.addControls(managedForm, toolkit, parent);

    // The adapter is created once and reused if the controls are built again.
    if (variablesSectionExpandableCompositeAdapter == null) {
      variablesSectionExpandableCompositeAdapter = new DTRTUIUtil.ExpandableCompositeAdapter(managedForm);
    }
    int style = ExpandableComposite.TREE_NODE | ExpandableComposite.CLIENT_INDENT;
    style =
        variablesSectionExpandableCompositeAdapter.adjustExpandedState(Messages.variableProvidersSectionTitle, style);

    expandableComposite =
        DTRTUIUtil.createSectionExpandableComposite(toolkit, parent, Messages.variableProvidersSectionTitle,
                                                    variablesSectionExpandableCompositeAdapter);
    GridData gridData = DTRTUIUtil.applyGrabAllGridData(expandableComposite);
    gridData.horizontalSpan = 2;

    // The client composite is a child of the section and is also registered as its client, which
    // is the composite the section shows and hides.
    Composite client = toolkit.createComposite(expandableComposite);
    GridLayoutFactory.fillDefaults().applyTo(client);
    DTRTUIUtil.applyGrabAllGridData(client);

    expandableComposite.setClient(client);
    expandableComposite.setVisible(true);

    // variablesProviderControl is assigned only in renderObjectProperty, so this line relies on a
    // non-Boolean row having been rendered before this point.
    variablesProviderControl.createControl(toolkit, client);
  }

  @Override
  protected ObjectSimplePropertyBindingHelper<?> renderObjectProperty(final IManagedForm managedForm,
                                                                      final FormToolkit toolkit,
                                                                      final Composite parent,
                                                                      final IObjectProperty objectProperty) {
    //Boolean properties use the default rendering
    if (objectProperty.getType() == Boolean.class) {
      return super.renderObjectProperty(managedForm, toolkit, parent, objectProperty);
    } else {
      //Other types are rendered as hyperlinks or text Controls
      ObjectSimplePropertyBindingHelper<?> helper =
        createHyperlinkableTextViewer(managedForm, toolkit, parent, objectProperty);
      addBindingHelper(helper);
      Widget widget = getFirstWidget(helper);
      // getObjectProperty later reads this key from viewer.getControl(), so the first widget of
      // the helper must be that viewer control.
      widget.setData(OBJECT_PROPERTY, objectProperty);
      // Only the first non-Boolean property builds the control. The supplier reads
      // expandableComposite later, because at this point that field is assigned only afterwards in
      // addControls. The cast requires this property to be a CDMProfileCRUDRequestProperty.
      if (variablesProviderControl == null) {
        variablesProviderControl =
            new VariablesProviderControl<>(getContext(), this, getObject(),
                  (CDMProfileCRUDRequestProperty)objectProperty,
                                           () -> expandableComposite, helper);
      }
      return helper;
    }
  }

  /**
   * Creates hyperlinkable text Controls that are used to render CRUD request fields, with actions to browse for a
   * value or clear it.
   */
  private ObjectSimplePropertyBindingHelper<?> createHyperlinkableTextViewer(final IManagedForm managedForm,
                                                                             final FormToolkit toolkit,
                                                                             final Composite parent,
                                                                             final IObjectProperty objectProperty) {
    // The four actions shown on each text row: selection, modify, browse and clear.
    DTRTViewer.IViewerAction[] actions =
      new DTRTViewer.IViewerAction[] { TextViewer.ACTION_SELECTION,
                            TextViewer.ACTION_MODIFY,
                            TextViewer.ACTION_BROWSE,
                            TextViewer.ACTION_CLEAR
      };
    return ObjectPropertyUIUtil.createDescribableViewerRow(getContext(), getObject(), objectProperty, toolkit, parent,
                                                           getHyperlinkListener(),
                                                           new ObjectPropertyUIUtil.BasicViewerActionExecutor() {

      @Override
      protected boolean doExecuteAction(final DTRTViewer viewer, final DTRTViewer.IViewerAction action) throws Exception {
        if (action == TextViewer.ACTION_BROWSE) {
          ListDialog dialog = new ListDialog(viewer.getShell()) {
            @Override
            protected int getTableStyle() {
              return SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER;
            }
          };
          // Request-typed properties get the request title and message; all others get the
          // attribute wording.
          boolean isRequest = getObjectProperty(viewer).getType().equals(IRequestObject.class);
          dialog.setTitle(isRequest ? Messages.chooseRequestTitle : Messages.chooseAttributeTitle);
          dialog.setMessage(isRequest ? Messages.chooseRequestMessage : Messages.chooseAttributeMessage);
          dialog.setContentProvider(ArrayContentProvider.getInstance());
          dialog.setLabelProvider(new DescribableLabelProvider());
          // Preselects the current value so the list opens on it.
          dialog.setInitialElementSelections(Collections.singletonList(viewer.getInput()));
          dialog.setInput(getPossibleValues(viewer));
          DTRTUIUtil.centerDialog(parent.getShell(), dialog);
          // The dialog widgets, including its table and OK button, exist only after create, so the
          // tooltip setup and the OK-button handling must come after it.
          dialog.create();
          ColumnViewerToolTipSupport.enableFor(dialog.getTableViewer());
          // OK is enabled only while the selection differs from the current value. With OK
          // disabled at the start, confirming an unchanged value does nothing.
          dialog.getTableViewer().addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
              if (dialog.getOkButton() != null) {
                StructuredSelection sel = (StructuredSelection)event.getSelection();
                dialog.getOkButton().setEnabled(sel != null && sel.getFirstElement() != viewer.getInput());
              }
            }
          });
          dialog.getOkButton().setEnabled(false);
          if (dialog.open() == Dialog.OK) {
            Object[] selectedObjects = dialog.getResult();
            assert (selectedObjects.length == 1);
            IObjectProperty objectProperty = getObjectProperty(viewer);
            ISetCommand command = getContext().createCommand(ISetCommand.class);
            command.setObject(getObject());
            command.setProperty(objectProperty);
            command.setValue(selectedObjects[0]);
            // The value is set through a command executed by the context, not by writing the
            // property directly.
            DTRTUIUtil.executeWithProgressMonitorDialog(viewer.getShell(), getContext().setExecuteCommand(command));
            // Returns true once the command has run, and false if the dialog was cancelled.
            return true;
          }
          return false;
        }

        // Clear sets the property to null through the same kind of command used by browse.
        if (action == TextViewer.ACTION_CLEAR) {
          IObjectProperty objectProperty = getObjectProperty(viewer);
          ISetCommand command = getContext().createCommand(ISetCommand.class);
          command.setObject(getObject());
          command.setProperty(objectProperty);
          command.setValue(null);
          DTRTUIUtil.executeWithProgressMonitorDialog(viewer.getShell(), getContext().setExecuteCommand(command));
          return true;
        }
        // Every other action falls back to the base executor.
        return super.doExecuteAction(viewer, action);
      }
    }, null, actions);
  }

  /**
   * A single listener is created lazily and shared by all rows. It passes the link's href to the
   * object selection listeners as a one-element selection.
   */
  private IHyperlinkListener getHyperlinkListener() {
    if (hyperLinkListener == null) {
      hyperLinkListener = new HyperlinkAdapter() {
        @Override
        public void linkActivated(final HyperlinkEvent e) {
          notifyObjectSelectionListeners(new StructuredSelection(e.getHref()));
        }
      };
    }
    return hyperLinkListener;
  }



  /**
   * Gives an empty list when the viewer's control holds no property.
   */
  private List<?> getPossibleValues(final DTRTViewer viewer) {
    IObjectProperty objectProperty = getObjectProperty(viewer);
    return objectProperty != null ? objectProperty.getPossibleValues(getContext(), getObject()) :
           Collections.emptyList();
  }

  public static IObjectProperty getObjectProperty(final DTRTViewer viewer) {
    return (IObjectProperty)viewer.getControl().getData(OBJECT_PROPERTY);
  }

  private DTRTUIUtil.ExpandableCompositeAdapter variablesSectionExpandableCompositeAdapter;
  /**
   * Built on the first non-Boolean render and released in dispose.
   */
  private VariablesProviderControl<?, ComplexTypeCrudOperationCDMProfileObject, ComplexType> variablesProviderControl;
  private IHyperlinkListener hyperLinkListener;
  /**
   * The variables section, read later through the supplier passed to the variables control.
   */
  private ExpandableComposite expandableComposite;
}
