/*
 * Builds the form page for a complex type's runtime options node. Each renderable property is
 * drawn by the inherited renderer, except the sort-order property. That property gets a
 * single-selection table of attribute nodes with browse, move-up, move-down and go-to-declaration
 * links. Link clicks and double clicks go through handleViewerAction, and the browse and move
 * actions build an ISetCommand that carries the whole new attribute list and run it through the
 * context with a progress dialog. A listener on the shared PROPERTY_SORT_ORDER descriptor refills
 * the table from the stored value on every set or stale event. The links and that listener exist
 * only after addControls has run, and dispose removes the listener and releases the widgets.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.command.ICommand;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.context.command.ISetCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.provider.DescribableLabelProvider;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.MultiValueViewer;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectPropertyAdapter;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectPropertyUtil;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectPropertiesEditor;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.ui.rest.editor.RESTServiceEditor;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.AttributeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeRuntimeOptionsCDMProfileNode;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

/**
 * Editor bound to a runtime options node whose parent is cast to ComplexTypeCDMProfileNode to get
 * the attributes that may be chosen for sorting.
 */
public class ComplexTypeRuntimeOptionsCDMProfileNodeEditor extends ObjectPropertiesEditor {

    /**
     * Assigned in addSortOrderViewer and null before that and after dispose; the UI-thread refresh
     * checks it for null, so property events that arrive after dispose do nothing.
     */
    private TableViewer sortOrderViewer;

    /**
     * The four command links beside the table exist only when the sort-order property was
     * rendered, which is why dispose checks each one for null.
     */
    private ImageHyperlink browseAttributes;
    private ImageHyperlink viewAttribute;
    private ImageHyperlink moveAttributeUp;
    private ImageHyperlink moveAttributeDown;

    /**
     * Created lazily and registered on the static PROPERTY_SORT_ORDER descriptor, which every
     * instance of this editor shares, so dispose must remove it or events would keep reaching a
     * disposed editor.
     */
    private IObjectProperty.IObjectPropertyListener sortOrderPropertyListener;

    public ComplexTypeRuntimeOptionsCDMProfileNodeEditor(IRESTServiceContext context,
                                                         ComplexTypeRuntimeOptionsCDMProfileNode object) {
        super(context, object, false);
    }

    @Override
    public void dispose() {
        // The listener is removed inside this branch because it is only registered when the
        // sort-order viewer was built; nulling sortOrderViewer turns any refresh runnable still
        // queued into a no-op.
        if (sortOrderViewer != null) {
            sortOrderViewer.getTable().dispose();
            sortOrderViewer = null;
            ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_SORT_ORDER.removeListener(sortOrderPropertyListener);
            sortOrderPropertyListener = null;
        }
        if (browseAttributes != null) {
            browseAttributes.dispose();
            browseAttributes = null;
        }
        if (viewAttribute != null) {
            viewAttribute.dispose();
            viewAttribute = null;
        }
        if (moveAttributeUp != null) {
            moveAttributeUp.dispose();
            moveAttributeUp = null;
        }
        if (moveAttributeDown != null) {
            moveAttributeDown.dispose();
            moveAttributeDown = null;
        }
        
        // Superclass disposal runs after this class's own widgets and listener are released.
        super.dispose();
    }

    @Override
    protected void addControls(IManagedForm managedForm, FormToolkit toolkit, Composite parent) {
        // Properties are walked in the order ObjectPropertyUtil returns them, so the sort-order
        // table takes the position of its property among the other widgets.
        List<? extends IObjectProperty> objectProperties = ObjectPropertyUtil.getObjectProperties(getObject());
        if (objectProperties != null) {
            for (int i = 0; i < objectProperties.size(); ++i) {
                IObjectProperty objectProperty = objectProperties.get(i);
                if (objectProperty != null && shouldRender(objectProperty)) {
                    // An identity check against the static descriptor picks out the one property
                    // that gets the custom table instead of the default widget.
                    if (objectProperty == ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_SORT_ORDER) {
                        addSortOrderViewer(managedForm, toolkit, parent, objectProperty);
                    } else {
                        renderObjectProperty(managedForm, toolkit, parent, objectProperty);
                    }
                }
            }
        }
    }

