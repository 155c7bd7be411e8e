/*
 * Builds and maintains a panel in a properties editor that lists, for the REST request being
 * edited on a CDM profile node, each variable with its value provider and value, above a read-only
 * label showing the request's full address. The constructor registers two listeners whose
 * refreshes do nothing until `createControl` has built the table. One is a context listener for
 * variable-provider update commands. The other is an EMF content adapter on the node's underlying
 * object. `createControl` builds the widgets and subscribes to the binding helper, so that each
 * change of the edited request runs `handleRequest`. That call rebuilds the providers and decides
 * what is visible. Editing goes through a dialog and a command run on the context, and `dispose`
 * detaches the listeners and releases the widgets and providers, so the expected order is
 * construct, `createControl`, then `dispose`.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.function.Supplier;

import oracle.eclipse.tools.adf.dtrt.command.ICommand;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTBundleIcon;
import oracle.eclipse.tools.adf.dtrt.util.ExecutableContextAdapter;
import oracle.eclipse.tools.adf.dtrt.util.IDisposable;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectSimplePropertyBindingHelper;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectPropertiesEditor;
import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.restapi.IRequestObject;
import oracle.eclipse.tools.ide.ui.rest.providers.VariableDefinitionContentProvider;
import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.QueryParameter;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.AttributeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.BaseCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.CDMProfileRequestObjectProperty;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCrudCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.IAttributeNodeProvider;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileUtils;
import oracle.eclipse.tools.rest.cdm.profile.BaseCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCustomOperationCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeRelationshipCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.VariableValueProviders;
import oracle.eclipse.tools.rest.cdm.profile.util.IVariableValueProviderPair;
import oracle.eclipse.tools.rest.cdm.profile.util.VariablesUtil;
import oracle.eclipse.tools.rest.client.ClientObject;
import oracle.eclipse.tools.rest.runtime.address.AddressUtil;
import oracle.eclipse.tools.util.common.CommonUtil;
import oracle.eclipse.tools.util.rest.client.ClientUtil;

import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

/**
 * UI widget for CDM Profile object variable value providers.
 *
 * @param <N> {@link BaseCDMProfileNode}
 * @param <O> {@link BaseCDMProfileObject}
 * @param <T> {@link BaseObject}
 */
final class VariablesProviderControl<N extends BaseCDMProfileNode<O>, O extends BaseCDMProfileObject<T>, T extends BaseObject> implements IDisposable {
    private Composite parent;
    private TableViewer variableViewer;
    private ObjectSimplePropertyBindingHelper<?> helper;
    private StyledText variableLabel;
    /**
     * Last request given to `handleRequest`; the selection listener reads it to decide whether the
     * address label should show the request or the no-variables text.
     */
    private Request currentRequest;
    private IRESTServiceContext context;
    private ExecutableContextAdapter contextListener;
    /**
     * Supplies the enclosing expandable section, which `handleRequest` shows or hides and excludes
     * from layout depending on whether a request exists.
     */
    private Supplier<ExpandableComposite> expandableSectionSupplier;
    private ObjectPropertiesEditor editor;
    /**
     * Created lazily by `getAddressStyleRange` and then reused for every label refresh.
     */
    private StyleRange addressStyleRange;
    private Label providerListLabel;
    private CDMProfileRequestObjectProperty<N, O, T> objectProperty;
    /**
     * Attached to the node's base object in the constructor and detached in `dispose`; it must be
     * the same instance in both places for the removal to work.
     */
    private VariablesProviderControl<N,O,T>.RefreshAdapter refreshAdapter;
    /**
     * The single live provider set owned by this control; `createVariableProviders` disposes the
     * previous one before replacing it, and `dispose` releases the last one.
     */
    private VariableValueProviders<O, T> variableValueProviders;
    private Composite viewerOuterComposite;
    private IAttributeNodeProvider attributeSupplier;

    /**
     * An Adapter that listens to changes in the CDM Profile node object, to allow refresh of the UI.
     */
    private class RefreshAdapter extends EContentAdapter {
        /**
         * True while an asynchronous refresh is queued, so a burst of model notifications
         * collapses into one viewer refresh; it is reset in a `finally` block so a failing refresh
         * cannot block later ones.
         */
        boolean refreshing;

