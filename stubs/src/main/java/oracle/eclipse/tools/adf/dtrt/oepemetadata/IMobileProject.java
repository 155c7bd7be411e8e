// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.oepemetadata;

import org.eclipse.core.resources.IProject;

/**
 * The metadata of a mobile application project.
 */
public interface IMobileProject
{
    IProject getAssemblyProject();
}
