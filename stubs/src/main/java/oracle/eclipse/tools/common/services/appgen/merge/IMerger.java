// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.appgen.merge;

/**
 * Merges generated content into an existing file.
 */
public interface IMerger
{
}
