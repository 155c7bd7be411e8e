// Stand-in for the host IDE framework, which no registry serves: images with overlay decorations.
package oracle.eclipse.tools.adf.dtrt.ui.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.swt.graphics.Image;

/**
 * Images with overlay decorations: a shared cache of base images with overlays drawn over them.
 */
public class DecoratedImageManager
{
    /**
     * An overlay image placed on one quadrant of a base image.
     */
    public static class DecorationHandle
    {
        private final String id;
        private final ImageDescriptor imageDescriptor;
        private final int quadrant;

        /**
         * @param id the id of the decoration.
         * @param imageDescriptor the overlay image.
         * @param quadrant the quadrant, as in {@link org.eclipse.jface.viewers.IDecoration}.
         */
        public DecorationHandle(String id, ImageDescriptor imageDescriptor, int quadrant)
        {
            this.id = id;
            this.imageDescriptor = imageDescriptor;
            this.quadrant = quadrant;
        }
    }

    private static final DecoratedImageManager INSTANCE = new DecoratedImageManager();

    private final Map<Image, Map<String, Image>> images = new HashMap<Image, Map<String, Image>>();

    /**
     * Host addition.
     */
    public static DecoratedImageManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * Host addition: the base image with the overlays of the handles drawn over it (a later handle
     * of the same quadrant wins), shared and cached by base image and handle ids; the base image
     * itself when there is no handle.
     */
    public synchronized Image getImage(Image baseImage, List<DecorationHandle> handles)
    {
        if (baseImage == null || handles == null || handles.isEmpty())
        {
            return baseImage;
        }
        StringBuilder key = new StringBuilder();
        ImageDescriptor[] overlays = new ImageDescriptor[6];
        for (DecorationHandle handle : handles)
        {
            key.append(handle.id).append('@').append(handle.quadrant).append(';');
            overlays[handle.quadrant] = handle.imageDescriptor;
        }
        return images.computeIfAbsent(baseImage, image -> new HashMap<String, Image>())
            .computeIfAbsent(key.toString(), ids -> new DecorationOverlayIcon(baseImage, overlays).createImage());
    }
}
