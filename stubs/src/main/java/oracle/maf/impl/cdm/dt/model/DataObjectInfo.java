// Stand-in for the host IDE framework, which no registry serves: the model of the business object generator.
package oracle.maf.impl.cdm.dt.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One data object of the model and its service class (host additions: the public fields and the
 * nested classes, filled from the profile).
 */
public class DataObjectInfo
{
    /** An attribute: its Java field, the name in the payload and its column. */
    public static class AttributeInfo
    {
        public final String name, payloadName, javaType, column, columnType;
        public final boolean key, required, persisted;

        public AttributeInfo(String name, String payloadName, String javaType, String column, String columnType, boolean key,
                             boolean required, boolean persisted)
        {
            this.name = name;
            this.payloadName = payloadName;
            this.javaType = javaType;
            this.column = column;
            this.columnType = columnType;
            this.key = key;
            this.required = required;
            this.persisted = persisted;
        }
    }

    /** One end of a relationship: the accessor of this data object for the related ones. */
    public static class RelationshipInfo
    {
        public final String name, accessor;
        public final DataObjectInfo related;
        /** Whether there are many related objects (this is the primary end). */
        public final boolean many;
        /** Pairs of Java names: the primary key attribute and the foreign key attribute. */
        public final List<String[]> keys = new ArrayList<String[]>();
        /** The attribute of the primary's payload holding the related objects, or null. */
        public final String payloadAttribute;
        /** The request that reads the related objects, or null. */
        public final MethodInfo method;

        public RelationshipInfo(String name, String accessor, DataObjectInfo related, boolean many, String payloadAttribute,
                                MethodInfo method)
        {
            this.name = name;
            this.accessor = accessor;
            this.related = related;
            this.many = many;
            this.payloadAttribute = payloadAttribute;
            this.method = method;
        }
    }

    /** An operation: the request it sends. */
    public static class MethodInfo
    {
        public final String name, httpMethod, uri;
        public final boolean deleteLocalRows;
        /** The attribute (Java name) whose change triggers the operation, or null. */
        public final String trigger;
        public final List<ParameterInfo> parameters = new ArrayList<ParameterInfo>();

        public MethodInfo(String name, String httpMethod, String uri, boolean deleteLocalRows, String trigger)
        {
            this.name = name;
            this.httpMethod = httpMethod;
            this.uri = uri;
            this.deleteLocalRows = deleteLocalRows;
            this.trigger = trigger;
        }
    }

    /** A variable of a request address and where its value comes from. */
    public static class ParameterInfo
    {
        public final String name, provider;
        /** The attribute (Java name) giving the value, or null. */
        public final String attribute;
        /** The value given by the user, or null. */
        public final String literal;
        /** Whether it is a query parameter (else a path parameter). */
        public final boolean query;

        public ParameterInfo(String name, String provider, String attribute, String literal, boolean query)
        {
            this.name = name;
            this.provider = provider;
            this.attribute = attribute;
            this.literal = literal;
            this.query = query;
        }
    }

    public final String packageName, className, servicePackageName, serviceClassName, table, description;
    public final boolean persisted;
    public final List<AttributeInfo> attributes = new ArrayList<AttributeInfo>();
    public final List<RelationshipInfo> relationships = new ArrayList<RelationshipInfo>();
    public final List<MethodInfo> methods = new ArrayList<MethodInfo>();
    /** The runtime options by name, e.g. "read-in-background" to "true". */
    public final Map<String, String> runtimeOptions = new LinkedHashMap<String, String>();

    public DataObjectInfo(String packageName, String className, String servicePackageName, String serviceClassName,
                          String table, String description, boolean persisted)
    {
        this.packageName = packageName;
        this.className = className;
        this.servicePackageName = servicePackageName;
        this.serviceClassName = serviceClassName;
        this.table = table;
        this.description = description;
        this.persisted = persisted;
    }

    /**
     * Null means no Java class is generated for this data object.
     */
    public String getPackageName()
    {
        return packageName;
    }

    public String getFullyQualifiedClassName()
    {
        return qualify(packageName, className);
    }

    public String getFullyQualifiedServiceClassName()
    {
        return qualify(servicePackageName, serviceClassName);
    }

    private static String qualify(String packageName, String name)
    {
        return packageName == null || packageName.isEmpty() ? name : packageName + '.' + name;
    }
}
