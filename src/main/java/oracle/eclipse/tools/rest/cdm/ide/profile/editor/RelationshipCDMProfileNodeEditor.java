/*
 * Builds the form editor for a relationship profile node: a type section pairs the primary side
 * (group A) and the foreign side (group B) around a cardinality control, and a runtime section
 * holds the request, payload and local-delete settings. addControls walks the node's object
 * properties in their list order and sends each one to a dedicated builder or to the default
 * renderObjectProperty. Every bound row is registered through addBindingHelper, and edits made
 * through dialogs become ISetCommand objects run via the context with a progress dialog. In the
 * runtime section, change listeners tie the in-parent-payload flag to the payload attribute and
 * child request values, and that flag decides which type B controls are shown. dispose releases
 * the widgets created here and removes the listener added to the shared primary key property.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.command.ICommand;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.context.command.ISetCommand;
import oracle.eclipse.tools.adf.dtrt.ui.provider.DescribableLabelProvider;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer.IViewerAction;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer.IViewerActionEnablementHandler;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.TextViewer;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.BaseObjectListener;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectPropertyUtil;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectSimplePropertyBindingHelper;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectSimplePropertyObservableValue;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectPropertiesEditor;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectPropertyUIUtil;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectSimplePropertyBindingUIHelper;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.AttributeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.CDMProfileRequestObjectProperty;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.RelationshipCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileBundleIcon;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileUtils;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeRelationshipCDMProfileObject;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;

import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.IObserving;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.dialogs.ListDialog;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

/**
 * Properties editor specialised for RelationshipCDMProfileNode; the node is also reachable through
 * the narrowed getObject override near the end of the class.
 */
public class RelationshipCDMProfileNodeEditor extends ObjectPropertiesEditor {

	/**
	 * Key under which createHyperlinkableTextViewer stores the bound object property on the
	 * viewer's first widget; getObjectProperty reads it back from the viewer control so one action
	 * executor can serve several properties.
	 */
	private static final String OBJECT_PROPERTY = "objectProperty";
	/**
	 * Chooses between the three-column side-by-side type layout and a single stacked column, and
	 * also picks the cardinality layout; it starts true and nothing in this class sets it again.
	 */
	private boolean horizontalTypeOrientation = true;
	private ImageHyperlink browseAttributes;
	private ImageHyperlink viewAttribute;
	/**
	 * Created lazily by getHyperlinkListener and shared by every describable row, so all
	 * hyperlinks forward to the same selection notification.
	 */
	private IHyperlinkListener hyperLinkListener;
	/**
	 * Listener registered on the static PROPERTY_PKEY property, so it outlives this editor unless
	 * dispose removes it.
	 */
	private IObjectProperty.IObjectPropertyListener pkeyPropertyListener;
	private CardinalityViewer cardinalityViewer;
	private DTRTUIUtil.ExpandableCompositeAdapter expandableCompositeAdapter;
	/**
	 * Variables provider controls for the parent and child requests; each is built against its own
	 * expandable composite, which a supplier lambda hands to it.
	 */
	private VariablesProviderControl<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject, Attribute> parentRequestVariablesProviderControl;
	private VariablesProviderControl<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject, Attribute> childRequestVariablesProviderControl;
	private ExpandableComposite parentRequestExpandableComposite;
	private ExpandableComposite childRequestExpandableComposite;
	private ExpandableComposite runtimeExpandableComposite;
	private ExpandableComposite typeExpandableComposite;
	/**
	 * Type B runtime controls captured once the runtime section is built, so
	 * handleTypeBRuntimeControlsEnablement can show, hide or disable them when the
	 * in-parent-payload flag changes.
	 */
	private Control childRequestViewer;
	private Control localDeleteCheck;
	private Control parentPayloadAttributeViewer;

	/**
	 * Passes false as the third constructor argument to ObjectPropertiesEditor; the controls are
	 * not built here but in addControls.
	 */
	public RelationshipCDMProfileNodeEditor(IRESTServiceContext context, RelationshipCDMProfileNode object) {
		super(context, object, false);
	}

	/**
	 * Each field is null-checked because addControls may not have created it, for example the
	 * runtime controls only exist when PROPERTY_IN_PARENT_PAYLOAD was rendered; every field is
	 * then nulled so a second dispose call does nothing.
	 */
	@Override
	public void dispose() {

		if (childRequestViewer != null) {
			childRequestViewer.dispose();
			childRequestViewer = null;
		}

		if (localDeleteCheck != null) {
			localDeleteCheck.dispose();
			localDeleteCheck = null;
		}

		if (parentPayloadAttributeViewer != null) {
			parentPayloadAttributeViewer.dispose();
			parentPayloadAttributeViewer = null;
		}

		if (browseAttributes != null) {
			browseAttributes.dispose();
			browseAttributes = null;
		}

		if (viewAttribute != null) {
			viewAttribute.dispose();
			viewAttribute = null;
		}

		if (cardinalityViewer != null) {
			cardinalityViewer.dispose();
			cardinalityViewer = null;
		}

		if (parentRequestExpandableComposite != null) {
			parentRequestExpandableComposite.dispose();
			parentRequestExpandableComposite = null;

		}

		if (childRequestExpandableComposite != null) {
			childRequestExpandableComposite.dispose();
			childRequestExpandableComposite = null;

		}

		if (parentRequestVariablesProviderControl != null) {
			parentRequestVariablesProviderControl.dispose();
			parentRequestVariablesProviderControl = null;
		}

		if (childRequestVariablesProviderControl != null) {
			childRequestVariablesProviderControl.dispose();
			childRequestVariablesProviderControl = null;
		}

		if (runtimeExpandableComposite != null) {
			runtimeExpandableComposite.dispose();
			runtimeExpandableComposite = null;
		}

		if (expandableCompositeAdapter != null) {
			expandableCompositeAdapter.dispose();
			expandableCompositeAdapter = null;
		}

		if (typeExpandableComposite != null) {
			typeExpandableComposite.dispose();
			typeExpandableComposite = null;
		}

		hyperLinkListener = null;

		// PROPERTY_PKEY is a static, shared property, so without this removal the listener would
		// keep firing stale updates into the widgets of a closed editor.
		RelationshipCDMProfileNode.PROPERTY_PKEY.removeListener(pkeyPropertyListener);
		pkeyPropertyListener = null;

		// Runs last so that the base class tears down its binding helpers after this class has
		// released its own widgets.
		super.dispose();
	}

