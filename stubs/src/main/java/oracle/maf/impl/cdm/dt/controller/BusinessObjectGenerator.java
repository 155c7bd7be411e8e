// Stand-in for the host IDE framework, which no registry serves: the business object generator.
package oracle.maf.impl.cdm.dt.controller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.maf.impl.cdm.dt.model.BusinessObjectGeneratorModel;
import oracle.maf.impl.cdm.dt.model.DataObjectInfo;
import oracle.maf.impl.cdm.dt.model.DataObjectInfo.AttributeInfo;
import oracle.maf.impl.cdm.dt.model.DataObjectInfo.MethodInfo;
import oracle.maf.impl.cdm.dt.model.DataObjectInfo.ParameterInfo;
import oracle.maf.impl.cdm.dt.model.DataObjectInfo.RelationshipInfo;

/**
 * Generates the contents for the data objects of a model into a generation data object: the Java
 * source of each data object class (fields, getters and setters, relationship accessors) and
 * service class (the address of each operation), the persistence mapping XML, the persistence
 * configuration properties and a SQL DDL script creating the tables of the persisted data objects.
 */
public class BusinessObjectGenerator
{
    private static final Pattern VARIABLE = Pattern.compile("\\{([^}]*)\\}");

    private static final Set<String> PRIMITIVES = Set.of("int", "long", "short", "byte", "char", "boolean", "double", "float");

    private final BusinessObjectGeneratorModel model;

    private final BusinessObjectGenerationData data;

    public BusinessObjectGenerator(BusinessObjectGeneratorModel model, BusinessObjectGenerationData data)
    {
        this.model = model;
        this.data = data;
    }

    /**
     * Fills the generation data with the generated contents.
     *
     * @throws IOException if a data object has no class name
     */
    public void run() throws IOException
    {
        for (Map.Entry<DataObjectInfo, boolean[]> entry : data.dataObjects.entrySet())
        {
            DataObjectInfo info = entry.getKey();
            if (info.className == null || info.className.isEmpty())
            {
                throw new IOException("A data object has no class name");
            }
            if (!entry.getValue()[0])
            {
                data.classContents.put(info, dataObjectClass(info));
            }
            if (!entry.getValue()[1])
            {
                data.serviceContents.put(info, serviceClass(info));
            }
        }
        data.persistenceMapping = persistenceMapping();
        data.configProperties = "# Persistence configuration of the data objects of " + model.getWorkspaceName() + " (generated)\n"
            + property("persistence.mapping", "META-INF/persistence-mapping.xml") + property("database.name", model.getWorkspaceName())
            + property("ddl.script", "META-INF/" + model.getWorkspaceName() + ".sql")
            + property("connection.name", model.getConnectionName()) + property("connection.url", model.getConnectionURL());
        data.sqlDDL = sqlDDL();
    }

    private String dataObjectClass(DataObjectInfo info)
    {
        Imports imports = new Imports(info.packageName);
        StringBuilder fields = new StringBuilder();
        StringBuilder methods = new StringBuilder();
        Set<String> names = new HashSet<String>();
        for (AttributeInfo attribute : info.attributes)
        {
            if (names.add(attribute.name))
            {
                member(fields, methods, imports.use(javaType(attribute.javaType)), attribute.name, "");
            }
        }
        for (RelationshipInfo relationship : info.relationships)
        {
            if (relationship.accessor != null && names.add(javaName(relationship.accessor)))
            {
                String type = imports.use(relationship.related.getFullyQualifiedClassName());
                member(fields, methods, relationship.many ? imports.use("java.util.List") + '<' + type + '>' : type, javaName(relationship.accessor),
                       relationship.many ? " = new " + imports.use("java.util.ArrayList") + "<" + type + ">()" : "");
            }
        }
        return imports.header("The data object " + info.className + (info.description != null ? ": " + info.description : "")
            + (info.persisted ? " (table " + info.table + ")" : ""), info.className) + fields + methods + "}\n";
    }

    private static void member(StringBuilder fields, StringBuilder methods, String type, String name, String initializer)
    {
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        fields.append("private ").append(type).append(' ').append(name).append(initializer).append(";\n");
        methods.append("\npublic ").append(type).append(" get").append(suffix).append("() {\nreturn ").append(name).append(";\n}\n")
               .append("\npublic void set").append(suffix).append('(').append(type).append(' ').append(name)
               .append(") {\nthis.").append(name).append(" = ").append(name).append(";\n}\n");
    }

