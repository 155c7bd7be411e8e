// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.util;

/**
 * Something with a descriptor.
 */
public interface IDescribable
{
    IDescriptor getDescriptor();
}
