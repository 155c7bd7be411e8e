// Stand-in for the host IDE framework, which no registry serves: the host's own images (blank
// placeholders under icons/ of the stand-in bundle).
package oracle.eclipse.tools.adf.dtrt.util;

import java.util.Locale;

/**
 * The host's own images.
 */
public enum DTRTBundleIcon
    implements ImageManager.IImageData
{
    ATTRIBUTE,
    OPERATION,
    FOLDER,
    QUICKFIX,
    ACTION_EDIT,
    ACTION_BROWSE,
    ACTION_CLEAR,
    ACTION_GOTO_DECLARATION,
    ACTION_MOVE_UP,
    ACTION_MOVE_DOWN;

    /**
     * @return the image's path in the stand-in bundle, e.g. "icons/action_edit.png"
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