    private String serviceClass(DataObjectInfo info)
    {
        Imports imports = new Imports(info.servicePackageName);
        String dataObject = imports.use(info.getFullyQualifiedClassName()) + " dataObject";
        StringBuilder methods = new StringBuilder();
        Set<String> names = new HashSet<String>();
        for (MethodInfo method : info.methods)
        {
            String name = javaName(method.name);
            for (int i = 2; !names.add(name); i++)
            {
                name = javaName(method.name) + i;
            }
            List<String> parameters = new ArrayList<String>();
            StringBuilder address = new StringBuilder("BASE_URL");
            Matcher matcher = VARIABLE.matcher(method.uri);
            int start = 0;
            while (matcher.find())
            {
                address.append(matcher.start() > start ? " + " + literal(method.uri.substring(start, matcher.start())) : "").append(" + ")
                       .append(value(method.parameters.stream().filter(p -> p.name.equals(matcher.group(1))).findFirst().orElse(null),
                                     matcher.group(1), dataObject, parameters));
                start = matcher.end();
            }
            address.append(start < method.uri.length() ? " + " + literal(method.uri.substring(start)) : "");
            char separator = '?';
            for (ParameterInfo parameter : method.parameters)
            {
                if (parameter.query)
                {
                    address.append(" + ").append(literal(separator + parameter.name + '=')).append(" + ")
                           .append(value(parameter, parameter.name, dataObject, parameters));
                    separator = '&';
                }
            }
            methods.append("\n/**\n * ").append(comment(method.name)).append(": ").append(method.httpMethod).append(' ')
                   .append(comment(method.uri)).append("\n */\npublic String ").append(name).append('(')
                   .append(String.join(", ", parameters)).append(") {\nreturn ").append(address).append(";\n}\n");
        }
        String encoder = imports.use("java.net.URLEncoder");
        String charsets = imports.use("java.nio.charset.StandardCharsets");
        return imports.header("The service of the data object " + info.className + ": the address of each of its operations",
                              info.serviceClassName)
            + "/** The address the operation addresses are relative to. */\npublic static final String BASE_URL = "
            + literal(model.getConnectionURL()) + ";\n" + methods
            + "\nprivate static String encode(Object value) {\nreturn " + encoder + ".encode(String.valueOf(value), " + charsets
            + ".UTF_8);\n}\n}\n";
    }

    /**
     * @return the expression of the encoded value: the data object's attribute (the data object is
     *         then the first parameter), the user's value, or else a String parameter of the method
     */
    private static String value(ParameterInfo parameter, String name, String dataObject, List<String> parameters)
    {
        if (parameter != null && parameter.attribute != null)
        {
            if (!parameters.contains(dataObject))
            {
                parameters.add(0, dataObject);
            }
            return "encode(dataObject.get" + Character.toUpperCase(parameter.attribute.charAt(0)) + parameter.attribute.substring(1) + "())";
        }
        if (parameter != null && parameter.literal != null)
        {
            return "encode(" + literal(parameter.literal) + ')';
        }
        String declaration = "String " + javaName(name);
        if (!parameters.contains(declaration))
        {
            parameters.add(declaration);
        }
        return "encode(" + javaName(name) + ')';
    }

    private String persistenceMapping()
    {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- The mapping of the data objects of ")
            .append(comment(model.getWorkspaceName()).replace("--", "- -")).append(" to tables and REST resources (generated) -->\n")
            .append("<persistence-mapping").append(attributes("connection", model.getConnectionName(), "url", model.getConnectionURL()))
            .append(">\n");
        for (DataObjectInfo info : data.dataObjects.keySet())
        {
            xml.append("  <data-object").append(attributes("class", info.getFullyQualifiedClassName(), "service",
                                                            info.getFullyQualifiedServiceClassName(), "persisted", info.persisted, "table",
                                                            info.persisted ? info.table : null)).append(">\n");
            for (AttributeInfo attribute : info.attributes)
            {
                xml.append("    <attribute").append(attributes("name", attribute.name, "payload", attribute.payloadName, "java-type",
                                                                javaType(attribute.javaType),
                                                                "key", attribute.key, "required", attribute.required, "persisted",
                                                                attribute.persisted, "column", attribute.persisted ? attribute.column : null,
                                                                "column-type", attribute.persisted ? attribute.columnType : null)).append("/>\n");
            }
            for (RelationshipInfo relationship : info.relationships)
            {
                xml.append("    <").append(relationship.many ? "one-to-many" : "many-to-one")
                   .append(attributes("name", relationship.name, "accessor", relationship.accessor, "class",
                                      relationship.related.getFullyQualifiedClassName(), "payload", relationship.payloadAttribute)).append(">\n");
                for (String[] key : relationship.keys)
                {
                    xml.append("      <key").append(attributes("primary", key[0], "foreign", key[1])).append("/>\n");
                }
                method(xml, relationship.method, "      ");
                xml.append("    </").append(relationship.many ? "one-to-many" : "many-to-one").append(">\n");
            }
            for (MethodInfo method : info.methods)
            {
                method(xml, method, "    ");
            }
            xml.append("    <runtime-options");
            info.runtimeOptions.forEach((name, value) -> xml.append(attributes(name, value)));
            xml.append("/>\n  </data-object>\n");
        }
        return xml.append("</persistence-mapping>\n").toString();
    }

