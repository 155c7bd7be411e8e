// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.util;

/**
 * Shared cache of images, keyed by image data.
 */
public final class ImageManager
{
    /**
     * The source of an image: a unique key and the image bytes.
     */
    public interface IImageData
    {
        String getKey();

        byte[] toBytes();
    }

    public static final ImageManager.IImageData FOLDER_IMAGE_DATA = DTRTBundleIcon.FOLDER;

    private ImageManager()
    {
    }

    public static ImageManager getInstance()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the shared SWT image of the image data
     */
    public Object getImage(ImageManager.IImageData imageData)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the image data of the workbench icon of an element (for example a Java element)
     */
    public ImageManager.IImageData getWorkbenchImageData(Object element)
    {
        throw new UnsupportedOperationException();
    }
}