	/**
	 * Properties are handled in the order returned by ObjectPropertyUtil, and the type section
	 * state is built up along the way: PRIMARY_TYPE must come before CARDINALITY, PKEY and the
	 * side labels, and FOREIGN_TYPE before FKEY, because those branches use
	 * typeExpandableComposite, typeAGroup or typeBGroup.
	 */
	@Override
	protected void addControls(IManagedForm managedForm, FormToolkit toolkit, Composite parent) {
		expandableCompositeAdapter = new DTRTUIUtil.ExpandableCompositeAdapter(managedForm);
		// Group containers for the two relationship sides; they stay null until the PRIMARY_TYPE
		// and FOREIGN_TYPE properties are reached.
		Composite typeAGroup = null;
		Composite typeBGroup = null;
		// A null property list leaves the form empty; null entries and properties rejected by
		// shouldRender are skipped one by one.
		List<? extends IObjectProperty> objectProperties = ObjectPropertyUtil.getObjectProperties(getObject());
		if (objectProperties != null) {

			for (int i = 0; i < objectProperties.size(); i++) {
				IObjectProperty objectProperty = objectProperties.get(i);
				if (objectProperty != null && shouldRender(objectProperty)) {
					// The primary type opens the collapsible type section and becomes the first
					// entry of group A.
					if (objectProperty == RelationshipCDMProfileNode.PROPERTY_PRIMARY_TYPE) {
						// expandable
						typeExpandableComposite = DTRTUIUtil.createSectionExpandableComposite(toolkit, parent,
								ExpandableComposite.TWISTIE | ExpandableComposite.CLIENT_INDENT
										| ExpandableComposite.COMPACT | ExpandableComposite.EXPANDED
										| ExpandableComposite.SHORT_TITLE_BAR,
								Messages.relationshipTypes, expandableCompositeAdapter);

						// Grabs the horizontal space and spans two columns of the parent's layout
						// so the section fills a full row.
						DTRTUIUtil.applyGrabHorizontallyGridData(typeExpandableComposite).horizontalSpan = 2;
						Composite client = (Composite) typeExpandableComposite.getClient();
						// The three columns hold group A, the cardinality composite and group B,
						// in the order they are created from the property list.
						if (horizontalTypeOrientation) {
							GridLayoutFactory.fillDefaults().numColumns(3).equalWidth(false).applyTo(client);
						} else {
							GridLayoutFactory.fillDefaults().numColumns(1).applyTo(client);
						}
						DTRTUIUtil.applyGrabAllGridData(client);
						// The groups go straight into the section client, so the client's column
						// count decides whether group A, cardinality and group B sit side by side
						// or stacked.
						typeAGroup = createGroup(managedForm, toolkit, (Composite) typeExpandableComposite.getClient());
						addHyperlinkObjectViewer(managedForm, toolkit, typeAGroup, objectProperty);
					} else if (objectProperty == RelationshipCDMProfileNode.PROPERTY_CARDINALITY) {
						// Cardinality is placed in the section client between the two groups, not
						// inside either group.
						addCardinalityViewer(managedForm, toolkit, (Composite) typeExpandableComposite.getClient(),
								RelationshipCDMProfileNode.PROPERTY_CARDINALITY);
					} else if (objectProperty == RelationshipCDMProfileNode.PROPERTY_IN_PARENT_PAYLOAD) {
						// The in-parent-payload property is the trigger for building the whole
						// runtime section once, and that section also lays out the five
						// request-related properties excluded by the next condition.
						addRuntimeOptionsViewer(managedForm, toolkit, parent);
					} else if (objectProperty != RelationshipCDMProfileNode.PROPERTY_PARENT_REQUEST
							&& objectProperty != RelationshipCDMProfileNode.PROPERTY_PARENT_PAYLOAD_ATTR
							&& objectProperty != RelationshipCDMProfileNode.PROPERTY_PARENT_REQUEST_DELETE_LOCAL
							&& objectProperty != RelationshipCDMProfileNode.PROPERTY_CHILD_REQUEST
							&& objectProperty != RelationshipCDMProfileNode.PROPERTY_CHILD_REQUEST_DELETE_LOCAL) {
						// Reached only for properties that the runtime section does not own; the
						// side labels and keys are routed to their side's group, and anything else
						// falls through to the editor parent.
						if (objectProperty == RelationshipCDMProfileNode.PROPERTY_PRIMARY_SIDE_LABEL) {
							renderObjectProperty(managedForm, toolkit, typeAGroup, objectProperty);
						} else if (objectProperty == RelationshipCDMProfileNode.PROPERTY_PKEY) {
							// The returned helper is used further down to reach the primary key's
							// TextViewer so its list of possible values can be refreshed.
							ObjectSimplePropertyBindingHelper<?> helper = renderObjectProperty(managedForm, toolkit,
									typeAGroup, objectProperty);
							// The refresh hook is added only when the target observable can report
							// the widget it observes, and that widget is cast to TextViewer.
							if (helper.getTargetObservableValue() instanceof IObserving) {
								IObserving observableValue = (IObserving) helper.getTargetObservableValue();
								TextViewer pkeyViewer = (TextViewer) observableValue.getObserved();
								// When the primary key property goes stale, its possible values
								// may have changed, so the viewer's choices are reloaded.
								pkeyPropertyListener = new BaseObjectListener(getContext(),
										getObject()) {
									@Override
									protected void handleStale(IObjectProperty objectProperty) {
										if (!parent.isDisposed()) { // we can use
																	// the parent
																	// here
																	// because
																	// pkey is
																	// in the
																	// top
																	// section
																	// and the
																	// controls
																	// that
																	// would
																	// could
																	// rendered
																	// into the
																	// expandable
																	// section
																	// have not
																	// yet been
																	// created
											parent.getDisplay().asyncExec(new Runnable() {
												@Override
												public void run() {
													// Runs on the UI thread through asyncExec: it
													// reloads the choices first, then pushes the model
													// values back into the targets, and last repaints,
													// so the selected key is matched against the new
													// list.
													pkeyViewer.setValues(
															RelationshipCDMProfileNode.PROPERTY_PKEY.getPossibleValues(
																	getContext(), getObject()));
													getDataBindingContext().updateTargets();
													pkeyViewer.refresh();
												}
											});
										}
									}
								};
								// Registered on the shared static property and removed again in
								// dispose.
								RelationshipCDMProfileNode.PROPERTY_PKEY.addListener(pkeyPropertyListener);
							}
						} else if (objectProperty == RelationshipCDMProfileNode.PROPERTY_FOREIGN_TYPE) {
							// The foreign type starts group B, in the same section client as group
							// A.
							typeBGroup = createGroup(managedForm, toolkit,
									(Composite) typeExpandableComposite.getClient());
							addHyperlinkObjectViewer(managedForm, toolkit, typeBGroup, objectProperty);
						} else if (objectProperty == RelationshipCDMProfileNode.PROPERTY_FKEY) {
							// The foreign key gets a read-only browse viewer instead of the
							// default row, because it holds a list of attributes picked from a
							// dialog.
							addForeignKeyViewer(managedForm, toolkit, typeBGroup, objectProperty);
						} else if (objectProperty == RelationshipCDMProfileNode.PROPERTY_FOREIGN_SIDE_LABEL) {
							renderObjectProperty(managedForm, toolkit, typeBGroup, objectProperty);
						} else {
							// Properties without a special case are rendered directly into the
							// editor parent, outside both sections.
							renderObjectProperty(managedForm, toolkit, parent, objectProperty);
						}
					}

				}
			}
		}

	}