        /* (non-Javadoc)
         * @see org.eclipse.emf.ecore.util.EContentAdapter#notifyChanged(org.eclipse.emf.common.notify.Notification)
         */
        @Override
        public void notifyChanged(Notification notification) {
            // Once the viewer is gone, nothing is scheduled, but the superclass call below still
            // runs so the adapter keeps tracking contained objects.
            if (!isDisposed()) {
                if (!refreshing) {
                    refreshing = true;
                    // Notifications can arrive off the UI thread, and SWT widgets may only be
                    // touched on the display thread, hence the `asyncExec`.
                    variableViewer.getControl().getDisplay().asyncExec(new Runnable() {
                        
                        @Override
                        public void run() {
                            try {
                                refreshViewer();
                            } finally {
                                refreshing = false;
                            }
                        }

                        private void refreshViewer() {
                            if (!isDisposed()) {
                                // Reuses the cached provider set rather than creating a new one,
                                // so model edits refresh the rows without rebuilding the
                                // providers.
                                VariableValueProviders<?, T> variableProviders =
                                    getVariableValueProviders();
                                if (variableProviders != null) {
                                    // The selection is saved first because resetting the input
                                    // clears it through the content provider's `inputChanged`.
                                    ISelection selection = variableViewer.getSelection();
                                    // Setting null before the same provider object forces the
                                    // viewer to treat the input as changed and re-read the
                                    // elements, even when the cached instance is unchanged.
                                    variableViewer.setInput(null);
                                    variableViewer.setInput(variableProviders);
                                    variableViewer.refresh();
                                    variableViewer.setSelection(selection);
                                }
                            }
                        }
                    });
                }

            }
            // Required for `EContentAdapter` to attach itself to newly added contained objects and
            // detach from removed ones, so changes deeper in the model keep reaching this adapter.
            super.notifyChanged(notification);
        }
    }
    
    /**
     * The content provider for the {@link TableViewer} of variable value providers.
     */
    private class VariableValuesProviderContentProvider extends VariableDefinitionContentProvider {
        @Override
        public Object[] getElements(Object inputElement) {
            // Rows are the provider's variable/provider pairs; any other input, including null,
            // yields an empty table.
            if (inputElement instanceof VariableValueProviders) {
                VariableValueProviders variableValueProviders = (VariableValueProviders) inputElement;
                return variableValueProviders.getVariableValueProviderPairs().toArray();
            }
            return new Object[0];
        }

