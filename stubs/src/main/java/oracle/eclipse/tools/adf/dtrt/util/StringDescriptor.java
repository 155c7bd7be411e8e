// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.util;

/**
 * A descriptor whose label is a given string.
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
        throw new UnsupportedOperationException();
    }

    @Override
    public String getToolTipText()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public ImageManager.IImageData getImageData()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getImage()
    {
        throw new UnsupportedOperationException();
    }
}
