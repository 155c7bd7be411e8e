// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.util;

/**
 * Base descriptor; subclasses give at least the label.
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
