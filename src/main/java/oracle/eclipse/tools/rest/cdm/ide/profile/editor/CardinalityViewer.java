/*
 * Shows a relationship node's cardinality as two multiplicity labels around an arrow image, laid
 * out horizontally or vertically. getControl builds the widgets lazily on its first call. setInput
 * swaps the node and re-registers a listener on the cardinality property, so changes refresh the
 * labels on the UI thread. refresh does nothing until both the control and a relationship node
 * exist. dispose removes the listener and clears references but leaves widget disposal to the
 * parent composite.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.util.IDisposable;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectPropertyAdapter;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.profile.Cardinality;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.RelationshipCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileBundleIcon;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class CardinalityViewer extends Viewer
  implements IDisposable
{
  /**
   * Shown on both sides when the cardinality is null or NOT_SET.
   */
  private static final String UNKNOWN = "?"; //$NON-NLS-1$

  /**
   * Only stores its arguments; no widgets exist until getControl is called, and managedForm is not
   * kept.
   */
  public CardinalityViewer(IRESTServiceContext context,
                           IManagedForm        managedForm,
                           FormToolkit         toolkit,
                           Composite           parent,
                           boolean             horizontal)
  {
    this.context = context;
    this.toolkit = toolkit;
    this.parent = parent;
    this.horizontalOrientation = horizontal;
  }


  @Override
  public void dispose()
  {
    // This removes the cardinality listener and drops references. The widgets are not disposed
    // here and go away with their parent composite.
    RelationshipCDMProfileNode.PROPERTY_CARDINALITY.removeListener(listener);
    listener = null;
    context = null;
    parent = null;
    viewerControl = null;
    toolkit = null;
    aMultiplicityLabel = null;
    arrowArea = null;
    bMultiplicityLabel = null;
    relationshipNode = null;
  }

  @Override
  public Control getControl()
  {
    // Built once; later calls return the same composite, so the horizontal flag only matters
    // before the first call.
    if (this.viewerControl == null)
    {
      this.viewerControl = toolkit.createComposite(parent, SWT.NULL);

      if (this.horizontalOrientation)
      {
        // Horizontal: one row of three columns holding the A label, the horizontal arrows image
        // and the B label.
        GridLayoutFactory.fillDefaults().numColumns(3).applyTo(viewerControl);

        this.aMultiplicityLabel = toolkit.createLabel(viewerControl, "", SWT.NONE);
        GridDataFactory.swtDefaults().applyTo(this.aMultiplicityLabel);

        this.arrowArea = toolkit.createLabel(viewerControl, "", SWT.NONE);
        Image arrowsImage = DTRTUIUtil.getImage(CDMProfileBundleIcon.ARROWS_HORIZ_IMAGE);
        arrowArea.setImage(arrowsImage);
        GridDataFactory.swtDefaults().applyTo(arrowArea);

        this.bMultiplicityLabel = toolkit.createLabel(viewerControl, "", SWT.NONE);
        GridDataFactory.swtDefaults().applyTo(this.bMultiplicityLabel);
      }
      else
      {
        // Vertical: a single column. The A label is aligned to the bottom of its cell and the B
        // label to the top, so both sit against the arrow, which grabs the remaining space.
        GridLayoutFactory.fillDefaults().applyTo(viewerControl);

        this.aMultiplicityLabel = toolkit.createLabel(viewerControl, "", SWT.NONE);
        GridDataFactory.swtDefaults().align(SWT.CENTER, SWT.END).grab(true, false).
                        applyTo(this.aMultiplicityLabel);

        this.arrowArea = toolkit.createLabel(viewerControl, "", SWT.NONE);
        Image arrowsImage = DTRTUIUtil.getImage(CDMProfileBundleIcon.ARROWS_IMAGE);
        arrowArea.setImage(arrowsImage);
        GridDataFactory.swtDefaults().align(SWT.CENTER, SWT.CENTER).grab(true, true).
                        applyTo(arrowArea);

        this.bMultiplicityLabel = toolkit.createLabel(viewerControl, "", SWT.NONE);
        GridDataFactory.swtDefaults().align(SWT.CENTER, SWT.BEGINNING).grab(true, false).
                        applyTo(this.bMultiplicityLabel);
      }
    }
    return this.viewerControl;
  }

  @Override
  public Object getInput()
  {
    return this.relationshipNode;
  }

  @Override
  public ISelection getSelection()
  {
    // No selection is exposed, and setSelection is likewise a no-op.
    return null;
  }

  @Override
  public void refresh()
  {
    // Guards calls made before getControl, with no relationship input, or after dispose has nulled
    // the fields.
    if (this.viewerControl == null || this.relationshipNode == null ||
        this.aMultiplicityLabel == null || this.bMultiplicityLabel == null)
    {
      return;
    }

    Cardinality cardinality = (Cardinality)
      RelationshipCDMProfileNode.PROPERTY_CARDINALITY.getValue(context, this.relationshipNode);
    if (cardinality == null || cardinality == Cardinality.NOT_SET)
    {
      aMultiplicityLabel.setText(UNKNOWN);
      bMultiplicityLabel.setText(UNKNOWN);
    }
    else
    {
      aMultiplicityLabel.setText(cardinality.getASideMultiplicity());
      bMultiplicityLabel.setText(cardinality.getBSideMultiplicity());
    }
    // Re-lays out the composite so the labels resize to fit their new text.
    viewerControl.layout();
  }

  @Override
  public void setInput(Object input)
  {
    // When the same input is set again, the listener is not re-registered, but the labels are
    // still refreshed below.
    if (input != this.relationshipNode)
    {
      // Non-relationship input becomes null, which makes refresh leave the labels unchanged.
      this.relationshipNode = input instanceof RelationshipCDMProfileNode ?
        (RelationshipCDMProfileNode)input : null;
      // Refresh the labels asynchronously whenever the cardinality property changes; the listener
      // of the previous input is replaced
      RelationshipCDMProfileNode.PROPERTY_CARDINALITY.removeListener(listener);
      // The listener ignores its object argument, so a cardinality change on any node triggers a
      // refresh of this viewer.
      listener = new ObjectPropertyAdapter()
        {
          @Override
          public void handleStale(IObject object, IObjectProperty property)
          {
            doRefresh();
          }

          @Override
          public void handleSet(IOEPEExecutableContext context, IObject object, IObjectProperty property,
                                Object oldValue, Object newValue)
          {
            doRefresh();
          }

          private void doRefresh()
          {
            // Nothing is queued before the control exists. asyncExec runs refresh later on the
            // display's UI thread, whichever thread raised the event.
            if (viewerControl != null)
            {
              viewerControl.getDisplay().asyncExec(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    CardinalityViewer.this.refresh();
                  }
                });
            }
          }
        };
      RelationshipCDMProfileNode.PROPERTY_CARDINALITY.addListener(listener);
    }

    // Runs for every call, so the labels reflect the property's current value.
    refresh();
  }

  @Override
  public void setSelection(ISelection selection, boolean reveal)
  {
  }

  private IRESTServiceContext context;
  private Composite parent;
  private Composite viewerControl;
  private FormToolkit toolkit;
  private Label aMultiplicityLabel;
  private Label arrowArea;
  private Label bMultiplicityLabel;
  private RelationshipCDMProfileNode relationshipNode;
  /**
   * The one listener this viewer keeps on the cardinality property; it is replaced on each input
   * change and removed in dispose.
   */
  private IObjectProperty.IObjectPropertyListener listener;
  /**
   * Read only when getControl first builds the widgets.
   */
  private boolean horizontalOrientation;
}
