// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.util.jdt;

/**
 * Splits fully qualified class names.
 */
public class ClassUtil
{
    private ClassUtil()
    {
    }

    /**
     * "com.acme.Dept" gives "com.acme".
     */
    public static String getPackageName(String fullyQualifiedClassName)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * "com.acme.Dept" gives "Dept".
     */
    public static String getClassName(String fullyQualifiedClassName)
    {
        throw new UnsupportedOperationException();
    }
}
