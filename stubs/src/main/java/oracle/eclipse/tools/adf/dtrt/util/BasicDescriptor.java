// Stand-in for the host IDE framework, which no registry serves: descriptors of objects and values.
package oracle.eclipse.tools.adf.dtrt.util;

/**
 * A descriptor with a fixed label, description (the tooltip) and image.
 */
public class BasicDescriptor
    extends BaseDescriptor
{
    private final String label;
    private final String description;
    private final ImageManager.IImageData image;

    public BasicDescriptor(String label, String description, ImageManager.IImageData image)
    {
        this.label = label;
        this.description = description;
        this.image = image;
    }

    @Override
    public String getLabel()
    {
        return label;
    }

    @Override
    public String getToolTipText()
    {
        return description != null ? description : label;
    }

    @Override
    public ImageManager.IImageData getImageData()
    {
        return image;
    }
}