    private static void method(StringBuilder xml, MethodInfo method, String indent)
    {
        if (method != null)
        {
            xml.append(indent).append("<method").append(attributes("name", method.name, "http-method", method.httpMethod, "uri", method.uri,
                                                                  "delete-local-rows", method.deleteLocalRows, "trigger", method.trigger))
               .append(method.parameters.isEmpty() ? "/>\n" : ">\n");
            for (ParameterInfo parameter : method.parameters)
            {
                xml.append(indent).append("  <parameter").append(attributes("name", parameter.name, "in", parameter.query ? "query" : "path",
                                                                         "provider", parameter.provider, "attribute", parameter.attribute,
                                                                         "value", parameter.literal)).append("/>\n");
            }
            xml.append(method.parameters.isEmpty() ? "" : indent + "</method>\n");
        }
    }

    /**
     * @return the XML attributes of the name and value pairs whose value is not null, escaped
     */
    private static String attributes(Object... namesAndValues)
    {
        StringBuilder attributes = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2)
        {
            if (namesAndValues[i + 1] != null)
            {
                attributes.append(' ').append(namesAndValues[i]).append("=\"").append(String.valueOf(namesAndValues[i + 1])
                    .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")).append('"');
            }
        }
        return attributes.toString();
    }

    private static String property(String key, String value)
    {
        return value == null ? "" : key + '=' + value.replace("\\", "\\\\").replace("\n", "\\n").replaceFirst("^ ", "\\\\ ") + '\n';
    }

    private String sqlDDL()
    {
        StringBuilder sql = new StringBuilder("-- The tables of the persisted data objects of ")
            .append(model.getWorkspaceName().replace('\n', ' ')).append(" (generated)\n");
        for (DataObjectInfo info : data.dataObjects.keySet())
        {
            if (info.persisted)
            {
                List<String> columns = new ArrayList<String>();
                List<String> key = new ArrayList<String>();
                for (AttributeInfo attribute : info.attributes)
                {
                    if (attribute.persisted)
                    {
                        columns.add(identifier(attribute.column) + ' ' + attribute.columnType + (attribute.key || attribute.required ? " NOT NULL" : ""));
                        if (attribute.key)
                        {
                            key.add(identifier(attribute.column));
                        }
                    }
                }
                if (!key.isEmpty())
                {
                    columns.add("PRIMARY KEY (" + String.join(", ", key) + ')');
                }
                sql.append("\nCREATE TABLE ").append(identifier(info.table)).append(" (\n    ").append(String.join(",\n    ", columns))
                   .append("\n);\n");
            }
        }
        return sql.toString();
    }

    /**
     * @return the SQL identifier, quoted unless it is a plain one
     */
    private static String identifier(String name)
    {
        return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]*") ? name : '"' + String.valueOf(name).replace("\"", "\"\"") + '"';
    }

    /**
     * @return the Java type of a profile type: "java.int" gives "int", others stay
     */
    private static String javaType(String type)
    {
        String name = type == null ? "java.lang.String" : type.trim();
        return name.startsWith("java.") && PRIMITIVES.contains(name.substring(5)) ? name.substring(5) : name;
    }

    private static String javaName(String name)
    {
        StringBuilder builder = new StringBuilder();
        for (char c : String.valueOf(name).toCharArray())
        {
            builder.append(builder.length() == 0 ? (Character.isJavaIdentifierStart(c) ? String.valueOf(c) : "_" + (Character.isJavaIdentifierPart(c) ? c : ""))
                           : Character.isJavaIdentifierPart(c) ? String.valueOf(c) : "_");
        }
        return builder.toString();
    }

    private static String literal(String text)
    {
        return '"' + String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
    }

    private static String comment(String text)
    {
        return String.valueOf(text).replace("*/", "* /").replace('\n', ' ');
    }

    /**
     * The imports of a compilation unit: a type is named by its simple name unless another type
     * of that name is imported.
     */
    private static final class Imports
    {
        private final String packageName;

        private final Map<String, String> types = new HashMap<String, String>();

        Imports(String packageName)
        {
            this.packageName = packageName == null ? "" : packageName;
        }

        String use(String type)
        {
            int dot = type.lastIndexOf('.');
            String simpleName = type.substring(dot + 1);
            String typePackage = dot < 0 ? "" : type.substring(0, dot);
            if (dot < 0 || typePackage.equals("java.lang") || typePackage.equals(packageName) && !types.containsKey(simpleName))
            {
                return simpleName;
            }
            return types.computeIfAbsent(simpleName, s -> type).equals(type) ? simpleName : type;
        }

        /**
         * @return the package declaration, the imports and the start of the public class with its comment
         */
        String header(String comment, String className)
        {
            StringBuilder header = new StringBuilder(packageName.isEmpty() ? "" : "package " + packageName + ";\n\n");
            List<String> imports = List.copyOf(new TreeSet<String>(types.values()));
            imports.forEach(i -> header.append("import ").append(i).append(";\n"));
            return header.append(imports.isEmpty() ? "" : "\n").append("/**\n * ").append(comment(comment))
                         .append(" (generated).\n */\npublic class ").append(className).append(" {\n\n").toString();
        }
    }
}
