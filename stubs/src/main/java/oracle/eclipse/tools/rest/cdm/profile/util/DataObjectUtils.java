// Stand-in for the host IDE framework, which no registry serves: data object helpers and names.
package oracle.eclipse.tools.rest.cdm.profile.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import oracle.eclipse.tools.rest.cdm.profile.AttributeCDMProfileObject;

/**
 * Helpers for data objects: keys, and the Java and database names and types derived from the
 * names and types of the model.
 */
public final class DataObjectUtils
{
    private static final List<String> COLUMN_TYPES =
        Collections.unmodifiableList(Arrays.asList("VARCHAR", "INTEGER", "BIGINT", "SMALLINT", "TINYINT", "BOOLEAN", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                                                   "DOUBLE", "REAL", "NUMERIC", "DATE", "TIME", "TIMESTAMP", "BLOB")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

    private DataObjectUtils()
    {
    }

    /**
     * @return whether the attribute is part of its type's key
     */
    public static boolean isPartOfKey(AttributeCDMProfileObject attribute)
    {
        return attribute != null && attribute.isKey();
    }

    /**
     * @return the database column types an attribute can map to
     */
    public static List<String> getAvailableColumnDatatypes()
    {
        return COLUMN_TYPES;
    }

    /**
     * Host addition.
     *
     * @return the column type of a Java type ("java.lang.String" gives VARCHAR, "java.int" INTEGER,
     *         "java.long" BIGINT, "java.util.Date" DATE, ...)
     */
    public static String toColumnType(String javaType)
    {
        String name = javaType == null ? "" : javaType.substring(javaType.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH); //$NON-NLS-1$
        switch (name)
        {
            case "int": //$NON-NLS-1$
            case "integer": //$NON-NLS-1$
                return "INTEGER"; //$NON-NLS-1$
            case "long": //$NON-NLS-1$
                return "BIGINT"; //$NON-NLS-1$
            case "short": //$NON-NLS-1$
                return "SMALLINT"; //$NON-NLS-1$
            case "byte": //$NON-NLS-1$
                return "TINYINT"; //$NON-NLS-1$
            case "boolean": //$NON-NLS-1$
                return "BOOLEAN"; //$NON-NLS-1$
            case "double": //$NON-NLS-1$
                return "DOUBLE"; //$NON-NLS-1$
            case "float": //$NON-NLS-1$
                return "REAL"; //$NON-NLS-1$
            case "bigdecimal": //$NON-NLS-1$
            case "biginteger": //$NON-NLS-1$
                return "NUMERIC"; //$NON-NLS-1$
            case "date": //$NON-NLS-1$
                return "DATE"; //$NON-NLS-1$
            case "time": //$NON-NLS-1$
                return "TIME"; //$NON-NLS-1$
            case "timestamp": //$NON-NLS-1$
            case "calendar": //$NON-NLS-1$
                return "TIMESTAMP"; //$NON-NLS-1$
            case "byte[]": //$NON-NLS-1$
                return "BLOB"; //$NON-NLS-1$
            default:
                return "VARCHAR"; //$NON-NLS-1$
        }
    }

    /**
     * Host addition.
     *
     * @return a Java class name from a model name ("order_item" gives "OrderItem")
     */
    public static String toJavaClassName(String name)
    {
        String field = toJavaFieldName(name);
        return field.isEmpty() ? field : Character.toUpperCase(field.charAt(0)) + field.substring(1);
    }

    /**
     * Host addition.
     *
     * @return a Java field name from a model name ("first_name" gives "firstName", "ID" gives
     *         "id")
     */
    public static String toJavaFieldName(String name)
    {
        StringBuilder builder = new StringBuilder();
        for (String word : (name == null ? "" : name).split("[^\\p{Alnum}]+")) //$NON-NLS-1$ //$NON-NLS-2$
        {
            if (!word.isEmpty())
            {
                if (word.equals(word.toUpperCase(Locale.ENGLISH)))
                {
                    word = word.toLowerCase(Locale.ENGLISH);
                }
                builder.append(builder.length() == 0 ? Character.toLowerCase(word.charAt(0)) : Character.toUpperCase(word.charAt(0)))
                       .append(word.substring(1));
            }
        }
        if (builder.length() > 0 && !Character.isJavaIdentifierStart(builder.charAt(0)))
        {
            builder.insert(0, '_');
        }
        return builder.toString();
    }

    /**
     * Host addition.
     *
     * @return a database name from a Java name ("firstName" gives "FIRST_NAME", "OrderItem"
     *         gives "ORDER_ITEM")
     */
    public static String toDatabaseName(String javaName)
    {
        StringBuilder builder = new StringBuilder();
        String name = javaName == null ? "" : javaName; //$NON-NLS-1$
        for (int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            boolean wordStart = i > 0 && Character.isUpperCase(c) &&
                                (!Character.isUpperCase(name.charAt(i - 1)) ||
                                 i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1)));
            if (wordStart && builder.length() > 0 && builder.charAt(builder.length() - 1) != '_')
            {
                builder.append('_');
            }
            builder.append(Character.isLetterOrDigit(c) ? Character.toUpperCase(c) : '_');
        }
        return builder.toString();
    }
}
