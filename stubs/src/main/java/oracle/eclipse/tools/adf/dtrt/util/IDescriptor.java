// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.util;

/**
 * What is shown for an object: label, tooltip and image.
 */
public interface IDescriptor
{
    String getLabel();

    String getToolTipText();

    ImageManager.IImageData getImageData();

    /**
     * @return the image resolved from {@link #getImageData()}, an SWT image
     */
    Object getImage();
}
