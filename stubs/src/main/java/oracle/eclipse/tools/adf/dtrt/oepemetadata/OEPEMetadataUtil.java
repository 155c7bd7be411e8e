// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.oepemetadata;

import org.eclipse.core.resources.IProject;

/**
 * Access to the project metadata.
 */
public final class OEPEMetadataUtil
{
    private OEPEMetadataUtil()
    {
    }

    /**
     * @return the mobile project metadata of the project, or null
     */
    public static IMobileProject getMobileProject(IProject project)
    {
        throw new UnsupportedOperationException();
    }
}
