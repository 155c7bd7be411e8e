// Stand-in for the host IDE framework, which no registry serves: the connection of a profile's service.
package oracle.eclipse.tools.ide.rest.profile;

/**
 * Connection data of a profile's service, as the generators need it.
 */
public class ProfileConnectionData
{
    private final String name;

    private final String url;

    /**
     * Host addition.
     */
    public ProfileConnectionData(String name, String url)
    {
        this.name = name;
        this.url = url;
    }

    /**
     * Host addition.
     *
     * @return the name of the connection, or null
     */
    public String getName()
    {
        return name;
    }

    /**
     * Host addition.
     *
     * @return the address the resource addresses are relative to ("" for none)
     */
    public String getURL()
    {
        return url;
    }
}
