// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.rest.profile;

import java.io.IOException;

import oracle.eclipse.tools.util.rest.client.ConnectionHelper;

/**
 * Helpers for the connection data of profiles.
 */
public final class ProfileConnectionUtil
{
    private ProfileConnectionUtil()
    {
    }

    public static ProfileConnectionData extractProfileConnectionData(ConnectionHelper connectionHelper)
        throws IOException
    {
        throw new UnsupportedOperationException();
    }
}
