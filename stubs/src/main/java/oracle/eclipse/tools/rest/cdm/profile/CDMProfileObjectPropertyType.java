// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile;

import java.util.List;

import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.profile.IAnnotationProperty;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.UniqueIndex;

/**
 * One profile annotation property of a CDM profile object: get and set read and write the
 * annotation on the profile object.
 *
 * @param <T> the profile object type
 * @param <O> the value type
 */
public class CDMProfileObjectPropertyType<T extends BaseCDMProfileObject<?>, O>
    implements IAnnotationProperty<T, O>
{
    //-----  AttributeCDMProfileObject, Boolean  -----
    public static final CDMProfileObjectPropertyType<AttributeCDMProfileObject, Boolean> ATTRIBUTE_IS_PERSISTED =
        new CDMProfileObjectPropertyType<AttributeCDMProfileObject, Boolean>("ATTRIBUTE_IS_PERSISTED", false);

    public static final CDMProfileObjectPropertyType<AttributeCDMProfileObject, Boolean> ATTRIBUTE_IS_REQUIRED =
        new CDMProfileObjectPropertyType<AttributeCDMProfileObject, Boolean>("ATTRIBUTE_IS_REQUIRED", false);

    public static final CDMProfileObjectPropertyType<AttributeCDMProfileObject, Boolean> ATTRIBUTE_IS_KEY =
        new CDMProfileObjectPropertyType<AttributeCDMProfileObject, Boolean>("ATTRIBUTE_IS_KEY", false);

    //-----  AttributeCDMProfileObject, String  -----
    public static final CDMProfileObjectPropertyType<AttributeCDMProfileObject, String> ATTRIBUTE_JAVA_IDENTIFIER =
        new CDMProfileObjectPropertyType<AttributeCDMProfileObject, String>("ATTRIBUTE_JAVA_IDENTIFIER", false);

    public static final CDMProfileObjectPropertyType<AttributeCDMProfileObject, String> ATTRIBUTE_JAVA_TYPE =
        new CDMProfileObjectPropertyType<AttributeCDMProfileObject, String>("ATTRIBUTE_JAVA_TYPE", false);

    public static final CDMProfileObjectPropertyType<AttributeCDMProfileObject, String> ATTRIBUTE_DATABASE_IDENTIFIER =
        new CDMProfileObjectPropertyType<AttributeCDMProfileObject, String>("ATTRIBUTE_DATABASE_IDENTIFIER", false);

    public static final CDMProfileObjectPropertyType<AttributeCDMProfileObject, String> ATTRIBUTE_DATABASE_TYPE =
        new CDMProfileObjectPropertyType<AttributeCDMProfileObject, String>("ATTRIBUTE_DATABASE_TYPE", false);

    //-----  ComplexTypeCDMProfileObject, Boolean  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, Boolean> TYPE_IS_PERSISTED =
        new CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, Boolean>("TYPE_IS_PERSISTED", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, Boolean> TYPE_IS_SELECTED =
        new CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, Boolean>("TYPE_IS_SELECTED", false);

    //-----  ComplexTypeCDMProfileObject, UniqueIndex  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, UniqueIndex> TYPE_PRIMARY_KEY =
        new CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, UniqueIndex>("TYPE_PRIMARY_KEY", false);

    //-----  ComplexTypeCDMProfileObject, String  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, String> TYPE_JAVA_IDENTIFIER =
        new CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, String>("TYPE_JAVA_IDENTIFIER", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, String> TYPE_JAVA_SERVICE_IDENTIFIER =
        new CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, String>("TYPE_JAVA_SERVICE_IDENTIFIER", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, String> TYPE_DATABASE_IDENTIFIER =
        new CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, String>("TYPE_DATABASE_IDENTIFIER", false);

    //-----  ComplexTypeCrudOperationCDMProfileObject, Request  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> CRUD_FIND_ALL_REQUEST =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request>("CRUD_FIND_ALL_REQUEST", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> CRUD_QUICK_SEARCH =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request>("CRUD_QUICK_SEARCH", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> CRUD_CANONICAL_RESOURCE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request>("CRUD_CANONICAL_RESOURCE", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> CRUD_CREATE_RESOURCE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request>("CRUD_CREATE_RESOURCE", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> CRUD_UPDATE_RESOURCE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request>("CRUD_UPDATE_RESOURCE", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> CRUD_MERGE_RESOURCE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request>("CRUD_MERGE_RESOURCE", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> CRUD_DELETE_RESOURCE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request>("CRUD_DELETE_RESOURCE", false);

    //-----  ComplexTypeCrudOperationCDMProfileObject, Boolean  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Boolean> CRUD_FIND_ALL_REQUEST_LOCAL_DELETE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Boolean>("CRUD_FIND_ALL_REQUEST_LOCAL_DELETE", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Boolean> CRUD_QUICK_SEARCH_LOCAL_DELETE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Boolean>("CRUD_QUICK_SEARCH_LOCAL_DELETE", false);

    //-----  ComplexTypeCrudOperationCDMProfileObject, Attribute  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Attribute> CRUD_CANONICAL_TRIGGER_ATTRIBUTE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Attribute>("CRUD_CANONICAL_TRIGGER_ATTRIBUTE", false);

    //-----  ComplexTypeCustomOperationCDMProfileObject, String  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCustomOperationCDMProfileObject, String> CUSTOM_OPERATION_NAME =
        new CDMProfileObjectPropertyType<ComplexTypeCustomOperationCDMProfileObject, String>("CUSTOM_OPERATION_NAME", false);

    //-----  ComplexTypeCustomOperationCDMProfileObject, Request  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCustomOperationCDMProfileObject, Request> CUSTOM_OPERATION_RESOURCE =
        new CDMProfileObjectPropertyType<ComplexTypeCustomOperationCDMProfileObject, Request>("CUSTOM_OPERATION_RESOURCE", false);

    //-----  ComplexTypeCustomOperationCDMProfileObject, Boolean  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCustomOperationCDMProfileObject, Boolean> CUSTOM_OPERATION_LOCAL_DELETE =
        new CDMProfileObjectPropertyType<ComplexTypeCustomOperationCDMProfileObject, Boolean>("CUSTOM_OPERATION_LOCAL_DELETE", false);

    //-----  ComplexTypeRuntimeOptionsCDMProfileObject, Boolean  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean> TYPE_RUNTIME_READ_IN_BACKGROUND =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean>("TYPE_RUNTIME_READ_IN_BACKGROUND", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean> TYPE_RUNTIME_WRITE_IN_BACKGROUND =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean>("TYPE_RUNTIME_WRITE_IN_BACKGROUND", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean> TYPE_RUNTIME_AUTO_QUERY =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean>("TYPE_RUNTIME_AUTO_QUERY", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean> TYPE_RUNTIME_GEN_PRIMARY_KEY =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean>("TYPE_RUNTIME_GEN_PRIMARY_KEY", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean> TYPE_RUNTIME_ENABLE_OFFLINE_TRANSACTIONS =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean>("TYPE_RUNTIME_ENABLE_OFFLINE_TRANSACTIONS", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean> TYPE_RUNTIME_SHOW_WEBSERVICE_ERRORS =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean>("TYPE_RUNTIME_SHOW_WEBSERVICE_ERRORS", false);

    //-----  ComplexTypeRuntimeOptionsCDMProfileObject, Attribute  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Attribute> TYPE_RUNTIME_SORT_ORDER =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Attribute>("TYPE_RUNTIME_SORT_ORDER", true);

    //-----  ComplexTypeRuntimeOptionsCDMProfileObject, String  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String> TYPE_RUNTIME_PAYLOAD_DATE_FORMAT =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String>("TYPE_RUNTIME_PAYLOAD_DATE_FORMAT", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String> TYPE_RUNTIME_PAYLOAD_TIME_FORMAT =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String>("TYPE_RUNTIME_PAYLOAD_TIME_FORMAT", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String> TYPE_RUNTIME_REMOTE_PERSISTENCE_MANAGER =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String>("TYPE_RUNTIME_REMOTE_PERSISTENCE_MANAGER", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String> TYPE_RUNTIME_LOCAL_PERSISTENCE_MANAGER =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String>("TYPE_RUNTIME_LOCAL_PERSISTENCE_MANAGER", false);

    //-----  DomainCDMProfileObject, Project  -----
    public static final CDMProfileObjectPropertyType<DomainCDMProfileObject, DomainCDMProfileObject.Project> DOMAIN_GEN_TARGET_PROJECT =
        new CDMProfileObjectPropertyType<DomainCDMProfileObject, DomainCDMProfileObject.Project>("DOMAIN_GEN_TARGET_PROJECT", false);

    //-----  DomainCDMProfileObject, String  -----
    public static final CDMProfileObjectPropertyType<DomainCDMProfileObject, String> DOMAIN_GEN_TARGET_SOURCE_NAME =
        new CDMProfileObjectPropertyType<DomainCDMProfileObject, String>("DOMAIN_GEN_TARGET_SOURCE_NAME", false);

    public static final CDMProfileObjectPropertyType<DomainCDMProfileObject, String> DOMAIN_DATA_OBJECT_PACKAGE_NAME =
        new CDMProfileObjectPropertyType<DomainCDMProfileObject, String>("DOMAIN_DATA_OBJECT_PACKAGE_NAME", false);

    public static final CDMProfileObjectPropertyType<DomainCDMProfileObject, String> DOMAIN_SERVICE_OBJECT_PACKAGE_NAME =
        new CDMProfileObjectPropertyType<DomainCDMProfileObject, String>("DOMAIN_SERVICE_OBJECT_PACKAGE_NAME", false);

    //-----  DomainCDMProfileObject, Boolean  -----
    public static final CDMProfileObjectPropertyType<DomainCDMProfileObject, Boolean> DOMAIN_OVERWRITE_DATA_OBJECTS =
        new CDMProfileObjectPropertyType<DomainCDMProfileObject, Boolean>("DOMAIN_OVERWRITE_DATA_OBJECTS", false);

    public static final CDMProfileObjectPropertyType<DomainCDMProfileObject, Boolean> DOMAIN_OVERWRITE_SERVICE_OBJECTS =
        new CDMProfileObjectPropertyType<DomainCDMProfileObject, Boolean>("DOMAIN_OVERWRITE_SERVICE_OBJECTS", false);

    public static final CDMProfileObjectPropertyType<DomainCDMProfileObject, Boolean> DOMAIN_CONFIGURE_MAF_APP =
        new CDMProfileObjectPropertyType<DomainCDMProfileObject, Boolean>("DOMAIN_CONFIGURE_MAF_APP", false);

    //-----  ComplexTypeRelationshipCDMProfileObject, Boolean  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean> RELATIONSHIP_REVERSED =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean>("RELATIONSHIP_REVERSED", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean> RELATIONSHIP_IN_PARENT_PAYLOAD =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean>("RELATIONSHIP_IN_PARENT_PAYLOAD", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean> RELATIONSHIP_PARENT_REQUEST_LOCAL_DELETE =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean>("RELATIONSHIP_PARENT_REQUEST_LOCAL_DELETE", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean> RELATIONSHIP_CHILD_REQUEST_LOCAL_DELETE =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean>("RELATIONSHIP_CHILD_REQUEST_LOCAL_DELETE", false);

    //-----  ComplexTypeRelationshipCDMProfileObject, String  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String> RELATIONSHIP_NAME =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String>("RELATIONSHIP_NAME", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String> RELATIONSHIP_DESCRIPTION =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String>("RELATIONSHIP_DESCRIPTION", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String> RELATIONSHIP_PRIMARY_SIDE_LABEL =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String>("RELATIONSHIP_PRIMARY_SIDE_LABEL", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String> RELATIONSHIP_FOREIGN_SIDE_LABEL =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String>("RELATIONSHIP_FOREIGN_SIDE_LABEL", false);

    //-----  ComplexTypeRelationshipCDMProfileObject, UniqueIndex  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, UniqueIndex> RELATIONSHIP_PKEY =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, UniqueIndex>("RELATIONSHIP_PKEY", false);

    //-----  ComplexTypeRelationshipCDMProfileObject, Attribute  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Attribute> RELATIONSHIP_FKEY =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Attribute>("RELATIONSHIP_FKEY", true);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Attribute> RELATIONSHIP_CHILD_REQUEST_PAYLOAD_ATTR =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Attribute>("RELATIONSHIP_CHILD_REQUEST_PAYLOAD_ATTR", false);

    //-----  ComplexTypeRelationshipCDMProfileObject, Request  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Request> RELATIONSHIP_PARENT_REQUEST =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Request>("RELATIONSHIP_PARENT_REQUEST", false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Request> RELATIONSHIP_CHILD_REQUEST =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Request>("RELATIONSHIP_CHILD_REQUEST", false);

    private final String name;
    private final boolean multiple;

    /**
     * @param name the name of the property type
     * @param multiple whether the value is a list
     */
    protected CDMProfileObjectPropertyType(String name, boolean multiple)
    {
        this.name = name;
        this.multiple = multiple;
    }

    /**
     * @return whether the property is one the Java type validator checks
     */
    public static boolean isJavaValidationType(IAnnotationProperty<?, ?> property)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getPropertyKey(T object)
    {
        throw new UnsupportedOperationException();
    }

    public O getValue(T object)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * For a multiple property: the stored values.
     */
    public List<O> getValues(T object)
    {
        throw new UnsupportedOperationException();
    }

    public void setValue(T object, O value)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * For a multiple property: stores the values.
     */
    public void setValues(T object, List<O> values)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return whether the value is a list (see {@link #getValues(BaseCDMProfileObject)})
     */
    public boolean isMultiple()
    {
        throw new UnsupportedOperationException();
    }

    public boolean isRequired(BaseCDMProfileObject<?> object)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the default value of the property for the given object
     */
    public O getPropertyDefaultValue(T object)
    {
        throw new UnsupportedOperationException();
    }
}
