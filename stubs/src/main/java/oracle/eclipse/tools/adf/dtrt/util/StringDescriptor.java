// Stand-in for the host IDE framework, which no registry serves: descriptors of objects and values.
package oracle.eclipse.tools.adf.dtrt.util;

/**
 * A descriptor whose label (and tooltip) is a given string, without image.
 */
public class StringDescriptor
    implements IDescriptor
{
    private final String label;

    public StringDescriptor(String label)
    {
        this.label = label;
    }

    @Override
    public String getLabel()
    {
        return label;
    }

    @Override
    public String getToolTipText()
    {
        return label;
    }

    @Override
    public ImageManager.IImageData getImageData()
    {
        return null;
    }

    @Override
    public Object getImage()
    {
        return null;
    }
}
