// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.object;

/**
 * An object whose children are structured (typed) children.
 */
public interface IStructuredTypeObject
    extends IObject
{
}
