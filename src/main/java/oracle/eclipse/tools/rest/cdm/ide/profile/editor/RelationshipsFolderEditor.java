/*
 * Editor page for a domain's relationships folder that lists only those relationship nodes whose
 * relationship name is not empty. Its quick-fix action opens an ObjectSelectionDialog over the
 * domain's complex types, with the persisted types pre-checked. On OK it asks CDMProfileUtils to
 * create relationships for the chosen types and, if that succeeds, reloads the viewer. Clear
 * removes the selected relationships, while go-to-declaration and double-click pass the selected
 * node to the object selection listeners. Which actions are enabled depends on whether a
 * relationship is selected and whether the parent domain has any complex types.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.ui.context.DescribableMultiValueEditor;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.MultiValueViewer;
import oracle.eclipse.tools.adf.dtrt.util.DTRTBundleIcon;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.StructuredTypeChildFolder;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.DomainCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.RelationshipCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileUtils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Editor for relationships folder.  An extension of the
 * a multivalue context.
 */
public final class RelationshipsFolderEditor extends DescribableMultiValueEditor
{
  /**
   * A shared action instance; handleViewerAction recognises it by identity.
   */
  private static final DTRTViewer.IViewerAction HANDLE_CREATE_RELATIONSHIPS_QUICKFIX_ACTION = 
    new DTRTViewer.ViewerAction("RelationshipsFolderEditor::HandleRelnCreateQuickFix",  //$NON-NLS-1$
      Messages.createRelationshipsQuickFixLabel, DTRTBundleIcon.QUICKFIX);

  
  /**
   * Constructor.
   * @param context REST service context.
   * @param folder relationships folder.
   */
  public RelationshipsFolderEditor(IRESTServiceContext context, DomainCDMProfileNode.RelationshipsFolder folder)
  {
    super(context, folder, false);
  }
  
  @Override
  protected MultiValueViewer.MultiValueViewerCreationOptions createMultiValueViewerCreationOptions()
  {
    MultiValueViewer.MultiValueViewerCreationOptions options =
      MultiValueViewer.MultiValueViewerCreationOptions.createDefaultTableViewerCreationOptions(false);
    options.setActions(new DTRTViewer.IViewerAction[]
      { HANDLE_CREATE_RELATIONSHIPS_QUICKFIX_ACTION, MultiValueViewer.ACTION_CLEAR,
        DTRTViewer.ACTION_SEPARATOR_HORIZONTAL, MultiValueViewer.ACTION_SELECTION,
        MultiValueViewer.ACTION_DOUBLE_CLICK, DTRTViewer.ACTION_GOTO_DECLARATION });

    // show only those relationships that have names.
    options.setContentProvider(new ArrayContentProvider()
      {
        @Override
        public Object[] getElements(Object inputElement)
        {
          // For folder input, each child is cast to RelationshipCDMProfileNode and any child whose
          // relationship name DTRTUtil.isEmpty reports as empty is dropped; any other input falls
          // back to the ArrayContentProvider behaviour.
          if (inputElement instanceof StructuredTypeChildFolder)
          {
            return ((StructuredTypeChildFolder) inputElement).getChildren()
              .stream().map(o -> (RelationshipCDMProfileNode) o)
              .filter(r -> !DTRTUtil.isEmpty(
                r.getDecoratedObject().getRelationshipName())).collect(Collectors.toList()).toArray();
          }
          return super.getElements(inputElement);
        }
      });
    
    return options;
  }
  
  @Override
  protected void handleActionEnablement()
  {
    // An empty selection, or a first element that is not a relationship node, disables clear and
    // go-to-declaration.
    boolean objectSelected = DTRTUIUtil.getFirstElement(getViewer().getSelection())
      instanceof RelationshipCDMProfileNode;
    getViewer().setActionEnabled(DTRTViewer.ACTION_CLEAR, objectSelected);
    getViewer().setActionEnabled(DTRTViewer.ACTION_GOTO_DECLARATION, objectSelected);
    // The quick fix is enabled only when the parent domain has at least one complex type, which
    // matches the dialog's precondition of a non-empty list.
    getViewer().setActionEnabled(HANDLE_CREATE_RELATIONSHIPS_QUICKFIX_ACTION,
      getAvailableTypes().size() > 0);
  }

