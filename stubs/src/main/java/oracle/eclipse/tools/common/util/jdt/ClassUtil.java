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
        int dot = fullyQualifiedClassName.lastIndexOf('.');
        return dot < 0 ? "" : fullyQualifiedClassName.substring(0, dot);
    }

    /**
     * "com.acme.Dept" gives "Dept".
     */
    public static String getClassName(String fullyQualifiedClassName)
    {
        return fullyQualifiedClassName.substring(fullyQualifiedClassName.lastIndexOf('.') + 1);
    }
}
