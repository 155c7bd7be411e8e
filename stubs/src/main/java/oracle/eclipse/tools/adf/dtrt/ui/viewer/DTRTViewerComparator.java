// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.ui.viewer;

import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Sorts viewer elements by label.
 */
public class DTRTViewerComparator extends ViewerComparator
{
    public DTRTViewerComparator()
    {
    }
}
