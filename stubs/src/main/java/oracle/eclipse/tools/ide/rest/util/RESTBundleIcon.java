// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.rest.util;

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
