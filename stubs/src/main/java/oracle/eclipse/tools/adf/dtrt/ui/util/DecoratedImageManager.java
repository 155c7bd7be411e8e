// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.ui.util;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Images with overlay decorations.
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
}
