// Stand-in for the host IDE framework, which no registry serves: descriptors of objects and values.
package oracle.eclipse.tools.adf.dtrt.util;

/**
 * Base descriptor; subclasses give at least the label. The tooltip defaults to the label, the image
 * is resolved from the image data through {@link ImageManager}.
 */
public abstract class BaseDescriptor
    implements IDescriptor
{
    protected BaseDescriptor()
    {
    }

    @Override
    public abstract String getLabel();

    @Override
    public String getToolTipText()
    {
        return getLabel();
    }

    @Override
    public ImageManager.IImageData getImageData()
    {
        return null;
    }

    @Override
    public Object getImage()
    {
        return getImageData() != null ? ImageManager.getInstance().getImage(getImageData()) : null;
    }
}
