// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.ui.provider;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels, images and tooltips of objects, describables and descriptor-bearing elements.
 */
public class DescribableLabelProvider extends ColumnLabelProvider
{
    public DescribableLabelProvider()
    {
    }

    @Override
    public String getText(Object element)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Image getImage(Object element)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getToolTipText(Object element)
    {
        throw new UnsupportedOperationException();
    }
}