    private void addSortOrderViewer(IManagedForm managedForm, FormToolkit toolkit, Composite parent, IObjectProperty objectProperty) {
        //add a section label
        Label label = DTRTUIUtil.createSectionLabel(toolkit, parent, objectProperty.getLabelforWidget());
        label.setToolTipText(objectProperty.getDescriptor().getToolTipText());
        GridDataFactory.swtDefaults().align(SWT.BEGINNING, SWT.BEGINNING).applyTo(label);
        //create a composite to hold the attributes
        Composite composite = toolkit.createComposite(parent);
        // Grab-all grid data is only applied when the parent actually lays out with GridLayout,
        // matching the layout type that data is meant for.
        if (parent.getLayout() instanceof GridLayout) {
            DTRTUIUtil.applyGrabAllGridData(composite);
        }
        // Two columns: the table on the left and the column of command links on the right.
        GridLayoutFactory.fillDefaults().numColumns(2).applyTo(composite);
        //create a table viewer for the sort order attributes
        sortOrderViewer = new TableViewer(composite, SWT.SINGLE | SWT.BORDER);
        // The tiny height hint keeps the table's preferred height from following its row count, so
        // its size comes from the grabbed space instead.
        DTRTUIUtil.applyGrabAllGridData(sortOrderViewer.getControl()).heightHint = 5;
        toolkit.adapt(sortOrderViewer.getTable());
        // ArrayContentProvider accepts the List returned by getSortOrderAttributeNodes directly as
        // input.
        sortOrderViewer.setContentProvider(new ArrayContentProvider());
        sortOrderViewer.setLabelProvider(new DescribableLabelProvider());
        //the comparator always returns 0 so the viewer keeps the stored order
        sortOrderViewer.setComparator(new ViewerComparator(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return 0;
            }
        }));
        ColumnViewerToolTipSupport.enableFor(sortOrderViewer);

        //add the command links
        Composite attributeCommandsComposite = toolkit.createComposite(composite);
        DTRTUIUtil.applyGrabVerticalGridData(attributeCommandsComposite);
        GridLayoutFactory.fillDefaults().applyTo(attributeCommandsComposite);

        // The browse link uses the edit action's appearance but dispatches ACTION_BROWSE to
        // handleViewerAction.
        browseAttributes = DTRTUIUtil.createImageHyperlink(toolkit, attributeCommandsComposite, MultiValueViewer.ACTION_EDIT);
        browseAttributes.addHyperlinkListener(new HyperlinkAdapter() {
            public void linkActivated(HyperlinkEvent e) {
                handleViewerAction(e, DTRTViewer.ACTION_BROWSE);
            }
        });
        // Browse is enabled only if the parent complex type has at least one attribute; this is
        // decided once, when the controls are built.
        browseAttributes.setEnabled(getComplexTypeProfileNode().getAttributes().size() > 0);

        moveAttributeUp = DTRTUIUtil.createImageHyperlink(toolkit, attributeCommandsComposite, MultiValueViewer.ACTION_MOVE_UP);
        // Both move links start disabled and are switched on by the selection listener through
        // enableSortViewerButtons.
        moveAttributeUp.setEnabled(false);
        moveAttributeUp.addHyperlinkListener(new HyperlinkAdapter() {
            public void linkActivated(HyperlinkEvent e) {
                handleViewerAction(e, MultiValueViewer.ACTION_MOVE_UP);
            }
        });

        moveAttributeDown = DTRTUIUtil.createImageHyperlink(toolkit, attributeCommandsComposite, MultiValueViewer.ACTION_MOVE_DOWN);
        moveAttributeDown.setEnabled(false);
        moveAttributeDown.addHyperlinkListener(new HyperlinkAdapter() {
            public void linkActivated(HyperlinkEvent e) {
                handleViewerAction(e, MultiValueViewer.ACTION_MOVE_DOWN);
            }
        });

        viewAttribute = DTRTUIUtil.createImageHyperlink(toolkit, attributeCommandsComposite, DTRTViewer.ACTION_GOTO_DECLARATION);
        viewAttribute.setEnabled(false);
        viewAttribute.addHyperlinkListener(new HyperlinkAdapter() {
            public void linkActivated(HyperlinkEvent e) {
                handleViewerAction(e, DTRTViewer.ACTION_GOTO_DECLARATION);
            }
        });

        // Now wire up:
        sortOrderViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                viewAttribute.setEnabled(sortOrderViewer.getSelection() != null);
                // The table's selected row index, not the element, decides which move links are
                // enabled.
                enableSortViewerButtons((StructuredSelection) sortOrderViewer.getSelection(), sortOrderViewer.getTable().getSelectionIndex());
            }
        });
        sortOrderViewer.addDoubleClickListener(new IDoubleClickListener() {
            public void doubleClick(DoubleClickEvent event) {
                // Double click is routed to the same go-to-declaration branch, which reads the
                // viewer's current selection.
                handleViewerAction(event.getSelection(), DTRTViewer.ACTION_GOTO_DECLARATION);
            }
        });

        // Fill the viewer with the current sort order:
        sortOrderViewer.setInput(getSortOrderAttributeNodes());

        // Keep the viewer in sync with the property:
        objectProperty.addListener(getSortOrderPropertyListener());
    }

    private IObjectProperty.IObjectPropertyListener getSortOrderPropertyListener() {
        // Built once and then reused, so addListener and removeListener always see the same
        // object.
        if (this.sortOrderPropertyListener == null) {
            this.sortOrderPropertyListener = new ObjectPropertyAdapter() {

                // Stale and set events both reload the whole table from the stored property value,
                // whatever object the event names.
                @Override
                public void handleStale(IObject object, IObjectProperty objectProperty) {
                    refreshSortOrderViewer();
                }

                @Override
                public void handleSet(IOEPEExecutableContext context, IObject object, IObjectProperty objectProperty, Object oldValue, Object newValue) {
                    refreshSortOrderViewer();
                }
            };
        }
        return this.sortOrderPropertyListener;
    }

    /**
     * The reload is posted through runInUIThread so table access happens on the SWT UI thread
     * whichever thread raised the property event; the null check covers an editor disposed before
     * the runnable runs.
     */
    private void refreshSortOrderViewer() {
        DTRTUIUtil.runInUIThread(new Runnable() {

            @Override
            public void run() {
                if (sortOrderViewer != null) {
                    sortOrderViewer.setInput(getSortOrderAttributeNodes());
                    sortOrderViewer.refresh();
                }
            }
        });
    }

    /**
     * selectionIndex is the selected row index. Up needs an index above 0 and down needs one below the
     * last row. Example: with 3 rows and index 2, only up is enabled. A single row enables
     * neither. An empty or multiple selection disables both.
     */
    private void enableSortViewerButtons(IStructuredSelection selection, int selectionIndex) {

        if (selection == null || (selection.size() == 0) || (selection.size() > 1)) {
            this.moveAttributeUp.setEnabled(false);
            this.moveAttributeDown.setEnabled(false);
            return;
        }

        this.moveAttributeUp.setEnabled(selectionIndex > 0); // not the first item
        // not the last item
        this.moveAttributeDown.setEnabled(selectionIndex < (this.sortOrderViewer.getTable().getItemCount() - 1));
    }

    /**
     * Central dispatcher for the links and double click; the browse and move branches end by
     * executing a set command that replaces the entire sort-order list.
     */
    private void handleViewerAction(Object object, DTRTViewer.IViewerAction action) {
        if (action == DTRTViewer.ACTION_BROWSE) {
            // A copy of the parent's attributes is given as the candidate list, and the current
            // sort-order list is passed alongside it.
            List<AttributeCDMProfileNode> attributes = new ArrayList<AttributeCDMProfileNode>(getComplexTypeProfileNode().getAttributes());
            // One-element holder so the anonymous validator can pass the latest selection out; the
            // validator accepts every selection and only records it.
            final Object[] selectedAttributes = new Object[1];
            ObjectSelectionDialog<AttributeCDMProfileNode> dialog =
                new ObjectSelectionDialog<AttributeCDMProfileNode>(sortOrderViewer.getControl().getShell(), attributes, getSortOrderAttributeNodes(),
                                                                   new ObjectSelectionDialog.IValidator<AttributeCDMProfileNode>() {
                        @Override
                        public IStatus validate(List<AttributeCDMProfileNode> selectedObjects) {
                            selectedAttributes[0] = selectedObjects;
                            return Status.OK_STATUS;
                        }
                    }, Messages.selectSortOrderAttributesTitle, Messages.selectSortOrderAttributesMessage);

            dialog.create();
            ColumnViewerToolTipSupport.enableFor(dialog.getViewer());
            DTRTUIUtil.centerDialog(sortOrderViewer.getControl().getShell(), dialog);
            // On OK the recorded list becomes the new sort-order value in one set command, and the
            // table is then refilled from the stored value.
            if (dialog.open() == Dialog.OK) {
                assert selectedAttributes[0] != null;
                assert ((List<AttributeCDMProfileNode>) selectedAttributes[0]).size() > 0;
                ICommand setCommand = createSetCommand((List<AttributeCDMProfileNode>) selectedAttributes[0]);

                DTRTUIUtil.executeWithProgressMonitorDialog(sortOrderViewer.getControl().getShell(),
                                                            getContext().setExecuteCommand(setCommand));
                sortOrderViewer.setInput(getSortOrderAttributeNodes());
            }
        } else if (DTRTViewer.areEquivalentActions(DTRTViewer.ACTION_GOTO_DECLARATION, action) ||
                   DTRTViewer.areEquivalentActions(MultiValueViewer.ACTION_DOUBLE_CLICK, action)) {
            ISelection selection = sortOrderViewer.getSelection();
            Object element = DTRTUIUtil.getFirstElement(selection);
            if (element instanceof IObject) {
                gotoSelection(selection);
            }
        } else if (action == MultiValueViewer.ACTION_MOVE_UP || action == MultiValueViewer.ACTION_MOVE_DOWN) {
            // Down maps to offset +1 and up to -1; the link enablement keeps the target index
            // inside the list.
            List<AttributeCDMProfileNode> attributes = moveItem(action == MultiValueViewer.ACTION_MOVE_DOWN ? 1 : -1);
            ICommand setCommand = createSetCommand(attributes);
            DTRTUIUtil.executeWithProgressMonitorDialog(sortOrderViewer.getControl().getShell(), getContext().setExecuteCommand(setCommand));
        }
    }


    /**
     * Moves the selected row by offset within a fresh read of the sort-order list, shows it, and
     * returns it for the set command. Example: for [a, b, c] with row 1 selected and offset +1, b
     * is removed to give [a, c] and inserted at index 2 to give [a, c, b]; the links are then
     * evaluated for index 2, so only up stays enabled.
     */
    private List<AttributeCDMProfileNode> moveItem(int offset) {

        int current = sortOrderViewer.getTable().getSelectionIndex();
        List<AttributeCDMProfileNode> attributes = getSortOrderAttributeNodes();
        AttributeCDMProfileNode attribute = (AttributeCDMProfileNode) sortOrderViewer.getElementAt(current);
        attributes.remove(attribute);
        attributes.add(current + offset, attribute);
        
        sortOrderViewer.setInput(attributes);
        // Link state is recomputed for the row's new index, using a selection that holds just the
        // moved attribute.
        enableSortViewerButtons(new StructuredSelection(attribute), current + offset);
        return attributes;
       
    }

    /**
     * Forwards the selection to the active editor when that editor is a RESTServiceEditor; any
     * exception while looking it up, for example when no window or page is active, leaves editor
     * null and nothing happens.
     */
    private void gotoSelection(ISelection selection) {
        IEditorPart editor = null;
        try {
            editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
        } catch (Exception e) {
            editor = null;
        }
        if (editor instanceof RESTServiceEditor) {
            final RESTServiceEditor restEditor = (RESTServiceEditor) editor;
            restEditor.setSelection(selection);
        }
    }

    /**
     * Builds an ISetCommand from the context that sets PROPERTY_SORT_ORDER on this node to the
     * given list; callers run it through setExecuteCommand.
     */
    private ICommand createSetCommand(List<AttributeCDMProfileNode> currentAttributes) {
        ISetCommand command = getContext().createCommand(ISetCommand.class);
        command.setObject(getObject());
        command.setProperty(ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_SORT_ORDER);
        command.setValue(currentAttributes);
        return command;
    }

    /**
     * Reads the stored sort-order value and casts it to a list of attribute nodes; browse, move
     * and refresh all start from this read.
     */
    private List<AttributeCDMProfileNode> getSortOrderAttributeNodes() {
        return (List<AttributeCDMProfileNode>) ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_SORT_ORDER.getValue(getContext(),
                                                                                                                   getObject());
    }

    /**
     * The cast expects the runtime options node's parent to be a complex type node.
     */
    private ComplexTypeCDMProfileNode getComplexTypeProfileNode() {
        return (ComplexTypeCDMProfileNode) getObject().getParent();
    }

}
