/*
 * Lists the custom operations of a complex type profile node in a table whose rows are the
 * children of the folder object it is given. Selection, double click and go-to declaration are the
 * only viewer actions. Go-to and double click on an IObject row pass that row as a new selection
 * to the editor's object selection listeners. The go-to action is enabled only while the first
 * selected element is an IObject, and a section label with the folder description is added before
 * the viewer.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.context.DescribableMultiValueEditor;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.MultiValueViewer;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.StructuredTypeChildFolder;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

public final class CustomOperationsFolderEditor extends DescribableMultiValueEditor {
    
    public CustomOperationsFolderEditor(IRESTServiceContext context, ComplexTypeCDMProfileNode.CustomOperationsFolder folder) {
        super(context, folder, false);
    }
    
    @Override
    protected MultiValueViewer.MultiValueViewerCreationOptions createMultiValueViewerCreationOptions() {
        final MultiValueViewer.MultiValueViewerCreationOptions options = 
            MultiValueViewer.MultiValueViewerCreationOptions.createDefaultTableViewerCreationOptions(false);
        options.setActions(new DTRTViewer.IViewerAction[]{ MultiValueViewer.ACTION_SELECTION, 
                                                MultiValueViewer.ACTION_DOUBLE_CLICK,
                                                DTRTViewer.ACTION_GOTO_DECLARATION });
        // The viewer input is the folder itself, so the provider unwraps a
        // StructuredTypeChildFolder into its children; any other input falls back to the standard
        // array handling.
        options.setContentProvider(new ArrayContentProvider() {

            @Override
            public Object[] getElements(final Object inputElement) {
                if (inputElement instanceof StructuredTypeChildFolder) {
                    return ((StructuredTypeChildFolder)inputElement).getChildren().toArray();
                }
                return super.getElements(inputElement);
            }
        });
        return options;
    }
    
    @Override
    protected void handleActionEnablement() {
        getViewer().setActionEnabled(DTRTViewer.ACTION_GOTO_DECLARATION, 
                                     DTRTUIUtil.getFirstElement(getViewer().getSelection()) instanceof IObject);
    }
    
    @Override
    protected void handleViewerAction(final DTRTViewer.IViewerAction action) {
        // Double click is treated exactly like go-to declaration; every other action, including
        // plain selection, is ignored here.
        if (DTRTViewer.areEquivalentActions(DTRTViewer.ACTION_GOTO_DECLARATION, action) ||
            DTRTViewer.areEquivalentActions(MultiValueViewer.ACTION_DOUBLE_CLICK, action)) {
            final Object element = DTRTUIUtil.getFirstElement(getViewer().getSelection());
            if (element instanceof IObject) {
                notifyObjectSelectionListeners(new StructuredSelection(element));
            }
        }
    }

    @Override
    protected Object getViewerInput() {
        return getObject();
    }

    @Override
    protected void beforeAddingViewer(final IManagedForm managedForm, final FormToolkit toolkit, final Composite parent) {
        // The superclass setup runs first and the description label is added afterwards, so it
        // comes before the viewer in the parent.
        super.beforeAddingViewer(managedForm, toolkit, parent);

        DTRTUIUtil.createSectionLabel(toolkit, parent, Messages.customOperationsFolderDescription);
    }
}
