// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.jdt;

/**
 * A filter over Java members (types, methods, fields).
 */
public interface IMemberFilter
{
}
