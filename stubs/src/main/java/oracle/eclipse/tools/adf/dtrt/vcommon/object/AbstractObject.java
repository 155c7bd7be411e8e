// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.util.DecoratedImageManager;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.ImageManager;

/**
 * Common base of the object implementations. It is not generic, so that getChildren keeps its
 * generic signature when a generic subclass is used raw.
 */
public abstract class AbstractObject
    implements IObject
{
    protected AbstractObject()
    {
    }

    @Override
    public <X extends IObject> List<X> getChildren()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isDisposed()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Marks this object disposed and calls {@link #doDispose()} once.
     */
    public void dispose()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Hook called once by {@link #dispose()}.
     */
    protected void doDispose()
    {
    }

    /**
     * @return the current {@link #doGetLabel()}
     */
    public String getLabel()
    {
        throw new UnsupportedOperationException();
    }

    protected String doGetLabel()
    {
        throw new UnsupportedOperationException();
    }

    protected String getToolTipText()
    {
        throw new UnsupportedOperationException();
    }

    protected ImageManager.IImageData getImageData()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return a descriptor built from the label, the tooltip and the image
     */
    @Override
    public IDescriptor getDescriptor()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public IDescriptor getTypeDescriptor()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * The URI of an object is the prefix for a root, otherwise the parent URI plus the encoded
     * segment.
     */
    protected String getURIPrefix()
    {
        throw new UnsupportedOperationException();
    }

    protected String computeNotEncodedURISegment()
    {
        throw new UnsupportedOperationException();
    }

    public List<? extends IObjectProperty> getObjectProperties()
    {
        throw new UnsupportedOperationException();
    }

    public List<? extends IObjectProperty> getSettableObjectProperties()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the overlays drawn on this object's image
     */
    public List<DecoratedImageManager.DecorationHandle> computeDecorationHandles()
    {
        throw new UnsupportedOperationException();
    }
}