	/**
	 * Builds a bordered two-column group (label and control per row), with 10-pixel side margins
	 * and 10 extra pixels at the bottom; the toolkit and form arguments are not used.
	 */
	private Composite createGroup(IManagedForm managedForm, FormToolkit toolkit, Composite parent) {
		Group group = new Group(parent, SWT.SHADOW_OUT);
		DTRTUIUtil.applyGrabHorizontallyGridData(group);
		GridLayoutFactory.fillDefaults().numColumns(2).margins(10, 0)
				.extendedMargins(0, 0, 0, 10).applyTo(group);
		return group;
	}

	/**
	 * Builds a describable row whose value can be followed as a link: link clicks go to the shared
	 * hyperlink listener, and a URI action executor handles the viewer's actions.
	 */
	private void addHyperlinkObjectViewer(IManagedForm managedForm, FormToolkit toolkit, Composite parent,
			IObjectProperty objectProperty) {
		ObjectSimplePropertyBindingHelper<IObservableValue> bindingHelper = ObjectPropertyUIUtil
				.createDescribableViewerRow(getContext(), getObject(), objectProperty, toolkit, parent,
						getHyperlinkListener(), new ObjectPropertyUIUtil.BasicURIViewerActionExecutor(), null);

		addBindingHelper(bindingHelper);
	}

