// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.object;

/**
 * A child of a structured object.
 */
public interface IStructuredTypeChild
    extends IObject
{
    /**
     * How a child belongs to its parent.
     */
    enum StructuredTypeChildKind
    {
        INTRINSIC
    }

    StructuredTypeChildKind getKind();

    boolean mayHaveRepeatedDescendants();
}
