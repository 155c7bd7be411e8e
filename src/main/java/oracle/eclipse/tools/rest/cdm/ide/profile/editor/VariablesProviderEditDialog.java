/*
 * A modal dialog for choosing how one variable gets its value, and for editing that value. Edits
 * are written straight into the IVariableValueProviderPair passed to the constructor, which first
 * saves that pair's original provider and value. createDialogArea builds a provider combo and a
 * stacked area with three pages: a text editor, a "no value" label and an attribute combo.
 * Choosing a provider runs handleVariableProviderChange to show the matching page, and every edit
 * calls updateOKButton to re-check the OK button. Cancelling restores the saved provider and
 * value, and dispose releases the toolkit and drops widget references.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.ui.util.DialogColors;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.util.IDisposable;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.AttributeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.profile.AttributeCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.util.IVariableValueProviderPair;
import oracle.eclipse.tools.rest.cdm.profile.util.VariableValueProvider;
import oracle.eclipse.tools.type.Attribute;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Edits the pair in place rather than on a copy, so the saved originals are the only way to undo a
 * cancelled edit.
 */
final class VariablesProviderEditDialog extends TitleAreaDialog implements IDisposable
{

  /**
   * Saves the provider and value before any widget can change them; reset and updateOKButton
   * compare against these saved values. possibleAttributes is read once here and becomes the
   * attribute combo's input.
   */
  public VariablesProviderEditDialog(VariablesProviderControl<?, ?, ?> varProviderControl, Shell shell,
                                     IVariableValueProviderPair variableData)
  {
    super(shell);
    setShellStyle(SWT.CLOSE | SWT.RESIZE | SWT.MAX | SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);
    this.varData = variableData;
    // The toolkit is built from the parent shell's display and is owned by this dialog, which
    // disposes it in dispose.
    this.toolkit = DialogColors.createDialogToolkit(shell.getDisplay());
    this.originalValueProvider = variableData.getVariableValueProvider();
    this.originalValue = variableData.getValue();
    this.possibleAttributes = varProviderControl.getPossibleAttributes();
    setHelpAvailable(false);
  }

  /**
   * Only the toolkit is actually disposed here; the other fields are just cleared. Because varData
   * becomes null, a later reset does nothing.
   */
  @Override
  public void dispose()
  {
    this.providerCombo = null;
    this.valueCombo = null;
    this.valueText = null;
    this.stackComposite = null;
    this.stackLayout = null;
    if(this.toolkit != null)
    {
      this.toolkit.dispose();
      this.toolkit = null;
    }
    this.valueComboComposite = null;
    this.valueTextComposite = null;
    this.noValueLabelComposite = null;
    this.descriptionLabel = null;
    this.varData = null;
    this.originalValueProvider = null;
    this.possibleAttributes = null;
  }

