// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile;

/**
 * The standalone (non-IDE) manager of CDM profiles.
 */
public class CDMProfileManager
{
    public CDMProfileManager()
    {
    }

    public void dispose()
    {
        throw new UnsupportedOperationException();
    }
}