        @SuppressWarnings("rawtypes")
        @Override
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
            super.inputChanged(viewer, oldInput, newInput);
            if (variableViewer != null) {
                // Every input change drops the selection so that the edit link and the highlighted
                // variable never refer to a row from the previous input; the null check covers
                // calls after `dispose` has cleared the field.
                variableViewer.setSelection(new StructuredSelection());
            }
        }

    }

    /**
     * The label provider for the {@link TableViewer} of variable value providers.
     */
    private static class VariableValuesProviderLabelProvider implements ITableLabelProvider {
        /* (non-Javadoc)
         * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
         */
        @Override
        public String getColumnText(Object element, int columnIndex) {
            // Column 0 shows the variable name, column 1 the provider's `name()` or an empty
            // string when no provider is set, and column 2 the display value; non-pair elements
            // and any other column index give null.
            return !(element instanceof IVariableValueProviderPair) ? null 
                                                                   :    columnIndex == 0 ? ((IVariableValueProviderPair)element).getVariableName()
                                                                       :   columnIndex == 1 ? (((IVariableValueProviderPair)element).getVariableValueProvider() !=null ?
                                                                                                       ((IVariableValueProviderPair)element).getVariableValueProvider().name(): 
                                                                                                           "")
                                                                          : columnIndex == 2 ? ((IVariableValueProviderPair)element).getValueForDisplay()
                                                                       : null;
        }

        /* (non-Javadoc)
         * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
         */
        @Override
        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        /* (non-Javadoc)
         * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
         */
        @Override
        public boolean isLabelProperty(Object element, String property) {
            return false;
        }

        /* (non-Javadoc)
         * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
         */
        @Override
        public void dispose() {
        }

        /* (non-Javadoc)
         * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
         */
        @Override
        public void removeListener(ILabelProviderListener listener) {
        }

        /* (non-Javadoc)
         * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
         */
        @Override
        public void addListener(ILabelProviderListener listener) {
        }

    }

    /**
     * Public constructor
     * @param context {@link IOEPEExecutableContext}
     * @param editor {@link ObjectPropertiesEditor}
     * @param attributeSupplier {@link IAttributeNodeProvider}
     * @param objectProperty {@link CDMProfileRequestObjectProperty}
     * @param expandableSectionSupplier {@link Supplier} of the {@link ExpandableComposite} that
     * holds this {@link VariablesProviderControl}
     * @param helper {@link ObjectSimplePropertyBindingHelper}
     */
    public VariablesProviderControl(IOEPEExecutableContext context, ObjectPropertiesEditor editor, IAttributeNodeProvider attributeSupplier,
                                    CDMProfileRequestObjectProperty<N, O, T> objectProperty,
                                    Supplier<ExpandableComposite> expandableSectionSupplier,
                                    ObjectSimplePropertyBindingHelper<?> helper) {
        // The asserts are only checked when assertions are enabled; `attributeSupplier` and
        // `objectProperty` are not checked at all. The context is cast to the REST service context
        // type, so any other context type fails here with a `ClassCastException`.
        super();
        assert (context != null);
        assert (editor != null);
        assert (expandableSectionSupplier != null);
        assert (helper != null);
        this.context = (IRESTServiceContext) context;
        this.editor = editor;
        this.attributeSupplier = attributeSupplier;
        this.objectProperty = objectProperty;
        this.expandableSectionSupplier = expandableSectionSupplier;
        this.helper = helper;
        contextListener = new ExecutableContextAdapter() {
            @Override
            public void handleCommandOperation(IOEPEExecutableContext context, ICommand command) {
                // Only update commands aimed at the exact provider set shown in this viewer
                // trigger a reload; commands for other controls are ignored.
                if (isUpdateCommand(command)) {
                    // Commands may complete on a worker thread, so the viewer reload is marshalled
                    // onto the UI thread.
                    DTRTUIUtil.runInUIThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            // The check is repeated inside the runnable because the control may
                            // have been disposed between scheduling and running.
                            if (!isDisposed()) {
                                ISelection selection = variableViewer.getSelection();
                                // Same null-then-set input sequence as in the refresh adapter,
                                // preserving the user's selection across the reload.
                                variableViewer.setInput(null);
                                variableViewer.setInput(getVariableValueProviders());
                                variableViewer.refresh();
                                variableViewer.setSelection(selection);
                            }
                        }
                    });

                } 
            }

            /**
             * @param command {@link ICommand}
             * @return true if <code>command</code> is an instance of {@link CDMProfileUtils.UpdateVariableValueProviderCommand}
             * and its variable value providers is the one edited.
             */
            private boolean isUpdateCommand(ICommand command) {
                if (command instanceof CDMProfileUtils.UpdateVariableValueProviderCommand) {
                    CDMProfileUtils.UpdateVariableValueProviderCommand cmd =
                        (CDMProfileUtils.UpdateVariableValueProviderCommand)command;
                    // The comparison uses identity (`==`), so once `handleRequest` replaces the
                    // input with a new provider set, commands built for the old set no longer
                    // match.
                    if (variableViewer != null && cmd.getVariableValueProviders()==variableViewer.getInput()) {
                        return true;
                    }
                }
                return false;
            }
        };
        // Registered before the viewer exists; until `createControl` runs, `isDisposed` reports
        // true and the listener's refresh is skipped.
        context.addListener(contextListener);
        // The adapter goes on the base object behind the edited node, which `getProfileNode` reads
        // from the editor; the editor must therefore already hold its object when this control is
        // constructed.
        refreshAdapter = new RefreshAdapter();
        ((BaseCDMProfileObject<?>)(getProfileNode().getDecoratedObject())).getBaseObject().eAdapters().add(refreshAdapter);
    }
    
    /* (non-Javadoc)
     * @see oracle.eclipse.tools.adf.dtrt.util.IDisposable#dispose()
     */
    @SuppressWarnings("unchecked")
    @Override
    public void dispose() {
        // The adapter is removed before `editor` is nulled further down, because locating the base
        // object goes through `getProfileNode`, which needs the editor.
        if (editor != null && getProfileNode() != null && getProfileNode().getDecoratedObject() != null) {
            ((BaseCDMProfileObject<?>)(getProfileNode().getDecoratedObject())).getBaseObject().eAdapters().remove(refreshAdapter);
        }
        refreshAdapter = null;
        if (variableValueProviders != null) {
            variableValueProviders.dispose();
            variableValueProviders = null;
        }
        // Disposing the outer composite also disposes the table inside it, so pending async
        // refreshes see `isDisposed` as true and do nothing.
        if (viewerOuterComposite != null) {
            viewerOuterComposite.dispose();
            viewerOuterComposite = null;
        }
        if (context != null) {
            context.removeListener(contextListener);
        }
        contextListener = null;
        context = null;
        parent = null;
        objectProperty = null;
        currentRequest = null;
        editor =  null;
        // With the viewer reference cleared, `isDisposed` returns true from here on, so any later
        // call to `handleRequest` is a no-op.
        variableViewer = null;
        expandableSectionSupplier = null;
        helper = null;
        addressStyleRange = null;
        providerListLabel = null;
        variableLabel = null;
        attributeSupplier = null;
    }

    /**
     * Creates the parent control
     * @param toolkit {@link FormToolkit}
     * @param client {@link Composite}
     */
    void createControl(FormToolkit toolkit, Composite client) {
        // Builds a one-column layout: the address label on top, then the outer composite holding
        // the caption and a two-column area with the table and the edit link.
        parent = toolkit.createComposite(client, SWT.NONE);
        DTRTUIUtil.applyGrabAllGridData(parent);
        GridLayoutFactory.swtDefaults().numColumns(1).applyTo(parent);
        variableLabel = new StyledText(parent, SWT.WRAP);
        variableLabel.setEditable(false);
        DTRTUIUtil.applyGrabHorizontallyGridData(variableLabel).verticalSpan=2;
        toolkit.adapt(variableLabel);
        // `Display.getCurrent` is only non-null on the UI thread, so this method must be called
        // there.
        variableLabel.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_BLUE));
        viewerOuterComposite = toolkit.createComposite(parent);
        GridLayoutFactory.fillDefaults().applyTo(viewerOuterComposite);
        GridData gd = DTRTUIUtil.applyGrabHorizontallyGridData(viewerOuterComposite);
        // The outer composite's height hint bounds how tall the table area grows: 300 pixels for
        // complex-type CRUD nodes and 100 otherwise.
        gd.heightHint = getHeightHint();
        providerListLabel = toolkit.createLabel(viewerOuterComposite, Messages.variableProvidersSectionMessage);
        DTRTUIUtil.applyGrabHorizontallyGridData(providerListLabel);
        Composite viewerComposite = toolkit.createComposite(viewerOuterComposite, SWT.NONE);
        GridLayoutFactory.fillDefaults().numColumns(2).applyTo(viewerComposite);
        DTRTUIUtil.applyGrabAllGridData(viewerComposite);
        variableViewer = createTableViewer(toolkit, viewerComposite);
        DTRTUIUtil.applyGrabAllGridData(variableViewer.getTable());
        variableViewer.setContentProvider(new VariableValuesProviderContentProvider());
        variableViewer.setLabelProvider(new VariableValuesProviderLabelProvider());
        ColumnViewerToolTipSupport.enableFor(variableViewer);
        // Every pair of elements compares equal, and the sort is stable, so rows keep the order
        // returned by `getElements` instead of being sorted by label.
        variableViewer.setComparator(new ViewerComparator(new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                return 0;
            }
        }));
        // Double-clicking a row and activating the edit link both open the same edit dialog.
        variableViewer.addDoubleClickListener(new IDoubleClickListener() {
            @Override
            public void doubleClick(DoubleClickEvent event) {
                handleEditVariableProvider();
            }
        });
        final ImageHyperlink edit = toolkit.createImageHyperlink(viewerComposite, SWT.PUSH);
        edit.setImage(DTRTUIUtil.getImage(DTRTBundleIcon.ACTION_EDIT));
        edit.addHyperlinkListener(new HyperlinkAdapter() {
            @Override
            public void linkActivated(HyperlinkEvent e) {
                handleEditVariableProvider();
            }
        });
        // The edit link is only enabled while a row is selected. The address label is redrawn on
        // every selection change so that the selected variable is highlighted in it.
        variableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                edit.setEnabled(!event.getSelection().isEmpty());
                boolean show = currentRequest != null && VariablesUtil.needsVariableProvider(currentRequest);
                refreshVariablesLabel(show ? currentRequest: null);
            }
        });
        // Starts disabled because the table begins with no selection.
        edit.setEnabled(false);
        GridDataFactory.swtDefaults().align(SWT.BEGINNING, SWT.BEGINNING).indent(0, 25).applyTo(edit);
        // Each change of the edited object re-reads its request and rebuilds the panel.
        helper.getObjectObservableValue().addChangeListener(new IChangeListener() {
            public void handleChange(ChangeEvent event) {
                handleRequest(getRequest());
            }
        });
        // Initial population, since the change listener only fires on later changes.
        handleRequest(getRequest());
    }

    /**
     * @return the height hint for the viewer area, larger for complex type CRUD nodes.
     */
    private int getHeightHint() {
        return getProfileNode() instanceof ComplexTypeCrudCDMProfileNode? 300 : 100;
    }
    
    /**
     * @return {@link Request} contained in {@link IRequestObject} which this property is editing.
     */
    private Request getRequest() {
        // Null when there is no observable or it holds no value; any non-null value must be an
        // `IRequestObject` or the cast fails.
        IRequestObject requestObject = helper.getObjectObservableValue() != null? (IRequestObject) helper.getObjectObservableValue().getValue() : null;
        return requestObject != null? requestObject.getDecoratedObject(): null;
    }

    /**
     * Start editing a variable value provider.
     */
    private void handleEditVariableProvider() {
        // Does nothing when no row is selected.
        IVariableValueProviderPair variableData = getVariableTypeData();
        if (variableData != null) {
            VariablesProviderEditDialog editDialog =
                new VariablesProviderEditDialog(this, getShell(), variableData);
            DTRTUIUtil.centerDialog(getShell(), editDialog);
            // Only a confirmed dialog produces a command. The command carries the edited object
            // and the viewer's current provider set, which is the identity that `isUpdateCommand`
            // later matches to refresh this table.
            if (editDialog.open() == Window.OK) {
                this.context.setExecuteCommand
                    (new CDMProfileUtils.UpdateVariableValueProviderCommand(this.context, 
                                                                            editor.getObject(),
                                                                            (VariableValueProviders) variableViewer.getInput()));
                // Hands the command to the context and then runs the context's execution with this
                // shell.
                DTRTUIUtil.executeWithoutProgressMonitorDialog(getShell(), this.context, null);
            }
        }
    }

    /**
     * @return selected {@link IVariableValueProviderPair}
     */
    private IVariableValueProviderPair getVariableTypeData() {
        IStructuredSelection selection = variableViewer.getStructuredSelection();
        // Returns the first selected pair, or null when the selection is empty; the table is
        // single-select since it is created without `SWT.MULTI`.
        return (IVariableValueProviderPair) selection.getFirstElement();
    }
    
    /**
     * @return {@link ExpandableComposite} up the container hierarchy
     */
    private ExpandableComposite getExpandableSection() {
        return expandableSectionSupplier.get();
    }

    /**
     * Creates the {@link TableViewer} for variable value providers.
     * @param toolkit {@link FormToolkit}
     * @param parent {@link Composite}
     * @return {@link TableViewer}
     */
    private TableViewer createTableViewer(FormToolkit toolkit, Composite parent) {
        // `TableColumnLayout` needs the table to be the only child of its composite, hence the
        // extra wrapper composite.
        Composite tableComposite = toolkit.createComposite(parent);
        DTRTUIUtil.applyGrabAllGridData(tableComposite);
        TableColumnLayout tableColumnLayout = new TableColumnLayout();
        tableComposite.setLayout(tableColumnLayout);

        TableViewer viewer =
            new TableViewer(tableComposite, SWT.FULL_SELECTION | SWT.BORDER);
        viewer.getTable().setHeaderVisible(true);
        // Column weights 15, 40 and 60 share the width proportionally: out of 115, roughly 13% for
        // the variable, 35% for the provider and 52% for the value.
        createTableViewerColumn(viewer, tableColumnLayout, Messages.variable, 15);
        createTableViewerColumn(viewer, tableColumnLayout, Messages.variableProvider, 40);
        createTableViewerColumn(viewer, tableColumnLayout, Messages.value, 60);
        ColumnViewerToolTipSupport.enableFor(viewer);
        return viewer;
    }

    /**
     * Creates a {@link TableViewerColumn}
     * @param viewer {@link TableViewer}
     * @param layout {@link TableColumnLayout}
     * @param headerLabel {@link String} cell header label
     * @param widthWeight initial width
     * @return {@link TableViewerColumn}
     */
    private TableViewerColumn createTableViewerColumn(TableViewer viewer, TableColumnLayout layout, String headerLabel, int widthWeight) {
        TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
        column.getColumn().setText(headerLabel);
        column.getColumn().setResizable(true);
        // The `true` flag makes the weighted column resizable by the user as well.
        layout.setColumnData(column.getColumn(), new ColumnWeightData(widthWeight, true));
        return column;
    }

    /**
     * Update the variables label control text
     * @param request {@link Request}. If null, the variable label text indicates that
     * there are no variables to set up.
     */
    private void refreshVariablesLabel(Request request) {
        if (variableLabel != null && !variableLabel.isDisposed()) {
            if (request != null) {
                // The label text is the address template with the full address substituted; style
                // ranges are set after the text because their offsets refer to that text.
                String text = NLS.bind(Messages.requestAddress, getFullAddress(request));
                variableLabel.setText(text);
                // The default styling bolds only the template prefix; with a row selected, it is
                // replaced by `getStyleRanges`, which also returns an empty array when the
                // variable's path text cannot be found in the label.
                StyleRange[] styleRanges = { getAddressStyleRange()};
                if (!variableViewer.getSelection().isEmpty()) {
                    IVariableValueProviderPair variableTypeData = getVariableTypeData();
                    if (variableTypeData != null) {
                        styleRanges = getStyleRanges(text, variableTypeData);
                    }
                }                    
                variableLabel.setStyleRanges(styleRanges);
            } else {
                variableLabel.setText(Messages.variablesNone);
            }
        }
    }

    /**
     * Highlight in the variable label control the variable that is currently selected for edition.
     * @param text {@link String} variable label text
     * @param variableTypeData {@link IVariableValueProviderPair}
     * @return {@link StyleRange}[]
     */
    private StyleRange[] getStyleRanges(String text,
                                        IVariableValueProviderPair variableTypeData) {
        // Builds either nothing or two ranges: the bold address prefix and a bold red range over
        // the selected variable's name.
        List<StyleRange> styleRanges = new ArrayList<StyleRange>(2);
        int startPos = getPathIndex(text, variableTypeData);
        // `getPathIndex` returns -1 when the path or query text is not in the label; 0 is also
        // rejected, since the label begins with the template prefix rather than the path.
        if (startPos > 0) {
            // Searches only from the path's start, so braces earlier in the address do not count.
            // Within that substring, it finds where the variable's name starts, by position among
            // the brace-opened segments.
            int varPosition = getTextPosition(text.substring(startPos, text.length()), "{", variableTypeData.getIndex());             //$NON-NLS-1$
            if (varPosition > 0) {
                styleRanges.add(getAddressStyleRange());
                StyleRange variableRange = new StyleRange();
                // The offset within the substring is shifted back into label coordinates.
                variableRange.start = varPosition+startPos;
                // The highlight is as long as the variable's name at its index, beginning just
                // after the opening brace.
                variableRange.length = variableTypeData.getVariableDefinition().getName(variableTypeData.getIndex()).length();
                variableRange.fontStyle = SWT.BOLD;
                variableRange.foreground = Display.getCurrent().getSystemColor(SWT.COLOR_RED);    
                styleRanges.add(variableRange);
            }
        } 
        return styleRanges.toArray(new StyleRange[styleRanges.size()]);
    }

    /**
     * @return the style range highlighting the address label prefix
     */
    private StyleRange getAddressStyleRange() {
        if (addressStyleRange == null) {
            addressStyleRange = new StyleRange();
            addressStyleRange.start = 0;
            // The bold range stops one character before the template's first `{`. For a template
            // such as "Address: {0}", `{` is at 9 and the length is 8, covering "Address:".
            addressStyleRange.length= Messages.requestAddress.indexOf('{')-1;
            addressStyleRange.fontStyle = SWT.BOLD;
            // Uses `Display.getCurrent`, so this must run on the UI thread; the colour is a system
            // colour and is not disposed here.
            addressStyleRange.foreground = Display.getCurrent().getSystemColor(SWT.COLOR_BLACK);
        }
        return addressStyleRange;
    }

    /**
     * @param text {@link String} variable label text
     * @param variableTypeData {@link IVariableValueProviderPair}
     * @return start index of the path (or query parameter if needed) text inside the variables 
     * label text.
     */
    private int getPathIndex(String text, IVariableValueProviderPair variableTypeData) {
        BaseObject baseObject = variableTypeData.getVariableDefinition().getObject();
        // Only `Path` and `QueryParameter` objects produce a search string; a path is matched by
        // its raw value, while a query parameter is matched by its encoded form.
        String path = baseObject instanceof Path? ((Path)baseObject).getValue():
                      baseObject instanceof QueryParameter? getQueryParameterText((QueryParameter)baseObject):
                      null;
        return text.indexOf(path);
    }

    /**
     * @param queryParameter {@link QueryParameter}
     * @return encoded query parameter as it appears in the address
     */
    private String getQueryParameterText(QueryParameter queryParameter) {
        // The parameter is encoded the same way as the runtime address, so its text matches what
        // appears in the label.
        return AddressUtil.encodeQuery(CommonUtil.toRuntimeNameValuePair(Collections.singleton(queryParameter)));
    }

    /**
     * @param text {@link String} variable label text
     * @param character delimiter
     * @param index the substring index whose text position is sought
     * @return index of <code>index</code> character in <code>text</code> delimited by 
     * <code>character</code> occurrences.
     */
    private int getTextPosition(String text, String character,
                                int index) {
        // Returns the offset of the first character after the `index`-th (zero-based) occurrence
        // of `character`. Example: for "/items/{id}/sub/{name}" and index 1, the tokens are
        // "/items/" and "id}/sub/", giving 15 characters, plus 1 for the first brace, plus `i`=1
        // for the second brace, so 17, where "name" starts.
        boolean offset = false;
        // A leading delimiter yields no empty token in `StringTokenizer`. So index 0 maps directly
        // to offset 1, and higher indexes are shifted down by one, with `offset` adding the
        // skipped brace back. For "{a}/{b}" and index 1, this gives 3+1+0+1=5, the position of
        // "b".
        if (text.startsWith(character)) {
            if (index == 0) {
                return 1;
            } else {
                offset = true;
                index--;
            }
        }
        StringTokenizer st = new StringTokenizer(text, character);
        StringBuffer buf = new StringBuffer();
        int i = 0;
        // Appends tokens up to and including the target one; each delimiter dropped between them
        // is added back through `i` in the return expression.
        for (; st.hasMoreElements(); i++) {
            buf.append(st.nextElement());
            if (i == index) {
                break;
            }
        }
        return buf!= null? buf.length() +1 +(i + (offset? 1 : 0)) :  -1;
    }

    /**
     * @param request {@link Request}
     * @return Full address line.
     * @see ClientObject 
     */
    String getFullAddress(Request request) {
        ClientObject clientObject = ClientUtil.createClientObject(request);
        // Falls back to the " ---" placeholder when no client object can be built from the
        // request.
        return clientObject != null? clientObject.computeFullAddress(): " ---"; //$NON-NLS-1$
    }

    /**
     * @return current {@link Shell}
     */
    private Shell getShell() {
        // Depends on the viewer, so it is only valid between `createControl` and `dispose`.
        return variableViewer.getControl().getShell();
    }

    /**
     * Update this control when the {@link Request} changes
     * @param request {@link Request}
     */
    private void handleRequest(Request request) {
        if (!isDisposed()) {
            this.currentRequest = request;
            if (request != null) {
                // The table area is shown only when the request actually needs variable providers;
                // otherwise the label shows the no-variables text and the table input is cleared.
                boolean show = currentRequest != null && VariablesUtil.needsVariableProvider(currentRequest);
                // When shown, a fresh provider set replaces and disposes the previous one, so
                // update commands targeting the old set are no longer matched by the context
                // listener.
                variableViewer.setInput(show ?  createVariableProviders(): null);                                 
                refreshVariablesLabel(show ? this.currentRequest: null);
                // Hiding alone would still reserve space in a `GridLayout`, so the layout data's
                // `exclude` flag is kept in step with visibility.
                viewerOuterComposite.setVisible(show);
                ((GridData)viewerOuterComposite.getLayoutData()).exclude = !show; 
                // The enclosing section is visible whenever there is a request, even if it has no
                // variables, so that the address or no-variables text is shown.
                getExpandableSection().setVisible(true);    
            } else {
                getExpandableSection().setVisible(false);
            }
            ((GridData)getExpandableSection().getLayoutData()).exclude = !getExpandableSection().isVisible();
            // Packing the section's client and refreshing the editor re-lays out the form after
            // the visibility and size changes.
            getExpandableSection().getClient().pack();
            editor.refresh();
        }
    }

    /**
     * @return true if this control is disposed.
     */
    private boolean isDisposed() {
        // Reports disposed both before `createControl` has created the viewer and after `dispose`
        // has cleared it, so listeners that fire outside that window do nothing.
        if (variableViewer != null && variableViewer.getControl() != null && !variableViewer.getControl().isDisposed()) {
            return false;
        }
        return true;
    }

    /**
     *@return {@link VariableValueProviders} for the current {@link Request}
     */
    private VariableValueProviders<?, T> getVariableValueProviders() {
        // Lazily creates the set and then reuses it; unlike `createVariableProviders`, repeated
        // calls do not rebuild it.
        if (variableValueProviders == null) {
            variableValueProviders = createVariableProviders();
        } 
        return variableValueProviders;
    }

    /**
     * @return {@link VariableValueProviders} for the current {@link Request}. Each call disposes
     * existing {@link VariableValueProviders} and after creates a new one.
     */
    private VariableValueProviders<O, T> createVariableProviders() {
        // The old set is disposed before being replaced, keeping at most one live instance owned
        // by this control.
        if (this.variableValueProviders != null) {
            this.variableValueProviders.dispose();
            this.variableValueProviders = null;
        }
        // With no object property there are no providers and the field stays null. Otherwise, the
        // providers are built from the context, the edited node and the last request seen by
        // `handleRequest`.
        this.variableValueProviders = objectProperty != null?  
                                              objectProperty.getVariableValueProviders(context, getProfileNode(), currentRequest) 
                                        : null;
        return this.variableValueProviders;
    }

    /**
     * @return The CDM Profile tree node that this control is editing
     */
    public N getProfileNode() {
        // Unchecked cast of the editor's object; it needs the editor, so it cannot be used after
        // `dispose`.
        return (N)editor.getObject();
    }
    /**
     * @return {@link ComplexTypeCDMProfileObject} of the edited node, or the parent one for
     * custom operations and relationships; null otherwise.
     */
    @SuppressWarnings("unchecked")
    public ComplexTypeCDMProfileObject getComplexTypeCDMProfileObject() {
        // For a complex type the object itself is returned. For its custom operations and
        // relationships, the parent is cast to the complex type, and any other node kind gives
        // null.
        O profileObject = getProfileNode().getDecoratedObject();
        return profileObject instanceof ComplexTypeCDMProfileObject ?  (ComplexTypeCDMProfileObject)profileObject:
              profileObject instanceof ComplexTypeCustomOperationCDMProfileObject ? (ComplexTypeCDMProfileObject)((ComplexTypeCustomOperationCDMProfileObject)profileObject).getParent() :
              profileObject instanceof ComplexTypeRelationshipCDMProfileObject ?  (ComplexTypeCDMProfileObject)((ComplexTypeRelationshipCDMProfileObject)profileObject).getParent() :
              null;
    }

    /**
     * @return The attributes supplied by the attribute node provider.
     */
    List<? extends AttributeCDMProfileNode> getPossibleAttributes() {
        // Delegates to the attribute provider passed to the constructor; that provider is not
        // checked for null.
        return attributeSupplier.getAttributes(); 
    }
    
}
