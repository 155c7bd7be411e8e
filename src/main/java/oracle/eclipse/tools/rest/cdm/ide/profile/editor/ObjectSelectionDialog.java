/*
 * Shows a non-empty list of objects as a check box table, pre-checks a caller-given subset, and
 * re-runs a caller-supplied validator whenever the checks change. addControls builds the table and
 * the select-all and select-none buttons, then calls initializeDialog to apply the title and the
 * initial checks. constrainShellSize sets the OK button from okToFinishOnOpen and shows the
 * message before handing off to the base class. After each change, validate hands
 * getSelectedObjects to the validator, shows the status message as an error when it is not OK, and
 * enables OK only when it is OK.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.ui.provider.DescribableLabelProvider;
import oracle.eclipse.tools.adf.dtrt.ui.util.BaseDialog;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Selection dialog for choosing a subset of objects from a check box list.
 */
public class ObjectSelectionDialog<O> extends BaseDialog
{
  private String title;
  private String dialogMessage;
  private List<O> availableObjects;
  private List<O> selectedObjects;
  private CheckboxTableViewer viewer;
  private IValidator<O> validator;
  /**
   * Sets the OK button's state when the dialog opens; it is false unless the caller changes it, so
   * OK starts disabled until a check change passes validation.
   */
  private boolean okToFinishOnOpen;
  private ColumnLabelProvider labelProvider;
  
  /**
   * Constructor.
   * @param parentShell shell.
   * @param availableObjects available objects.
   * @param selectedObjects pre-selected objects.
   * @param validator a selection validator.
   * @param title dialog title.
   * @param dialogMessage dialog message
   */
  public ObjectSelectionDialog(Shell parentShell, List<O> availableObjects, List<O> selectedObjects,
    IValidator<O> validator, String title, String dialogMessage)
  {
    super(parentShell);
    // These preconditions are checked only when assertions are enabled; selectedObjects may be
    // null, which setSelectedObjects treats as nothing pre-checked.
    assert(availableObjects != null && availableObjects.size() > 0);
    
    assert(validator != null);
    this.availableObjects = availableObjects; 
    this.selectedObjects = selectedObjects;
    this.validator = validator;
    this.title = title;
    this.dialogMessage = dialogMessage;
    
    this.setHelpAvailable(false);
  }
  
  @Override
  public void dispose()
  {
    // Drops the references to the caller's lists, the validator and the label provider; the viewer
    // field is left set.
    availableObjects = null; 
    selectedObjects = null;
    validator = null;
    labelProvider = null;
  }
  
  @Override
  protected void addControls(FormToolkit toolkit, Composite parent)
  {
    Composite control = new Composite(parent, SWT.NONE);
    DTRTUIUtil.applyGrabAllGridData(control);
    GridLayoutFactory.fillDefaults().numColumns(2).applyTo(control);
    
    viewer = CheckboxTableViewer.newCheckList(control, SWT.BORDER);
    DTRTUIUtil.applyGrabAllGridData(viewer.getControl());
    viewer.setContentProvider(new ArrayContentProvider());
    // Reads the label provider once, creating a DescribableLabelProvider if none was set, so
    // setLabelProvider must be called before the controls are created to take effect.
    viewer.setLabelProvider(getLabelProvider());
    viewer.setInput(availableObjects);
    viewer.addCheckStateListener(new ICheckStateListener()
      {
        @Override
        public void checkStateChanged(CheckStateChangedEvent event)
        {
          // Every toggle by the user re-runs validation, so the error text and the OK button
          // follow the current checks.
          validate();
        }
      });
    ColumnViewerToolTipSupport.enableFor(viewer);
    
    Composite buttonComposite = new Composite(control, SWT.NONE);
    GridLayoutFactory.swtDefaults().applyTo(buttonComposite);
    Button selectAll = new Button(buttonComposite, SWT.PUSH);
    selectAll.setText(Messages.selectAll);
    DTRTUIUtil.applyGrabHorizontallyGridData(selectAll);
    selectAll.addSelectionListener(new SelectionAdapter()
    {
        @Override
        public void widgetSelected(SelectionEvent e)
        {
          handleSelection(true);
        }
      });
    Button selectNone = new Button(buttonComposite, SWT.PUSH);
    selectNone.setText(Messages.selectNone);
    DTRTUIUtil.applyGrabHorizontallyGridData(selectNone);
    selectNone.addSelectionListener(new SelectionAdapter()
      {
        @Override
        public void widgetSelected(SelectionEvent e)
        {
          handleSelection(false);
        }
      });
    
    // Must run after the viewer is built, because setSelectedObjects does nothing while viewer is
    // null.
    initializeDialog();
  }

