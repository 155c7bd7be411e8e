// Stand-in for the host IDE framework, which no registry serves: labels of describable elements.
package oracle.eclipse.tools.adf.dtrt.ui.provider;

import oracle.eclipse.tools.adf.dtrt.util.IDescribable;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels, images and tooltips of objects, describables and descriptors, from their descriptors;
 * other elements are labelled by their string.
 */
public class DescribableLabelProvider extends ColumnLabelProvider
{
    public DescribableLabelProvider()
    {
    }

    private static IDescriptor getDescriptor(Object element)
    {
        return element instanceof IDescribable ? ((IDescribable) element).getDescriptor()
            : element instanceof IDescriptor ? (IDescriptor) element : null;
    }

    @Override
    public String getText(Object element)
    {
        IDescriptor descriptor = getDescriptor(element);
        String text = descriptor != null ? descriptor.getLabel() : element != null ? element.toString() : null;
        return text != null ? text : ""; //$NON-NLS-1$
    }

    @Override
    public Image getImage(Object element)
    {
        IDescriptor descriptor = getDescriptor(element);
        Object image = descriptor != null ? descriptor.getImage() : null;
        return image instanceof Image ? (Image) image : null;
    }

    @Override
    public String getToolTipText(Object element)
    {
        IDescriptor descriptor = getDescriptor(element);
        return descriptor != null ? descriptor.getToolTipText() : null;
    }
}