  @Override
  protected void handleViewerAction(DTRTViewer.IViewerAction action)
  {
    // Holds the first selected element; only the clear branch checks it for null.
    RelationshipCDMProfileNode node = 
      (RelationshipCDMProfileNode) DTRTUIUtil.getFirstElement(getViewer().getSelection());
    
    if (DTRTViewer.areEquivalentActions(DTRTViewer.ACTION_GOTO_DECLARATION, action) ||
        DTRTViewer.areEquivalentActions(MultiValueViewer.ACTION_DOUBLE_CLICK, action))
    {
      notifyObjectSelectionListeners(new StructuredSelection(node));
    }
    else if (action == HANDLE_CREATE_RELATIONSHIPS_QUICKFIX_ACTION)
    {
      // A one-element array acts as a mutable holder that the anonymous validator can write to. It
      // starts as the persisted types, and each validation replaces it with the latest checked
      // list.
      Object[] selection = { getPersistedTypes() };
      
      final ObjectSelectionDialog<ComplexTypeCDMProfileNode> dialog =
        new ObjectSelectionDialog<>(getShell(), getAvailableTypes(),
          getPersistedTypes(), new ObjectSelectionDialog.IValidator<ComplexTypeCDMProfileNode>()
            {
              @Override
              public IStatus validate(List<ComplexTypeCDMProfileNode> selectedObjects)
              {
                selection[0] = selectedObjects;
                // A non-empty selection gives an OK status, which enables the OK button; an empty
                // one gives a CANCEL status, which shows typeDialogErrorMessage and disables OK.
                return selectedObjects != null && !selectedObjects.isEmpty() ?
                  new Status(IStatus.OK, "oracle.eclipse.tools.rest.cdm.ide", Messages.chooseTypesMessage) : //$NON-NLS-1$
                  new Status(IStatus.CANCEL, "oracle.eclipse.tools.rest.cdm.ide", Messages.typeDialogErrorMessage); //$NON-NLS-1$
              }
            }, Messages.chooseTypesTitle, Messages.chooseTypesMessage);
      // create builds the controls, so the viewer exists here; the OK-on-open flag is set before
      // open, which applies it through constrainShellSize.
      dialog.create();
      // For example, two persisted types enable OK at once; with none, OK stays disabled until the
      // user checks a type.
      dialog.setIsOKToFinishOnOpen(((List<?>) selection[0]).size() > 0);
      ColumnViewerToolTipSupport.enableFor(dialog.getViewer());
      DTRTUIUtil.centerDialog(getShell(), dialog);
      if (dialog.open() == Window.OK)
      {
        @SuppressWarnings("unchecked")
        List<ComplexTypeCDMProfileNode> selectedTypes = (List<ComplexTypeCDMProfileNode>) selection[0];
        
        if (CDMProfileUtils.createAllRelationships((IRESTServiceContext) getContext(),
            getShell(), selectedTypes))
        {
          // The viewer input is reloaded only when createAllRelationships reports success.
          DTRTUIUtil.runInUIThread(new Runnable()
            {
              @Override
              public void run()
              {
                // refresh the viewer so the new relationships are shown
                getViewer().setInput(getViewerInput());
              }
            });
        }        
      }
    }
    else if (action == MultiValueViewer.ACTION_CLEAR && node != null)
    {
      // Removes every selected relationship, not just the first one.
      CDMProfileUtils.removeRelationships((IRESTServiceContext) getContext(),
        getShell(), getSelectedNodes());
    }
  }
  
  private List<RelationshipCDMProfileNode> getSelectedNodes()
  {
    IStructuredSelection sel = (IStructuredSelection) getViewer().getSelection();
    
    // The raw list is returned as relationship nodes, so every selected element is expected to be
    // one.
    return sel.toList(); 
  }
  
  @SuppressWarnings("restriction")
  private Shell getShell()
  {
    // Must be called on the UI thread, since Display.getCurrent returns null on any other thread.
    return Display.getCurrent().getActiveShell();
  }
  
  private List<ComplexTypeCDMProfileNode> getAvailableTypes()
  {
    // Expects the folder's parent to be a DomainCDMProfileNode, and recomputes the list from its
    // children on each call.
    DomainCDMProfileNode domain = (DomainCDMProfileNode) getObject().getParent();
    return domain.getChildren().stream()
      .filter(o -> o instanceof ComplexTypeCDMProfileNode)
      .map(o -> (ComplexTypeCDMProfileNode) o)
      .collect(Collectors.toList());
  }
  
  private List<ComplexTypeCDMProfileNode> getPersistedTypes()
  {
    // Keeps only the available types whose decorated object reports isPersisted; the result is
    // used both for the dialog's pre-checks and for the initial holder value.
    return getAvailableTypes().stream()
      .filter(t -> t.getDecoratedObject().isPersisted())
      .collect(Collectors.toList());
  }

  @Override
  protected Object getViewerInput()
  {
    return getObject();
  }
  
  @Override
  protected void beforeAddingViewer(IManagedForm managedForm, FormToolkit toolkit,
    Composite parent)
  {
    super.beforeAddingViewer(managedForm, toolkit, parent);
    // The folder description label is added after the base class runs its own step.
    DTRTUIUtil.createSectionLabel(toolkit, parent, Messages.relationshipsFolderDescription);
  }
}
