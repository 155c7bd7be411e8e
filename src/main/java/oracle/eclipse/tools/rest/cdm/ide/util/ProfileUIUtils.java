/*
 * Builds a labelled viewer that describes a single object inside a form section and stretches
 * across the parent horizontally. A callback can optionally be attached so that clicking a
 * hyperlink in the viewer reports back to the caller.
 */
package oracle.eclipse.tools.rest.cdm.ide.util;

import java.util.function.Consumer;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DescribableViewer;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ProfileUIUtils {
    
    private ProfileUIUtils() {}
    
    public final static DescribableViewer createRESTObjectViewer(FormToolkit toolkit, Composite parent, IObject object, Consumer<IObject> hyperLinkActivatedHandler, String label) {
      
      DTRTUIUtil.createSectionLabel(toolkit, parent, label);
      DescribableViewer viewer = new DescribableViewer();
      
      // When the handler is null, no listener is added. Otherwise the handler always receives the
      // object given to this method, never anything taken from the event.
      if (hyperLinkActivatedHandler !=null) {
        viewer.addHyperlinkListener(new HyperlinkAdapter() {

          @Override
          public void linkActivated(HyperlinkEvent e) {
            hyperLinkActivatedHandler.accept(object);
          }});
      }
      
      viewer.setInput(object);
      DTRTUIUtil.applyGrabHorizontallyGridData(viewer.createControl(toolkit, parent, false, false));
      
      return viewer;
    }
}
