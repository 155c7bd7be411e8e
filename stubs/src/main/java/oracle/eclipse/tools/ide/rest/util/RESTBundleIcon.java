// Stand-in for the host IDE framework, which no registry serves: the REST IDE's images (blank
// placeholders under icons/ of the stand-in bundle).
package oracle.eclipse.tools.ide.rest.util;

import java.util.Locale;

import oracle.eclipse.tools.adf.dtrt.util.ImageManager;

/**
 * Images of the REST IDE.
 */
public enum RESTBundleIcon
    implements ImageManager.IImageData
{
    TYPES,
    ACTION_REDIRECT,
    AUTHENTICATED_USER;

    /**
     * @return the image's path in the stand-in bundle, e.g. "icons/types.png"
     */
    @Override
    public String getKey()
    {
        return "icons/" + name().toLowerCase(Locale.ROOT) + ".png";
    }

    @Override
    public byte[] toBytes()
    {
        return ImageManager.readBundleImage(getKey());
    }
}
