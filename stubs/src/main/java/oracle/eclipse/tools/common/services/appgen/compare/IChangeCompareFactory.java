// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.appgen.compare;

/**
 * Compares generated results with the files already on disk.
 */
public interface IChangeCompareFactory
{
}