	/**
	 * Wraps the cardinality viewer, its label and a reverse link in their own composite inside the
	 * type section client, and sets the viewer's input to the edited node.
	 */
	private void addCardinalityViewer(IManagedForm managedForm, FormToolkit toolkit, Composite outer,
			IObjectProperty objectProperty) {
		Composite parent = toolkit.createComposite(outer);
		final ImageHyperlink reverse;
		// Side-by-side layout: a single column stacks the label, the cardinality viewer and the
		// reverse link so they sit between groups A and B.
		if (horizontalTypeOrientation) {
			GridLayoutFactory.fillDefaults().numColumns(1).applyTo(parent);
			Label label = DTRTUIUtil.createSectionLabel(toolkit, parent,
					RelationshipCDMProfileNode.PROPERTY_CARDINALITY.getLabelforWidget());
			GridDataFactory.swtDefaults().align(SWT.CENTER, SWT.END).applyTo(label);
			cardinalityViewer = new CardinalityViewer((IRESTServiceContext) getContext(), managedForm, toolkit, parent,
					horizontalTypeOrientation);
			GridDataFactory.swtDefaults().align(SWT.CENTER, SWT.CENTER).applyTo(cardinalityViewer.getControl());
			cardinalityViewer.setInput(getObject());
			reverse = toolkit.createImageHyperlink(parent, SWT.NONE);
			GridDataFactory.swtDefaults().align(SWT.BEGINNING, SWT.FILL).applyTo(label);
			reverse.setImage(DTRTUIUtil.getImage(CDMProfileBundleIcon.REVERSE_CARDINALITY_ICON));
			GridDataFactory.swtDefaults().align(SWT.CENTER, SWT.BEGINNING).applyTo(reverse);
		} else {
			// Stacked layout: five columns holding a grabbing spacer, the label, an 80 by 80
			// viewer, the reverse link and a second grabbing spacer, so the two spacers share the
			// extra width and keep the middle three centred.
			DTRTUIUtil.applyGrabHorizontallyGridData(parent);
			GridLayoutFactory.fillDefaults().numColumns(5).applyTo(parent);
			Label spc1 = DTRTUIUtil.createSectionLabel(toolkit, parent, "");
			DTRTUIUtil.applyGrabHorizontallyGridData(spc1);
			Label label = DTRTUIUtil.createSectionLabel(toolkit, parent,
					RelationshipCDMProfileNode.PROPERTY_CARDINALITY.getLabelforWidget());
			GridDataFactory.swtDefaults().align(SWT.END, SWT.CENTER).applyTo(label);
			cardinalityViewer = new CardinalityViewer((IRESTServiceContext) getContext(), managedForm, toolkit, parent,
					horizontalTypeOrientation);
			GridDataFactory.swtDefaults().align(SWT.CENTER, SWT.CENTER).hint(80, 80)
					.applyTo(cardinalityViewer.getControl());
			cardinalityViewer.setInput(getObject());
			reverse = toolkit.createImageHyperlink(parent, SWT.NONE);
			GridDataFactory.swtDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(label);
			reverse.setImage(DTRTUIUtil.getImage(CDMProfileBundleIcon.REVERSE_CARDINALITY_ICON));
			Label spc2 = DTRTUIUtil.createSectionLabel(toolkit, parent, "");
			DTRTUIUtil.applyGrabHorizontallyGridData(spc2);
		}
		// The reverse link passes the viewer control's shell to
		// CDMProfileUtils.reverseRelationshipCardinality, which works on the edited node.
		reverse.setToolTipText(Messages.reverseCardinalityLabel);
		reverse.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(HyperlinkEvent e) {
				CDMProfileUtils.reverseRelationshipCardinality((IRESTServiceContext) getContext(),
						cardinalityViewer.getControl().getShell(), getObject());

			}
		});

	}

	/**
	 * Builds a label plus text viewer bound to the foreign key property, where the only way to
	 * change the value is the browse action, through the button or by double-clicking the text.
	 */
	private void addForeignKeyViewer(IManagedForm managedForm, FormToolkit toolkit, Composite parent,
			IObjectProperty objectProperty) {
		Label label = DTRTUIUtil.createSectionLabel(toolkit, parent, objectProperty.getLabelforWidget());
		label.setToolTipText(objectProperty.getDescriptor().getToolTipText());
		// Only the browse action is offered, so the user cannot type or clear the key list
		// directly.
		final TextViewer textViewer = ObjectPropertyUIUtil.createTextViewer(toolkit, parent,
				new DTRTViewer.IViewerAction[] { DTRTViewer.ACTION_BROWSE });
		Text text = (Text) textViewer.getControl();
		// Besides setEditable(false), key events are swallowed so keyboard input never changes the
		// displayed text.
		disableTextViewer(text);
		// Double-clicking the read-only text opens the same attribute dialog as the browse action.
		text.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				handleViewerAction(textViewer, DTRTViewer.ACTION_BROWSE);
			}
		});

		// Sends the viewer's actions to handleViewerAction; a false return there leaves the action
		// to the executor's default behaviour.
		ObjectPropertyUIUtil.BasicViewerActionExecutor actionExecutor = new ObjectPropertyUIUtil.BasicViewerActionExecutor() {
			@Override
			protected boolean doExecuteAction(DTRTViewer viewer, DTRTViewer.IViewerAction action) throws Exception {
				return handleViewerAction(viewer, action);
			}
		};
		// setup viewer with observable
		ObjectSimplePropertyBindingUIHelper<?> bindingHelper = new ObjectSimplePropertyBindingUIHelper(
				DTRTViewer.observeInput(textViewer, actionExecutor),
				new ObjectSimplePropertyObservableValue(getContext(), getObject(), objectProperty));

		// The converters turn the list value into display text for the viewer and map the viewer
		// value back to the model, both based on the foreign key property.
		bindingHelper.setModelToTargetConverter(
				new ObjectSimplePropertyBindingHelper.ModelToStringConverter(objectProperty));
		bindingHelper.setTargetToModelConverter(
				new ObjectSimplePropertyBindingHelper.TargetToModelConverter(objectProperty));

		addBindingHelper(bindingHelper);

	}

	/**
	 * Blocks editing twice over: setEditable covers normal input, and the key listener cancels
	 * press and release events with doit = false.
	 */
	private void disableTextViewer(Text text) {
		text.setEditable(false);
		text.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				e.doit = false;
			}

			@Override
			public void keyReleased(KeyEvent e) {
				e.doit = false;
			}
		});
	}

	/**
	 * The unchecked cast assumes PROPERTY_FKEY's value is a list of attribute nodes; it serves as
	 * the dialog's initial selection.
	 */
	@SuppressWarnings("unchecked")
	private List<AttributeCDMProfileNode> getFKeyAttributeProfileObjectNodes() {
		return (List<AttributeCDMProfileNode>) RelationshipCDMProfileNode.PROPERTY_FKEY.getValue(getContext(),
				getObject());
	}

	/**
	 * Handles only the browse action; any other action returns false so the caller's default
	 * handling applies.
	 */
	private boolean handleViewerAction(final DTRTViewer fkeyViewer, DTRTViewer.IViewerAction action) {
		if (action == DTRTViewer.ACTION_BROWSE) {

			// The dialog's choices are a copy of the foreign type node's attributes, so the dialog
			// never works on the node's own list.
			List<AttributeCDMProfileNode> attributes = new ArrayList<>(
					getObject().getForeignTypeNode().getAttributes());
			// One-element holder that the anonymous validator can write to; it holds the last
			// valid selection, or null while the selection is invalid.
			final Object[] selectedAttributes = new Object[1];

			List<AttributeCDMProfileNode> fKeyAttributeProfileObjectNodes = getFKeyAttributeProfileObjectNodes();

			// The dialog starts with the current foreign key attributes selected and checks each
			// change of selection with PROPERTY_FKEY.validateValue.
			ObjectSelectionDialog<AttributeCDMProfileNode> dialog = new ObjectSelectionDialog<>(
					fkeyViewer.getControl().getShell(), attributes, fKeyAttributeProfileObjectNodes,
					new ObjectSelectionDialog.IValidator<AttributeCDMProfileNode>() {
						@Override
						public IStatus validate(List<AttributeCDMProfileNode> selectedObjects) {
							// Cleared before validating, so when the dialog closes the holder
							// never keeps an earlier selection that later became invalid.
							selectedAttributes[0] = null;
							IStatus status = RelationshipCDMProfileNode.PROPERTY_FKEY.validateValue(getContext(),
									getObject(), selectedObjects);
							if (status.isOK()) {
								selectedAttributes[0] = selectedObjects;
							}
							return status;
						}
					}, Messages.selectAttributesTitle, Messages.selectAttributesMessage);

			// The dialog is created before opening so its viewer exists when tooltip support is
			// attached and when the dialog is centred on the viewer's shell.
			dialog.create();
			ColumnViewerToolTipSupport.enableFor(dialog.getViewer());
			DTRTUIUtil.centerDialog(fkeyViewer.getControl().getShell(), dialog);

			// On OK the last validated list replaces the foreign key through a set command run
			// with a progress dialog; on cancel nothing is changed.
			if (dialog.open() == Window.OK) {
				assert selectedAttributes[0] != null;
				assert ((List<?>) selectedAttributes[0]).size() > 0;
				ICommand setCommand = createSetCommand((List<AttributeCDMProfileNode>) selectedAttributes[0]);
				DTRTUIUtil.executeWithProgressMonitorDialog(fkeyViewer.getControl().getShell(),
						getContext().setExecuteCommand(setCommand));
			}
			// Returns true after either OK or cancel, because browse was handled here and must not
			// fall through to the default logic.
			return true;
		} else {
			// check using default logic
			return false;
		}
	}

	/**
	 * Builds, but does not run, a set command that replaces PROPERTY_FKEY on the edited node with
	 * the given attribute list.
	 */
	private ICommand createSetCommand(List<AttributeCDMProfileNode> currentAttributes) {
		ISetCommand command = getContext().createCommand(ISetCommand.class);
		command.setObject(getObject());
		command.setProperty(RelationshipCDMProfileNode.PROPERTY_FKEY);
		command.setValue(currentAttributes);
		return command;
	}

	/**
	 * Builds the runtime section: an indented type A area for the parent request, then an indented
	 * type B area where the child data comes either from an attribute in the parent payload or
	 * from a separate child request, with change listeners keeping the payload flag in step with
	 * those choices.
	 */
	private void addRuntimeOptionsViewer(IManagedForm managedForm, FormToolkit toolkit, Composite parent) {

		// expandable
		runtimeExpandableComposite = DTRTUIUtil.createSectionExpandableComposite(toolkit, parent,
				ExpandableComposite.TWISTIE | ExpandableComposite.CLIENT_INDENT | ExpandableComposite.COMPACT
						| ExpandableComposite.EXPANDED | ExpandableComposite.SHORT_TITLE_BAR,
				Messages.relationshipRuntime, expandableCompositeAdapter);

		// Spans two columns of the editor parent and grabs space in both directions.
		DTRTUIUtil.applyGrabAllGridData(runtimeExpandableComposite).horizontalSpan = 2;

		Composite client = (Composite) runtimeExpandableComposite.getClient();

		// Two columns so each row can be a label and its control; labels that cover a full row
		// span both.
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(client);
		DTRTUIUtil.applyGrabAllGridData(client);

		Label sectionLabel = DTRTUIUtil.createSectionLabel(toolkit, client, Messages.relationshipRuntimeLabel);
		DTRTUIUtil.applyGrabHorizontallyGridData(sectionLabel).horizontalSpan = 2;

		// create the composite to be used for the type A groups
		Composite typeAComposite = toolkit.createComposite(client); // Typically
																	// type A
		GridData typeACompositeData = DTRTUIUtil.applyGrabHorizontallyGridData(typeAComposite);
		// Indenting by 20 pixels sets the type A rows off under their section label.
		typeACompositeData.horizontalIndent = 20; // Make type a controls be
													// indented
		typeACompositeData.horizontalSpan = 2;
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(typeAComposite);

		// Parent request selector, listed against the foreign type's name when there are no
		// choices; noClear is false so its clear action can be enabled.
		ObjectSimplePropertyBindingHelper<?> parentRequestViewerHelper = createHyperlinkableTextViewer(managedForm, toolkit,
				typeAComposite, RelationshipCDMProfileNode.PROPERTY_PARENT_REQUEST, false,
				Messages.chooseRequestTitle, Messages.chooseRequestMessage,
				NLS.bind(Messages.noPossibleRequestsMessage, getForeignType().getName()));
		addBindingHelper(parentRequestViewerHelper);
		// Builds the parent request variables section and its provider control only; that
		// control's widgets are made later in createChildRequestVariablesSection, so this call
		// must come first.
		createParentRequestVariablesSection(managedForm, toolkit, typeAComposite, getContext(), this, parentRequestViewerHelper,
				(CDMProfileRequestObjectProperty<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject, Attribute>) RelationshipCDMProfileNode.PROPERTY_PARENT_REQUEST);
		// Checkbox row for deleting local rows for the parent request.
		ObjectSimplePropertyBindingHelper<?> parentLocalRowsCheckHelper = ObjectPropertyUIUtil.createCheckRow(getContext(),
				getObject(), RelationshipCDMProfileNode.PROPERTY_PARENT_REQUEST_DELETE_LOCAL, toolkit,
				typeAComposite);
		addBindingHelper(parentLocalRowsCheckHelper);

		// create group to be used for type b
		Label typeBLabel = DTRTUIUtil.createSectionLabel(toolkit, client, Messages.relationshipRuntimeTypeBDataLabel);

		// The type B label takes a full row so its indented composite starts on the row below.
		DTRTUIUtil.applyGrabHorizontallyGridData(typeBLabel).horizontalSpan = 2;
		Composite typeBComposite = toolkit.createComposite(client); // Typically
																	// type B
		GridData typeBCompositeData = DTRTUIUtil.applyGrabAllGridData(typeBComposite);
		typeBCompositeData.horizontalIndent = 20; // Make type b controls be
													// indented
		typeBCompositeData.horizontalSpan = 2;
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(typeBComposite);

		// The in-parent-payload checkbox is created first because both listeners below set its
		// value.
		ObjectSimplePropertyBindingHelper<?> inParentPayloadCheckHelper = ObjectPropertyUIUtil.createCheckRow(getContext(), getObject(),
				RelationshipCDMProfileNode.PROPERTY_IN_PARENT_PAYLOAD, toolkit, typeBComposite);
		addBindingHelper(inParentPayloadCheckHelper);
		// Payload attribute selector with noClear true, so its clear action is always disabled;
		// the empty-list message uses both type names.
		ObjectSimplePropertyBindingHelper<?> parentPayloadAttrViewerHelper = createHyperlinkableTextViewer(managedForm,
				toolkit, typeBComposite, RelationshipCDMProfileNode.PROPERTY_PARENT_PAYLOAD_ATTR, true,
				Messages.chooseAttributeTitle, Messages.specifyAttributeMessage,
				NLS.bind(Messages.noPossibleAttributesMessage, getPrimaryType().getName(), getForeignType().getName()));
		addBindingHelper(parentPayloadAttrViewerHelper);
		// Choosing a payload attribute checks the in-parent-payload flag, and a null attribute
		// value unchecks it.
		parentPayloadAttrViewerHelper.getObjectObservableValue().addChangeListener(new IChangeListener() {
			@Override
			public void handleChange(ChangeEvent event) {
				ObjectSimplePropertyObservableValue source = (ObjectSimplePropertyObservableValue) event.getSource();
				inParentPayloadCheckHelper.getObjectObservableValue().setValue(source.getValue() != null);
			}
		});

		// Section label takes up the space with this label so the OR and the
		// Request
		// viewer line up
		DTRTUIUtil.createSectionLabel(toolkit, typeBComposite, "");
		// The empty label fills the label column so the "or" text sits in the control column above
		// the child request viewer.
		DTRTUIUtil.createSectionLabel(toolkit, typeBComposite, Messages.or);

		// Child request selector, listed against the primary type's name when there are no
		// choices.
		ObjectSimplePropertyBindingHelper<?> childRequestViewerHelper = createHyperlinkableTextViewer(managedForm,
				toolkit, typeBComposite, RelationshipCDMProfileNode.PROPERTY_CHILD_REQUEST, false,
				Messages.chooseRequestTitle, Messages.chooseRequestMessage,
				NLS.bind(Messages.noPossibleRequestsMessage, getPrimaryType().getName()));
		addBindingHelper(childRequestViewerHelper);
		// add the local delete check once the relation ship section
		ObjectSimplePropertyBindingHelper<?> localRowsCheckHelper = ObjectPropertyUIUtil.createCheckRow(getContext(), getObject(),
				RelationshipCDMProfileNode.PROPERTY_CHILD_REQUEST_DELETE_LOCAL, toolkit, typeBComposite);
		addBindingHelper(localRowsCheckHelper);
		// The reverse link: choosing a child request clears the in-parent-payload flag, and
		// clearing the child request sets it again.
		childRequestViewerHelper.getObjectObservableValue().addChangeListener(new IChangeListener() {
			@Override
			public void handleChange(ChangeEvent event) {
				ObjectSimplePropertyObservableValue source = (ObjectSimplePropertyObservableValue) event.getSource();
				// Writing this observable fires the flag listener registered below, which updates
				// which type B controls are shown.
				inParentPayloadCheckHelper.getObjectObservableValue().setValue(source.getValue() == null);
			}
		});

		// capture the childRequest and check viewers so when the payload check
		// toggles these are enabled/check/enabled
		childRequestViewer = (Control) getFirstWidget(childRequestViewerHelper);
		// These casts assume the first widget of each helper is its control; the checkbox and the
		// two viewers are kept for later enabling and visibility changes.
		localDeleteCheck = (Control) getFirstWidget(localRowsCheckHelper);
		parentPayloadAttributeViewer = (Control) getFirstWidget(parentPayloadAttrViewerHelper);
		// Initial enablement: the local delete checkbox is enabled only while the child request
		// viewer is visible; the explicit call below then applies the current flag value.
		localDeleteCheck.setEnabled(childRequestViewer.getVisible());

		// The flag listener counts the box as checked only when the value is Boolean.TRUE,
		// compared by reference; false or null show the child request path.
		inParentPayloadCheckHelper.getObjectObservableValue().addChangeListener(new IChangeListener() {
			@Override
			public void handleChange(ChangeEvent event) {
				ObjectSimplePropertyObservableValue source = (ObjectSimplePropertyObservableValue) event.getSource();
				// Example: checking the box shows the attribute viewer, hides the child request
				// viewer and disables the local delete checkbox; unchecking does the opposite.
				handleTypeBRuntimeControlsEnablement(source.getValue() == Boolean.TRUE);
			}
		});
		// set the send to parent on load controls initial state
		boolean checked = (boolean) inParentPayloadCheckHelper.getObjectObservableValue().getValue();
		// Applies the stored flag at load time, since the change listener fires only on later
		// changes.
		handleTypeBRuntimeControlsEnablement(checked);
		// Also creates the parent request variables controls, so it depends on
		// createParentRequestVariablesSection having run.
		createChildRequestVariablesSection(managedForm, toolkit, typeBComposite, getContext(), this, childRequestViewerHelper, 
				(CDMProfileRequestObjectProperty<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject, Attribute>) RelationshipCDMProfileNode.PROPERTY_CHILD_REQUEST);

		// Packs the client after its rows and variables sections are added, so its size reflects
		// all its children.
		runtimeExpandableComposite.getClient().pack();

	}

	/**
	 * With the payload flag checked, the child data comes from the parent payload attribute, so
	 * the child request viewer is hidden and its local delete option disabled; otherwise the
	 * reverse applies.
	 */
	private void handleTypeBRuntimeControlsEnablement(boolean parentPayloadChecked) {
		parentPayloadAttributeViewer.setVisible(parentPayloadChecked);
		childRequestViewer.setVisible(!parentPayloadChecked);
		localDeleteCheck.setEnabled(!parentPayloadChecked);
	}

	/**
	 * Both type lookups go through the node's decorated object and supply the names used in the
	 * "no possible values" messages.
	 */
	private ComplexType getForeignType() {
		return getObject().getDecoratedObject().getForeignType();
	}

	private ComplexType getPrimaryType() {
		return getObject().getDecoratedObject().getPrimaryType();
	}

	/**
	 * Narrows the base class return type, so the node-specific accessors can be called without a
	 * cast at every call site.
	 */
	@Override
	public RelationshipCDMProfileNode getObject() {
		return (RelationshipCDMProfileNode) super.getObject();
	}

	
	/**
	 * Creates the parent request variables section and a provider control bound to the foreign
	 * type node; the supplier hands the control this section, and its widgets are created later.
	 */
	private void createParentRequestVariablesSection(IManagedForm managedForm, 
			FormToolkit toolkit, Composite parent, IOEPEExecutableContext context, 
			RelationshipCDMProfileNodeEditor relationshipCDMProfileNodeEditor, ObjectSimplePropertyBindingHelper<?> helper, CDMProfileRequestObjectProperty<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject, Attribute> objectProperty) {
		this.parentRequestExpandableComposite = this.createVariablesExpandableCompositeSection(managedForm, toolkit, parent);	
		// The lambda reads the field at call time, so the provider sees whichever composite the
		// field holds when it asks.
		this.parentRequestVariablesProviderControl = new VariablesProviderControl<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject, Attribute>(getContext(), this, getObject().getForeignTypeNode(), objectProperty, () -> parentRequestExpandableComposite, helper);
	}
	
	/**
	 * Creates the child request variables section with a provider control bound to the primary
	 * type node, then builds the widgets of both child and parent providers.
	 */
	private void createChildRequestVariablesSection(IManagedForm managedForm, 
			FormToolkit toolkit, Composite parent, IOEPEExecutableContext context, 
			RelationshipCDMProfileNodeEditor relationshipCDMProfileNodeEditor, ObjectSimplePropertyBindingHelper<?> helper, CDMProfileRequestObjectProperty<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject, Attribute> objectProperty) {
		this.childRequestExpandableComposite = this.createVariablesExpandableCompositeSection(managedForm, toolkit, parent);
		this.childRequestVariablesProviderControl = new VariablesProviderControl<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject, Attribute>(getContext(), this, getObject().getPrimaryTypeNode(), objectProperty, () -> childRequestExpandableComposite, helper);
		// Each provider gets a new client composite that initializeExpandableCompositeClient sets
		// on its expandable section.
		childRequestVariablesProviderControl.createControl(toolkit, initializeExpandableCompositeClient(toolkit, this.childRequestExpandableComposite));
		parentRequestVariablesProviderControl.createControl(toolkit, initializeExpandableCompositeClient(toolkit, this.parentRequestExpandableComposite));
	}
	
	/**
	 * Creates a one-column composite that fills the expandable section, sets it as the section's
	 * client, and makes the section visible before returning the composite.
	 */
	private Composite initializeExpandableCompositeClient(FormToolkit toolkit, ExpandableComposite expandableComposite) {
		Composite client = toolkit.createComposite(expandableComposite);
		GridLayoutFactory.fillDefaults().applyTo(client);
		DTRTUIUtil.applyGrabAllGridData(client);
		expandableComposite.setClient(client);
		expandableComposite.setVisible(true);
		return client;
	}

	/**
	 * Creates a variables section titled with the shared variable providers title, registered with
	 * the adapter that tracks expanded states.
	 */
	private ExpandableComposite createVariablesExpandableCompositeSection(IManagedForm managedForm, FormToolkit toolkit,
			Composite parent) {
		int style = ExpandableComposite.TREE_NODE | ExpandableComposite.CLIENT_INDENT;
		// override the expanded state if the user previously closed the
		// expandable composite
		style = expandableCompositeAdapter.adjustExpandedState(Messages.variableProvidersSectionTitle, style);

		ExpandableComposite expandableComposite = DTRTUIUtil.createSectionExpandableComposite(toolkit, parent,
				Messages.variableProvidersSectionTitle, expandableCompositeAdapter);
		GridData gridData = DTRTUIUtil.applyGrabHorizontallyGridData(expandableComposite);
		// Preferred height of 40 pixels, spanning both columns of the two-column type composite it
		// is created in.
		gridData.heightHint = 40;
		gridData.horizontalSpan = 2;
		return expandableComposite;
	}
	// we should support creation of viewers with custom creation and/or action handling options
    private ObjectSimplePropertyBindingHelper<?> createHyperlinkableTextViewer(IManagedForm managedForm, FormToolkit toolkit, Composite parent,
    		IObjectProperty objectProperty, boolean noClear, String title, String message, String noPossibleValuesMessage) {
    	// Every viewer built here offers these four actions; the enablement handler below switches
    	// them as a group.
    	IViewerAction[] actions = new DTRTViewer.IViewerAction[]{TextViewer.ACTION_SELECTION, TextViewer.ACTION_MODIFY, TextViewer.ACTION_BROWSE, TextViewer.ACTION_CLEAR};
        // Browse opens a single-choice list of the property's possible values and sets the chosen
        // one, clear sets the property to null, and other actions go to the default executor; each
        // change runs as an ISetCommand with a progress dialog.
        ObjectSimplePropertyBindingHelper<?> observableBindingHelper = ObjectPropertyUIUtil.createDescribableViewerRow(getContext(), getObject(),
                objectProperty, toolkit, parent, getHyperlinkListener(),
            new ObjectPropertyUIUtil.BasicViewerActionExecutor() {
                protected boolean doExecuteAction(final DTRTViewer viewer, IViewerAction action) throws Exception {
                    if (action == DTRTViewer.ACTION_BROWSE) {
                        // The property is read from the control's stored data, so no property
                        // gives an empty list and the "no possible values" message.
                        List<?> possibleValues = getPossibleValues(viewer);
                        if (!possibleValues.isEmpty()) {
                            // Single-selection table, so at most one value can be returned.
                            ListDialog dialog = new ListDialog(viewer.getShell()) {
                                protected int getTableStyle() {
                                    return SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE;
                                }
                            };
                            dialog.setTitle(title);
                            dialog.setMessage(message);
                            dialog.setContentProvider(ArrayContentProvider.getInstance());
                            dialog.setLabelProvider(new DescribableLabelProvider());
                            // The current value starts selected, so the user sees what is set now.
                            dialog.setInitialElementSelections(Collections.singletonList(viewer.getInput()));
                            dialog.setInput(possibleValues);

                            DTRTUIUtil.centerDialog(parent.getShell(), dialog);

                            dialog.create();
                            ColumnViewerToolTipSupport.enableFor(dialog.getTableViewer()); // make
                                                                                           // an
                                                                                           // assumption
                                                                                           // that
                                                                                           // the
                                                                                           // dialog
                                                                                           // will
                                                                                           // be
                                                                                           // based
                                                                                           // off
                                                                                           // of
                                                                                           // a
                                                                                           // table.
                                                                                           // Other
                                                                                           // viewers
                                                                                           // are
                                                                                           // used
                                                                                           // that
                                                                                           // do
                                                                                           // not
                                                                                           // support
                                                                                           // TableViewer.
                                                                                           // We
                                                                                           // need
                                                                                           // a
                                                                                           // table
                                                                                           // viewer
                                                                                           // interface
                                                                                           // to
                                                                                           // better
                                                                                           // support
                                                                                           // this
                                                                                           // scenario
                            dialog.getTableViewer().addSelectionChangedListener(new ISelectionChangedListener() {
                                @Override
                                public void selectionChanged(SelectionChangedEvent event) {
                                    if (dialog.getOkButton() != null) {
                                        StructuredSelection sel = (StructuredSelection) event.getSelection();
                                        // OK is enabled only for a non-empty selection that
                                        // differs from the viewer's current input, so re-choosing
                                        // the current value cannot be confirmed.
                                        dialog.getOkButton().setEnabled(sel != null && !sel.isEmpty() && sel.getFirstElement() != viewer.getInput());
                                    }
                                }
                            });
                            // OK starts disabled even though the current value is selected, and
                            // becomes enabled only after the selection changes.
                            dialog.getOkButton().setEnabled(false); // Wait
                                                                    // for
                                                                    // selection
                            if (dialog.open() == Window.OK) {
                                Object[] selectedObjects = dialog.getResult();

                                assert (selectedObjects.length == 1);

                                // This lookup gets the property from the viewer that raised the
                                // action, since one executor class serves the parent request,
                                // child request and payload attribute viewers.
                                IObjectProperty objectProperty = getObjectProperty(viewer);

                                ISetCommand command = getContext().createCommand(ISetCommand.class);
                                command.setObject(getObject());
                                command.setProperty(objectProperty);
                                command.setValue(selectedObjects[0]);
                                DTRTUIUtil.executeWithProgressMonitorDialog(viewer.getShell(), getContext().setExecuteCommand(command));
                            } else {
                                // Cancel returns false, so the action does not count as handled.
                                return false;
                            }
                        } else {
                            MessageDialog.openInformation(parent.getShell(), Messages.noPossibleValuesTitle,
                                	noPossibleValuesMessage);
                            return false;
                        }
                    } else if (action == TextViewer.ACTION_CLEAR) {
                        // Clear writes null through a set command and then returns true.
                        IObjectProperty objectProperty = getObjectProperty(viewer);
                        ISetCommand command = getContext().createCommand(ISetCommand.class);
                        command.setObject(getObject());
                        command.setProperty(objectProperty);
                        command.setValue(null);
                        DTRTUIUtil.executeWithProgressMonitorDialog(viewer.getShell(), getContext().setExecuteCommand(command));
                    } else {
                        // Selection, modify and any other action use the default executor
                        // behaviour.
                        return super.doExecuteAction(viewer, action);
                    }
                    return true;
                }
            }, new IViewerActionEnablementHandler() {
                // Actions follow the control's enabled state, except that clear stays disabled
                // whenever noClear is set, whatever the control's state.
                public void handleActionEnablement(DTRTViewer viewer) {
                    boolean enable = viewer.getControl().isEnabled();
                    for(IViewerAction action : actions) {
                    	if (action == TextViewer.ACTION_CLEAR && noClear) {
                    		viewer.setActionEnabled(action, false);
                    	} else
                    		viewer.setActionEnabled(action, enable);
                    }
                }
            }, actions);

        // Tags the first widget with its property, which getObjectProperty later reads from
        // viewer.getControl(); this relies on that first widget being the viewer's control.
        Widget widget = getFirstWidget(observableBindingHelper);
        widget.setData(OBJECT_PROPERTY, objectProperty);
        return observableBindingHelper;
    }

    /**
     * The listener is created on first use and then reused; a clicked link's href is sent to the
     * editor's object selection listeners as a one-element selection.
     */
    private IHyperlinkListener getHyperlinkListener() {
        if (hyperLinkListener == null) {
            hyperLinkListener = new HyperlinkAdapter() {
                public void linkActivated(HyperlinkEvent e) {
                    notifyObjectSelectionListeners(new StructuredSelection(e.getHref()));
                }
            };
        }
        return hyperLinkListener;
    }
    /**
     * Returns the possible values of the property stored on the viewer's control, or an empty list
     * when none is stored.
     */
    private List<?> getPossibleValues(DTRTViewer viewer) {
        IObjectProperty objectProperty = getObjectProperty(viewer);
        return objectProperty != null ? objectProperty.getPossibleValues(getContext(), getObject()) : Collections.emptyList();
    }

    /**
     * Reads back the property stored under OBJECT_PROPERTY; the cast assumes only IObjectProperty
     * values are stored there.
     */
    private IObjectProperty getObjectProperty(DTRTViewer viewer) {
        return (IObjectProperty) viewer.getControl().getData(OBJECT_PROPERTY);
    }

}
