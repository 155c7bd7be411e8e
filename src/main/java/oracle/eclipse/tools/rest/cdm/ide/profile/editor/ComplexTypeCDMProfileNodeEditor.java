/*
 * Builds a form editor for a complex-type profile node with four parts in order: a hyperlink to
 * the node's base REST object, the inherited property rows, an expandable attributes section and
 * an expandable relationships section. The attributes list shows only the contents of the node's
 * attributes folder, and changing the persisted property reloads that list. The relationships
 * viewer lists the node's associations, can open the selected one, and has a quick-fix action that
 * creates all relationships and reloads the list when that succeeds. A context listener added in
 * the constructor reloads the relationships list after each executed command, and dispose removes
 * it again.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import java.util.Collection;
import java.util.Collections;

import oracle.eclipse.tools.adf.dtrt.command.ICommand;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.provider.DescribableLabelProvider;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewerComparator;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DescribableViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.MultiValueViewer;
import oracle.eclipse.tools.adf.dtrt.util.DTRTBundleIcon;
import oracle.eclipse.tools.adf.dtrt.util.ExecutableContextAdapter;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectSimplePropertyBindingHelper;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectTableViewerEditor;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.RelationshipCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileUtils;
import oracle.eclipse.tools.rest.cdm.ide.util.ProfileUIUtils;
import oracle.eclipse.tools.rest.cdm.profile.util.RelationshipUtils;

import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A rest object editor that displays the overall interface properties (name, description,) as well as showing the
 * attributes & relationships map.
 */
public class ComplexTypeCDMProfileNodeEditor extends ObjectTableViewerEditor {
	public ComplexTypeCDMProfileNodeEditor(final IRESTServiceContext context,
		      final ComplexTypeCDMProfileNode object) {
		super(context, object, false);
		// Field initializers run once the super constructor returns, so contextListener is already
		// set here; dispose removes the same instance from the context.
		context.addListener(contextListener);
	}

	/**
	 * Hands the reload to runInUIThread because it touches SWT widgets. The guards skip the work
	 * if the viewer was never built, was nulled by dispose, or its control is already disposed.
	 */
	private void refreshViewers() {
		DTRTUIUtil.runInUIThread(new Runnable() {
			@Override
			public void run() {
				if (relationshipViewer != null && relationshipViewer.getControl() != null && !relationshipViewer.getControl().isDisposed()) {
					relationshipViewer.setInput(getObject());
					relationshipViewer.refresh();
				}
			}
		});
	}

	/**
	 * The listener is removed from the context before the viewer reference is cleared, so no later
	 * command can start a new reload. A reload that is already queued finds relationshipViewer
	 * null and does nothing.
	 */
	@Override
	public void dispose() {
		if (baseObjectLink != null) {
			baseObjectLink.dispose();
			baseObjectLink = null;
		}
		getContext().removeListener(contextListener);
		contextListener = null;
		relationshipViewer = null;
		super.dispose();
	}

