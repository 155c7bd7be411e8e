// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.jdt;

/**
 * Java model helpers.
 */
public final class JDTUtil
{
    private JDTUtil()
    {
    }

    /**
     * @return a type helper that caches nothing, or null if none is available
     */
    public static ITypeHelper getNoCachingTypeHelper()
    {
        throw new UnsupportedOperationException();
    }
}
