// Stand-in for the host IDE framework, which no registry serves: the connection of a profile's service.
package oracle.eclipse.tools.ide.rest.profile;

import java.io.IOException;
import java.util.Properties;

import oracle.eclipse.tools.util.rest.client.ConnectionHelper;

/**
 * Helpers for the connection data of profiles.
 */
public final class ProfileConnectionUtil
{
    private ProfileConnectionUtil()
    {
    }

    /**
     * @throws IOException if the connection settings cannot be read
     */
    public static ProfileConnectionData extractProfileConnectionData(ConnectionHelper connectionHelper)
        throws IOException
    {
        Properties settings = connectionHelper.getSettings();
        return new ProfileConnectionData(settings.getProperty(ConnectionHelper.NAME),
                                         settings.getProperty(ConnectionHelper.URL, "").trim());
    }
}
