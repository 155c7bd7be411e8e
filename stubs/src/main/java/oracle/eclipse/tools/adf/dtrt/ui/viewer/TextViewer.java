// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.ui.viewer;

import java.util.List;

/**
 * A value shown as a Text, or as a CCombo when the values are restricted, with a bar of
 * image-link actions.
 */
public class TextViewer extends DTRTViewer
{
    /**
     * Sets the values offered by the combo.
     */
    public void setValues(List<?> values)
    {
        throw new UnsupportedOperationException();
    }
}
