// Stand-in for the host IDE framework, which no registry serves: the shared SWT image cache.
package oracle.eclipse.tools.adf.dtrt.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Shared cache of SWT images, keyed by the image data's key. Images are never disposed by callers.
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

    private static final ImageManager INSTANCE = new ImageManager();

    private final Map<String, Image> images = new HashMap<String, Image>();

    private ImageManager()
    {
    }

    public static ImageManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * @return the shared SWT image of the image data, made on the display's thread; image data
     *         without bytes gives the workbench's "missing image"
     */
    public synchronized Object getImage(ImageManager.IImageData imageData)
    {
        Image image = images.get(imageData.getKey());
        if (image == null)
        {
            byte[] bytes = imageData.toBytes();
            Display display = Display.getDefault();
            Image[] made = new Image[1];
            display.syncExec(() -> made[0] = bytes != null
                ? new Image(display, new ImageData(new ByteArrayInputStream(bytes)))
                : ImageDescriptor.getMissingImageDescriptor().createImage(display));
            image = made[0];
            images.put(imageData.getKey(), image);
        }
        return image;
    }

    /**
     * @return the image data of the workbench icon of an element (for example a Java element)
     */
    public ImageManager.IImageData getWorkbenchImageData(Object element)
    {
        Object resource = element instanceof IJavaElement ? ((IJavaElement) element).getResource() : element;
        String name = resource instanceof IProject ? ISharedImages.IMG_OBJ_PROJECT
            : resource instanceof IContainer ? ISharedImages.IMG_OBJ_FOLDER : ISharedImages.IMG_OBJ_FILE;
        return new IImageData()
        {
            @Override
            public String getKey()
            {
                return "workbench:" + name; //$NON-NLS-1$
            }

            @Override
            public byte[] toBytes()
            {
                ImageLoader loader = new ImageLoader();
                loader.data = new ImageData[] {
                    PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(name).getImageData(100) };
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                loader.save(bytes, SWT.IMAGE_PNG);
                return bytes.toByteArray();
            }
        };
    }

    /**
     * Host addition: the bytes of an image shipped in the stand-in bundle, or null if it is absent.
     */
    public static byte[] readBundleImage(String path)
    {
        try
        {
            return DTRTUtil.read(ImageManager.class.getResource("/" + path));
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
