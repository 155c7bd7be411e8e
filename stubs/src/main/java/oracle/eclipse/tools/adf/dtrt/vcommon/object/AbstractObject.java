// Stand-in for the host IDE framework, which no registry serves: the base of the host's objects
// (labels, tooltips, images, descriptors, properties, URIs, dispose).
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.util.DecoratedImageManager;
import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.ImageManager;
import oracle.eclipse.tools.adf.dtrt.util.StringDescriptor;

/**
 * Common base of the object implementations. It is not generic, so that getChildren keeps its
 * generic signature when a generic subclass is used raw.
 */
public abstract class AbstractObject
    implements IObject
{
    private boolean disposed;

    protected AbstractObject()
    {
    }

    /**
     * @return {@link #doGetChildren()}
     */
    @Override
    @SuppressWarnings("unchecked")
    public <X extends IObject> List<X> getChildren()
    {
        return (List<X>) doGetChildren();
    }

    /**
     * Host addition: the children, none by default. Folders give theirs here, so that getChildren
     * stays the generic method of this non-generic class.
     */
    protected List<? extends IObject> doGetChildren()
    {
        return Collections.emptyList();
    }

    @Override
    public boolean isDisposed()
    {
        return disposed;
    }

    /**
     * Marks this object disposed and calls {@link #doDispose()} once.
     */
    public void dispose()
    {
        if (!disposed)
        {
            disposed = true;
            doDispose();
        }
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
        return doGetLabel();
    }

    /**
     * @return the label of the type descriptor
     */
    protected String doGetLabel()
    {
        IDescriptor typeDescriptor = getTypeDescriptor();
        return typeDescriptor != null ? typeDescriptor.getLabel() : getClass().getSimpleName();
    }

    /**
     * @return the label itself
     */
    protected String getToolTipText()
    {
        return getLabel();
    }

    /**
     * @return the image of the type descriptor
     */
    protected ImageManager.IImageData getImageData()
    {
        IDescriptor typeDescriptor = getTypeDescriptor();
        return typeDescriptor != null ? typeDescriptor.getImageData() : null;
    }

    /**
     * @return a descriptor reading the current label, tooltip and image of this object
     */
    @Override
    public IDescriptor getDescriptor()
    {
        return new BaseDescriptor()
        {
            @Override
            public String getLabel()
            {
                return AbstractObject.this.getLabel();
            }

            @Override
            public String getToolTipText()
            {
                return AbstractObject.this.getToolTipText();
            }

            @Override
            public ImageManager.IImageData getImageData()
            {
                return AbstractObject.this.getImageData();
            }
        };
    }

    /**
     * @return a descriptor labelled with the simple class name; subclasses give their own
     */
    @Override
    public IDescriptor getTypeDescriptor()
    {
        return new StringDescriptor(getClass().getSimpleName());
    }

    /**
     * @return the start of this object's URI segment, empty by default
     */
    protected String getURIPrefix()
    {
        return "";
    }

    /**
     * @return the segment of this object in its URI, before encoding: the id by default
     */
    protected String computeNotEncodedURISegment()
    {
        return getId();
    }

    /**
     * @return none by default
     */
    public List<? extends IObjectProperty> getObjectProperties()
    {
        return Collections.emptyList();
    }

    /**
     * @return {@link #getObjectProperties()} by default
     */
    public List<? extends IObjectProperty> getSettableObjectProperties()
    {
        return getObjectProperties();
    }

    /**
     * @return the overlays drawn on this object's image; none by default
     */
    public List<DecoratedImageManager.DecorationHandle> computeDecorationHandles()
    {
        return Collections.emptyList();
    }
}