  @Override
  protected Control createDialogArea(Composite parent)
  {
    getShell().setText(Messages.editVariableDialogTitle);
    setTitle(Messages.editVariableDialogLabel);
    // The variable description is put into the header message, for example 'count': Integer when
    // the type's name is Integer.
    setMessage(NLS.bind(Messages.editVariableDialogMessage,getVariableDescription()));
    final Composite composite = new Composite(parent, SWT.NONE);
    DTRTUIUtil.applyGrabAllGridData(composite);
    // Two columns: labels on the left, editors on the right.
    GridLayoutFactory.swtDefaults().numColumns(2).margins(15, 15).applyTo(composite);

    Label providerLabel = new Label(composite, SWT.NONE);
    providerLabel.setText(Messages.valueProviderLabel);

    providerCombo = DTRTUIUtil.createComboViewer(toolkit, composite, SWT.BORDER | SWT.DROP_DOWN);
    DTRTUIUtil.applyGrabHorizontallyGridData(providerCombo.getControl());
    ((CCombo)providerCombo.getControl()).setEditable(false);
    providerCombo.getControl().setBackground(providerCombo.getControl().getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
    providerCombo.setContentProvider(new ArrayContentProvider());
    providerCombo.setLabelProvider(new LabelProvider()
    {
      public Image getImage(Object element)
      {
        return null;
      }

      @Override
      public String getText(Object element)
      {
        return ((VariableValueProvider)element).name();
      }
    });

    providerCombo.addSelectionChangedListener(new ISelectionChangedListener()
    {

      public void selectionChanged(SelectionChangedEvent event)
      {
        // Stores the new provider in varData and swaps the value page before re-checking OK,
        // because the check reads the page's widgets.
        handleVariableProviderChange(getVariableValueProvider(event.getSelection()));
        updateOKButton();
      }
    });

    //description label
    new Label(composite, SWT.NONE);

    // Spans two rows. The empty label created just before it fills the left column, so the
    // description lines up under the provider combo.
    descriptionLabel = new StyledText(composite, SWT.MULTI | SWT.WRAP);
    DTRTUIUtil.applyGrabHorizontallyGridData(descriptionLabel).verticalSpan = 2;
    descriptionLabel.setBackground(composite.getBackground());
    descriptionLabel.setEditable(false);

    Label sep = toolkit.createSeparator(composite, SWT.HORIZONTAL);
    DTRTUIUtil.applyGrabHorizontallyGridData(sep).horizontalSpan = 2;

    Label valueLabel = new Label(composite, SWT.NONE);
    valueLabel.setText(Messages.valueLabel);
    GridDataFactory.swtDefaults().align(SWT.BEGINNING, SWT.BEGINNING).applyTo(valueLabel);

    // Only stackLayout.topControl is shown; handleVariableProviderChange picks one of the three
    // pages created below.
    stackComposite = new Composite(composite, SWT.NONE);
    DTRTUIUtil.applyGrabAllGridData(stackComposite);
    stackLayout = new StackLayout();
    stackComposite.setLayout(stackLayout);

    valueTextComposite = toolkit.createComposite(stackComposite);
    GridLayoutFactory.fillDefaults().applyTo(valueTextComposite);
    valueText = DTRTUIUtil.createText(toolkit, valueTextComposite, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
    DTRTUIUtil.applyGrabAllGridData(valueText);
    // SWT also fires this listener when the program calls setText, so showing the text page writes
    // the display value back into varData.
    valueText.addModifyListener(new ModifyListener()
      {
        public void modifyText(ModifyEvent e)
        {
          // Every change of the text, typed or pasted, writes it straight into the variable data.
          varData.setValue(valueText.getText());
          updateOKButton();
        }
      });

    noValueLabelComposite = toolkit.createComposite(stackComposite);
    GridLayoutFactory.fillDefaults().applyTo(noValueLabelComposite);
    Label noValueLabel = toolkit.createLabel(noValueLabelComposite, Messages.noValue, SWT.NONE);
    DTRTUIUtil.applyGrabHorizontallyGridData(noValueLabel);

    // This page is used by providers restricted to possible values; its items are the nodes in
    // possibleAttributes.
    valueComboComposite = toolkit.createComposite(stackComposite);
    GridLayoutFactory.fillDefaults().applyTo(valueComboComposite);
    valueCombo = DTRTUIUtil.createComboViewer(toolkit, valueComboComposite, SWT.BORDER | SWT.DROP_DOWN);
    DTRTUIUtil.applyGrabHorizontallyGridData(valueCombo.getControl());
    valueCombo.setContentProvider(new ArrayContentProvider());
    valueCombo.setLabelProvider(new LabelProvider()
    {
      @Override
      public String getText(Object element)
      {
        if (element instanceof  AttributeCDMProfileNode)
        {
          // Shows the wrapped attribute's name, passed back through getText so that a null name
          // shows as an empty string.
          return getText(((AttributeCDMProfileNode)element).getDecoratedObject().getBaseObject().getName());
        }
        else
        {
          return super.getText(element);
        }
      }
    });

    // The input must be set before the selection below, or the provider would not be found among
    // the combo's items.
    providerCombo.setInput(VariableValueProvider.getPossibleVariableValueProviders(this.varData));
    VariableValueProvider provider = this.varData.getVariableValueProvider();
    if (provider != null)
    {
      // Selecting the provider fires the listener above, which shows the first page. It runs
      // before the OK button exists, so updateOKButton skips its work. With no stored provider, no
      // page is chosen.
      providerCombo.setSelection(new StructuredSelection(provider), true);
    }

    // This listener is added only after the first selection, so restoring the stored attribute
    // while building the area does not write it again.
    valueCombo.addSelectionChangedListener(
      new ISelectionChangedListener()
      {
        public void selectionChanged(SelectionChangedEvent event)
        {
          varData.setValue(getCurrentAttribute());
          updateOKButton();
        }
      });
    ((CCombo)valueCombo.getControl()).setEditable(false);
    valueCombo.getControl().setBackground(valueCombo.getControl().getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
    return composite;
  }

  @Override
  protected void createButtonsForButtonBar(Composite parent)
  {
    super.createButtonsForButtonBar(parent);
    // OK starts disabled because nothing has changed yet; later edits re-enable it through
    // updateOKButton.
    getButton(IDialogConstants.OK_ID).setEnabled(false);
  }

  private void updateOKButton()
  {
    // The button is null while createDialogArea runs, since JFace builds the button bar after the
    // dialog area.
    if(getButton(IDialogConstants.OK_ID) != null)
    {
      VariableValueProvider currentValueProvider =
        getVariableValueProvider(providerCombo.getSelection());
      String currentValueForDisplay = getCurrentValueForDisplay(currentValueProvider);
      boolean enabled = !DTRTUtil.isEmpty(currentValueForDisplay);
      if(enabled)
      {
        // Either the provider object differs (compared by identity), or the value is non-null and
        // differs from the original. Example: original text "abc", user types "abcd", so OK is
        // enabled; deleting the "d" disables it again.
        enabled = ((currentValueProvider != this.originalValueProvider) ||
                   ((this.varData.getValue() != null && !this.varData.getValue().equals(originalValue))));
      }
      getButton(IDialogConstants.OK_ID).setEnabled(enabled);
    }
  }

  /**
   * If the provider takes no user value, the result is Messages.noValue. Otherwise it is the
   * selected attribute's name or the raw text, and an empty string when neither applies (for
   * example, no attribute selected).
   */
  private String getCurrentValueForDisplay(VariableValueProvider variableValueProvider)
  {
    Object currentValue = getCurrentValue(variableValueProvider);
    return !variableValueProvider.hasUserSpecifiedValue() ? Messages.noValue  :
             (currentValue instanceof AttributeCDMProfileObject) ?
             ((AttributeCDMProfileObject)currentValue).getBaseObject().getName() :
             (currentValue instanceof String )? (String)currentValue  :
              "";
  }

  private String getVariableDescription()
  {
    // Builds 'name' or 'name': TypeName; the type part is left out when the variable has no type.
    return "'"+this.varData.getVariableName()+"'"+
        (this.varData.getVariableType()!=null?": "+this.varData.getVariableType().getName():"");
  }

  /**
   * Shows the value editor that fits the selected provider.
   */
  private void handleVariableProviderChange(VariableValueProvider valueProvider)
  {
    this.varData.setVariableValueProvider(valueProvider);
    descriptionLabel.setText(valueProvider.getDescription());
    // Restriction is tested before hasUserSpecifiedValue, so a provider for which both are true
    // gets the combo page.
    if (valueProvider.isRestrictedToPossibleValues())
    {
      this.stackLayout.topControl = this.valueComboComposite;
      this.valueTextComposite.setVisible(false);
      this.valueComboComposite.setVisible(true);
      this.noValueLabelComposite.setVisible(false);
      // The input is reset on each switch. The stored value is then matched back to its node so
      // the previous choice stays selected.
      this.valueCombo.setInput(this.possibleAttributes);
      Object node = getNode(this.varData.getValue());
      if (node != null)
      {
        this.valueCombo.setSelection(new StructuredSelection(node));
      }
    }
    else if (valueProvider.hasUserSpecifiedValue())
    {
      this.stackLayout.topControl = this.valueTextComposite;
      this.valueTextComposite.setVisible(true);
      this.valueComboComposite.setVisible(false);
      this.noValueLabelComposite.setVisible(false);
      // This triggers the text modify listener, which writes the display form back into varData.
      this.valueText.setText(this.varData.getValueForDisplay());
    }
    else
    {
      this.stackLayout.topControl = this.noValueLabelComposite;
      this.noValueLabelComposite.setVisible(true);
      this.valueTextComposite.setVisible(false);
      this.valueComboComposite.setVisible(false);
    }
    // Lays out the page's grandparent (the outer composite) so sizes are recomputed after the page
    // swap.
    this.stackLayout.topControl.getParent().getParent().layout();
  }

  /**
   * Matches by identity against each node's base attribute. Gives null for a null value, or for a
   * value that is not one of these attributes, such as text left by a text provider; in that case
   * the combo keeps no selection.
   */
  private Object getNode(Object value)
  {
    return value != null ?
           possibleAttributes.stream()
           .filter( attributeNode -> attributeNode.getDecoratedObject().getBaseObject() == value)
           .findFirst()
           .orElse(null) :
           null;
  }

  private VariableValueProvider getVariableValueProvider(ISelection selection)
  {
    // With an empty selection, getFirstElement gives null, so the result is null.
    IStructuredSelection sel =  (IStructuredSelection)selection;
    return (VariableValueProvider)sel.getFirstElement();
  }

  private Object getCurrentValue(VariableValueProvider variableValueProvider)
  {
    // A restricted provider yields the selected profile object, which can be null. Any other
    // provider yields the text field's contents, even when the text page is hidden.
    return variableValueProvider != null && variableValueProvider.isRestrictedToPossibleValues() ?
             getCurrentAttributeProfileObject() :
             this.valueText.getText();
  }

  private Attribute getCurrentAttribute()
  {
    // Unwraps the selected node to the Attribute stored in varData by the attribute combo's
    // listener.
    return getCurrentAttributeProfileObject().getBaseObject();
  }

  private AttributeCDMProfileObject getCurrentAttributeProfileObject()
  {
    return this.valueCombo.getStructuredSelection() != null &&
           this.valueCombo.getStructuredSelection().getFirstElement() != null ?
           ((AttributeCDMProfileNode)this.valueCombo.getStructuredSelection().getFirstElement()).
           getDecoratedObject() :
           null;
  }

  @Override
  protected boolean isResizable()
  {
    return true;
  }


  @Override
  public final void setShellStyle(int newShellStyle)
  {
    super.setShellStyle(newShellStyle);
  }

  @Override
  public final int getShellStyle()
  {
    return super.getShellStyle();
  }

  @Override
  protected void setReturnCode(int code)
  {
    if (code == IDialogConstants.CANCEL_ID)
    {
      reset();
    }
    super.setReturnCode(code);
  }

  private void reset()
  {
    // The null check covers a call made after dispose has cleared varData.
    if(this.varData != null)
    {
      this.varData.setVariableValueProvider(this.originalValueProvider);
      this.varData.setValue(originalValue);
    }
  }

  protected Point getSize()
  {
    return new Point(500, 300);
  }

  private Composite stackComposite;
  private StackLayout stackLayout;
  private Text valueText;
  private Composite valueComboComposite;
  private Composite valueTextComposite;
  private Composite noValueLabelComposite;

  private ComboViewer valueCombo;
  private StyledText descriptionLabel;
  private IVariableValueProviderPair varData;
  private ComboViewer providerCombo;
  private FormToolkit toolkit;
  /**
   * Snapshot taken in the constructor; compared by identity in updateOKButton and restored by
   * reset.
   */
  private VariableValueProvider originalValueProvider;
  private Object originalValue;
  /**
   * Nodes offered by the attribute combo and searched by getNode.
   */
  private List<? extends AttributeCDMProfileNode> possibleAttributes;

}