  /**
   * Gets the label provider, creating a default provider, if not
   * set.
   * @return the label provider.
   */
  public ColumnLabelProvider getLabelProvider()
  {
    if (labelProvider == null)
    {
      labelProvider = new DescribableLabelProvider();
    }
    return labelProvider;
  }

  /**
   * Sets the label provider.
   * @param columnLabelProvider label provider.
   */
  public void setLabelProvider(ColumnLabelProvider columnLabelProvider)
  {
    labelProvider = columnLabelProvider;
  }
  
  private void handleSelection(boolean all)
  {
    // Select-all checks every available object and select-none passes an empty array; validate
    // follows so the error text and OK state match the new checks.
    viewer.setCheckedElements(all ?
      availableObjects.toArray() : new Object[0]);
    validate();
  }

  
  private void initializeDialog()
  {
    getShell().setText(title);
    setTitle(title);
    // Pre-checks the caller's objects without validating them, so the initial OK state comes only
    // from okToFinishOnOpen.
    setSelectedObjects(this.selectedObjects);
    setHelpAvailable(false);
  }
  
  @Override
  protected void constrainShellSize()
  {
    // For example, if the caller sets the flag to true with two pre-checked items, the user can
    // press OK without touching any box.
    setOKButtonEnabled(okToFinishOnOpen);
    setMessage(this.dialogMessage);
    super.constrainShellSize();
  }

  /**
   * Allows the caller to override the default ok completion state of a dialog if one or
   * more open actions can finish the dialog.
   * @param flag the override value.
   */
  public void setIsOKToFinishOnOpen(boolean flag)
  {
    this.okToFinishOnOpen = flag;
  }  
  
  private void validate()
  {
    IStatus status = this.validator.validate(getSelectedObjects());
    // When the status is not OK, the message shown is taken from the status that
    // DTRTUtil.getLeafStatus returns; an OK status clears the error by passing null.
    setErrorMessage(!status.isOK() ?
      DTRTUtil.getLeafStatus(status).getMessage() : null);
    setOKButtonEnabled(status.isOK());
  }
  
  @Override
  protected Point getInitialSize()
  {
    return new Point(500, 300); // default
  }
  
  private void setSelectedObjects(List<O> selectedObjects)
  {
    // A null or empty list leaves every row unchecked.
    if (viewer != null && selectedObjects != null && !selectedObjects.isEmpty())
    {
      viewer.setCheckedElements(selectedObjects.toArray());
    }
  }
  
  /**
   * Gets a list of selected objects.
   * @return selected objects.
   */
  public List<O> getSelectedObjects()
  {
    @SuppressWarnings("unchecked")
    O[] checkedElements = (O[]) viewer.getCheckedElements();
    // Copies the checked elements into a new list in the order getCheckedElements returns them;
    // the unchecked cast works because O erases to Object.
    return Arrays.asList(checkedElements).stream()
      .collect(Collectors.toList());
  }
  
  /**
   * Package-private access to the table, so callers in this package can configure it after create.
   */
  ColumnViewer getViewer()
  {
    return viewer;
  }
  
  /**
   * Selection validator.
   *
   * @param <O> type.
   */
  public static interface IValidator<O>
  {
    /**
     * Validate the object selection.
     * @param selectedObjects selected objects.
     * @return validation status.
     */
    public IStatus validate(List<O> selectedObjects);
  }
}
