// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.util;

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

    @Override
    public String getKey()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public byte[] toBytes()
    {
        throw new UnsupportedOperationException();
    }
}
