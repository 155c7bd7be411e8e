// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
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
        throw new UnsupportedOperationException();
    }
}
