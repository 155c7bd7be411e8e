// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.util;

/**
 * Something that holds resources until disposed.
 */
public interface IDisposable
{
    void dispose();
}
