// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.util;

/**
 * Something with a descriptor of its own and a descriptor of its type.
 */
public interface ITypedDescribable
    extends IDescribable
{
    IDescriptor getTypeDescriptor();
}