	@Override
	protected void addControls(final IManagedForm managedForm, final FormToolkit toolkit,
			final Composite parent) {
		// Looks up the REST object that the node's decorated object names as its base, and shows
		// it as the first row of the form.
		IObject restObject = getRESTObject();
		/* add the base object reference */
		baseObjectLink = ProfileUIUtils.createRESTObjectViewer(toolkit, parent, restObject, this::handleGotoDeclaration, Messages.localDataTypeLabel);
		// Opens the declaration of whatever object the link shows when it is clicked; the null
		// check covers a click that arrives after dispose.
		baseObjectLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(final HyperlinkEvent e) {
				if (baseObjectLink != null) {
					handleGotoDeclaration((IObject)baseObjectLink.getInput());
				}
			}
		});
		
		// The inherited controls are added after the base-object link, so they appear below it in
		// the parent's layout.
		super.addControls(managedForm, toolkit, parent);
		ExpandableComposite attributesComposite = DTRTUIUtil.createSectionExpandableComposite(toolkit, parent,
				Messages.attributes, DTRTUIUtil.getExpandableCompositeAdapter(managedForm));
		// A span of 2 lets the section fill a full row of the parent's two-column grid; the
		// relationships section below uses the same setting.
		DTRTUIUtil.applyGrabAllGridData(attributesComposite).horizontalSpan = 2;
		DTRTUIUtil.ExpandableCompositeAdapter.adjustLayout(attributesComposite);
		Composite client = (Composite) attributesComposite.getClient();
		DTRTUIUtil.applyGrabHorizontallyGridData(DTRTUIUtil.createSectionLabel(toolkit, client,
				Messages.attributesDescription)).horizontalSpan = 2;
		// Fills the attributes table from getChildren, which is restricted below to the attributes
		// folder.
		addChildListControl(managedForm, toolkit, client);

		ExpandableComposite relationshipsComposite = DTRTUIUtil.createSectionExpandableComposite(toolkit, parent,
				Messages.relationshipEnds, DTRTUIUtil.getExpandableCompositeAdapter(managedForm));
		DTRTUIUtil.applyGrabAllGridData(relationshipsComposite).horizontalSpan = 2;
		DTRTUIUtil.ExpandableCompositeAdapter.adjustLayout(relationshipsComposite);
		Composite relationshipsClient = (Composite) relationshipsComposite.getClient();
		DTRTUIUtil.applyGrabHorizontallyGridData(DTRTUIUtil.createSectionLabel(toolkit, relationshipsClient,
				Messages.relationshipEndsDescription)).horizontalSpan = 2;
		addRelationshipsViewer(managedForm, toolkit, relationshipsClient);
	}

	@Override
	protected ObjectSimplePropertyBindingHelper<?> renderObjectProperty(final IManagedForm managedForm,
			final FormToolkit toolkit, final Composite parent, final IObjectProperty objectProperty) {
		ObjectSimplePropertyBindingHelper<?> bindingHelper = super.renderObjectProperty(managedForm, toolkit, parent,
				objectProperty);
		// Matched by identity against the static property constant. Any change to the persisted
		// value resets the attributes viewer input from a fresh getChildren call.
		if (objectProperty == ComplexTypeCDMProfileNode.PROPERTY_PERSISTED) {
			bindingHelper.getObjectObservableValue().addChangeListener(new IChangeListener() {
				@Override
				public void handleChange(final ChangeEvent event) {
					// change in the attributes viewer input
					getViewer().setInput(getChildren());
				}
			});
		}
		else if (objectProperty.isReadOnly(getContext(), getObject())
				&& bindingHelper.getTargetObservableValue() instanceof ISWTObservableValue) {
			// Read-only properties whose target is an SWT widget are shown in the inactive title
			// color, so they stand apart from editable rows.
			ISWTObservableValue uiObservable = (ISWTObservableValue) bindingHelper.getTargetObservableValue();
			((Control) uiObservable.getWidget()).setForeground(parent.getDisplay().getSystemColor(SWT.COLOR_TITLE_INACTIVE_FOREGROUND));
		}
		return bindingHelper;
	}

	private IObject getRESTObject() {
		// The casts require the context to be an IRESTServiceContext and the edited object to be a
		// ComplexTypeCDMProfileNode; otherwise a ClassCastException is thrown.
		return ((IRESTServiceContext) getContext()).findRESTObject(((ComplexTypeCDMProfileNode)getObject()).getDecoratedObject().getBaseObject());
	}

	/**
	 * Builds the relationships viewer in its own two-column composite and wires its actions to
	 * navigation and to the quick fix.
	 */
	private Composite addRelationshipsViewer(final IManagedForm managedForm, final FormToolkit toolkit,
			final Composite parent) {
		Composite composite = toolkit.createComposite(parent);
		// GridData is only valid in a GridLayout parent, so the span is set only in that case.
		if (parent.getLayout() instanceof GridLayout) {
			DTRTUIUtil.applyGrabAllGridData(composite).horizontalSpan = 2;
		}
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(composite);

		relationshipViewer = new MultiValueViewer();
		MultiValueViewer.MultiValueViewerCreationOptions options = new MultiValueViewer.MultiValueViewerCreationOptions();
		options.setContentProvider(new ArrayContentProvider() {
			@Override
			public Object[] getElements(final Object inputElement) {
				// Any input other than a complex-type node gives an empty list rather than an
				// error.
				if (inputElement instanceof ComplexTypeCDMProfileNode) {
					return ((ComplexTypeCDMProfileNode) inputElement).getAssociations().toArray();
				}
				return new Object[] {};
			}
		});
		options.setLabelProvider(new DescribableLabelProvider() {
			@Override
			public String getText(final Object element) {

				// Each relationship is labelled by the role name worked out from the relationship
				// and this editor's complex type. A relationship is therefore named from this
				// type's end of it.
				if (element instanceof RelationshipCDMProfileNode) {
					RelationshipCDMProfileNode reln = (RelationshipCDMProfileNode) element;
					return RelationshipUtils.getRelationshipRoleName(reln.getDecoratedObject(),
							((ComplexTypeCDMProfileNode)getObject()).getDecoratedObject());
				}
				return super.getText(element);
			}
		});
		options.setViewerComparator(new DTRTViewerComparator());
		// The quick fix comes first in the action list, followed by a separator and then the goto,
		// selection and double-click actions.
		options.setActions(new DTRTViewer.IViewerAction[] { HANDLE_CREATE_RELATIONSHIPS_QUICKFIX_ACTION,
				MultiValueViewer.ACTION_SEPARATOR_HORIZONTAL, MultiValueViewer.ACTION_GOTO_DECLARATION,
				MultiValueViewer.ACTION_SELECTION, MultiValueViewer.ACTION_DOUBLE_CLICK });
		relationshipViewer.addListener(new DTRTViewer.ViewerAdapter() {
			@Override
			public void handleAction(final DTRTViewer viewer, final DTRTViewer.IViewerAction action) {
				// Goto and double-click do the same thing: they open the first selected element,
				// if it is an IObject.
				if (DTRTViewer.areEquivalentActions(MultiValueViewer.ACTION_GOTO_DECLARATION, action)
						|| DTRTViewer.areEquivalentActions(MultiValueViewer.ACTION_DOUBLE_CLICK, action)) {
					ISelection selection = ((MultiValueViewer) viewer).getSelection();
					Object element = DTRTUIUtil.getFirstElement(selection);
					if (element instanceof IObject) {
						handleGotoDeclaration((IObject) element);
					}
				}
				else if (action == HANDLE_CREATE_RELATIONSHIPS_QUICKFIX_ACTION) {
					// Opens its UI on the active shell. The viewer is reloaded only when the call
					// reports success, and it is left as it is otherwise.
					boolean status = CDMProfileUtils.createAllRelationships((IRESTServiceContext) getContext(),
							Display.getCurrent().getActiveShell(), (ComplexTypeCDMProfileNode) getObject());
					if (status) {
						refreshRelationships();
					}
				}
			}
		});
		DTRTUIUtil.applyGrabAllGridData(relationshipViewer.createControl(toolkit, composite, options));
		return composite;
	}

	/**
	 * Reloads the inherited content and then the relationships list, so a full refresh also picks
	 * up new associations.
	 */
	@Override
	public void refresh() {
		super.refresh();
		refreshRelationships();
	}

	/**
	 * Unlike refreshViewers, this runs on the calling thread and does not check whether the
	 * control is disposed.
	 */
	private void refreshRelationships() {
		if (relationshipViewer != null) {
			relationshipViewer.setInput(getObject());
			relationshipViewer.refresh();
		}
	}
		
	@Override
	protected Collection<? extends IObject> getChildren() {
		// Keeps only the first AttributesFolder among the inherited children. For example, if the
		// inherited children are [otherFolder, attributesFolder], the result is attributesFolder's
		// children; if there is no such folder, the result is an empty list.
		ComplexTypeCDMProfileNode.AttributesFolder attributes = super.getChildren().stream()
				.filter(f -> f instanceof ComplexTypeCDMProfileNode.AttributesFolder)
				.map(f -> (ComplexTypeCDMProfileNode.AttributesFolder) f).findFirst().orElse(null);
		return attributes != null ? attributes.getChildren() : Collections.emptyList();
	}
	
	/**
	 * Move-up and move-down actions are turned off for the attributes list.
	 */
	@Override
	protected boolean showMoveUpAndDownActions() {
		return false;
	}
	

	/**
	 * Reacts to every command executed in the context, whatever it changed, by reloading the
	 * relationships list.
	 */
	private IOEPEContext.IContextListener contextListener = new ExecutableContextAdapter() {
		@Override
		public void handleCommandOperation(IOEPEExecutableContext context, ICommand command) {
			refreshViewers();
		}
	};
	
	private MultiValueViewer relationshipViewer;
	private DescribableViewer baseObjectLink;
	
	/**
	 * handleAction compares with == against this single static instance, so the same object must
	 * be both registered and checked.
	 */
	private static final DTRTViewer.IViewerAction HANDLE_CREATE_RELATIONSHIPS_QUICKFIX_ACTION = new DTRTViewer.ViewerAction(
			"ComplexTypeCDMProfileNodeEditor::HandleRelnCreateQuickFix", Messages.createRelationshipsQuickFixLabel,
			DTRTBundleIcon.QUICKFIX);
}
