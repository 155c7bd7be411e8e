// Stand-in for the host IDE framework, which no registry serves: CDM profile values in EAnnotations.
package oracle.eclipse.tools.rest.cdm.profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.profile.IAnnotationProperty;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.UniqueIndex;

import org.eclipse.emf.ecore.EObject;

/**
 * One profile annotation property of a CDM profile object: get and set read and write the
 * annotation on the profile object. Simple values are details under the property's name, model
 * objects are references of a nested annotation. While no value is stored, the value is the
 * profile object's default, derived from the model.
 *
 * @param <T> the profile object type
 * @param <O> the value type
 */
public class CDMProfileObjectPropertyType<T extends BaseCDMProfileObject<?>, O>
    implements IAnnotationProperty<T, O>
{
    //-----  AttributeCDMProfileObject, Boolean  -----
    public static final CDMProfileObjectPropertyType<AttributeCDMProfileObject, Boolean> ATTRIBUTE_IS_PERSISTED =
        new CDMProfileObjectPropertyType<AttributeCDMProfileObject, Boolean>("ATTRIBUTE_IS_PERSISTED", Boolean.class, false);

    public static final CDMProfileObjectPropertyType<AttributeCDMProfileObject, Boolean> ATTRIBUTE_IS_REQUIRED =
        new CDMProfileObjectPropertyType<AttributeCDMProfileObject, Boolean>("ATTRIBUTE_IS_REQUIRED", Boolean.class, false);

    public static final CDMProfileObjectPropertyType<AttributeCDMProfileObject, Boolean> ATTRIBUTE_IS_KEY =
        new CDMProfileObjectPropertyType<AttributeCDMProfileObject, Boolean>("ATTRIBUTE_IS_KEY", Boolean.class, false);

    //-----  AttributeCDMProfileObject, String  -----
    public static final CDMProfileObjectPropertyType<AttributeCDMProfileObject, String> ATTRIBUTE_JAVA_IDENTIFIER =
        new CDMProfileObjectPropertyType<AttributeCDMProfileObject, String>("ATTRIBUTE_JAVA_IDENTIFIER", String.class, false);

    public static final CDMProfileObjectPropertyType<AttributeCDMProfileObject, String> ATTRIBUTE_JAVA_TYPE =
        new CDMProfileObjectPropertyType<AttributeCDMProfileObject, String>("ATTRIBUTE_JAVA_TYPE", String.class, false);

    public static final CDMProfileObjectPropertyType<AttributeCDMProfileObject, String> ATTRIBUTE_DATABASE_IDENTIFIER =
        new CDMProfileObjectPropertyType<AttributeCDMProfileObject, String>("ATTRIBUTE_DATABASE_IDENTIFIER", String.class, false);

    public static final CDMProfileObjectPropertyType<AttributeCDMProfileObject, String> ATTRIBUTE_DATABASE_TYPE =
        new CDMProfileObjectPropertyType<AttributeCDMProfileObject, String>("ATTRIBUTE_DATABASE_TYPE", String.class, false);

    //-----  ComplexTypeCDMProfileObject, Boolean  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, Boolean> TYPE_IS_PERSISTED =
        new CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, Boolean>("TYPE_IS_PERSISTED", Boolean.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, Boolean> TYPE_IS_SELECTED =
        new CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, Boolean>("TYPE_IS_SELECTED", Boolean.class, false);

    //-----  ComplexTypeCDMProfileObject, UniqueIndex  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, UniqueIndex> TYPE_PRIMARY_KEY =
        new CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, UniqueIndex>("TYPE_PRIMARY_KEY", UniqueIndex.class, false);

    //-----  ComplexTypeCDMProfileObject, String  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, String> TYPE_JAVA_IDENTIFIER =
        new CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, String>("TYPE_JAVA_IDENTIFIER", String.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, String> TYPE_JAVA_SERVICE_IDENTIFIER =
        new CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, String>("TYPE_JAVA_SERVICE_IDENTIFIER", String.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, String> TYPE_DATABASE_IDENTIFIER =
        new CDMProfileObjectPropertyType<ComplexTypeCDMProfileObject, String>("TYPE_DATABASE_IDENTIFIER", String.class, false);

    //-----  ComplexTypeCrudOperationCDMProfileObject, Request  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> CRUD_FIND_ALL_REQUEST =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request>("CRUD_FIND_ALL_REQUEST", Request.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> CRUD_QUICK_SEARCH =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request>("CRUD_QUICK_SEARCH", Request.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> CRUD_CANONICAL_RESOURCE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request>("CRUD_CANONICAL_RESOURCE", Request.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> CRUD_CREATE_RESOURCE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request>("CRUD_CREATE_RESOURCE", Request.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> CRUD_UPDATE_RESOURCE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request>("CRUD_UPDATE_RESOURCE", Request.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> CRUD_MERGE_RESOURCE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request>("CRUD_MERGE_RESOURCE", Request.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> CRUD_DELETE_RESOURCE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request>("CRUD_DELETE_RESOURCE", Request.class, false);

    //-----  ComplexTypeCrudOperationCDMProfileObject, Boolean  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Boolean> CRUD_FIND_ALL_REQUEST_LOCAL_DELETE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Boolean>("CRUD_FIND_ALL_REQUEST_LOCAL_DELETE", Boolean.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Boolean> CRUD_QUICK_SEARCH_LOCAL_DELETE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Boolean>("CRUD_QUICK_SEARCH_LOCAL_DELETE", Boolean.class, false);

    //-----  ComplexTypeCrudOperationCDMProfileObject, Attribute  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Attribute> CRUD_CANONICAL_TRIGGER_ATTRIBUTE =
        new CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Attribute>("CRUD_CANONICAL_TRIGGER_ATTRIBUTE", Attribute.class, false);

    //-----  ComplexTypeCustomOperationCDMProfileObject, String  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCustomOperationCDMProfileObject, String> CUSTOM_OPERATION_NAME =
        new CDMProfileObjectPropertyType<ComplexTypeCustomOperationCDMProfileObject, String>("CUSTOM_OPERATION_NAME", String.class, false);

    //-----  ComplexTypeCustomOperationCDMProfileObject, Request  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCustomOperationCDMProfileObject, Request> CUSTOM_OPERATION_RESOURCE =
        new CDMProfileObjectPropertyType<ComplexTypeCustomOperationCDMProfileObject, Request>("CUSTOM_OPERATION_RESOURCE", Request.class, false);

    //-----  ComplexTypeCustomOperationCDMProfileObject, Boolean  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeCustomOperationCDMProfileObject, Boolean> CUSTOM_OPERATION_LOCAL_DELETE =
        new CDMProfileObjectPropertyType<ComplexTypeCustomOperationCDMProfileObject, Boolean>("CUSTOM_OPERATION_LOCAL_DELETE", Boolean.class, false);

    //-----  ComplexTypeRuntimeOptionsCDMProfileObject, Boolean  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean> TYPE_RUNTIME_READ_IN_BACKGROUND =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean>("TYPE_RUNTIME_READ_IN_BACKGROUND", Boolean.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean> TYPE_RUNTIME_WRITE_IN_BACKGROUND =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean>("TYPE_RUNTIME_WRITE_IN_BACKGROUND", Boolean.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean> TYPE_RUNTIME_AUTO_QUERY =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean>("TYPE_RUNTIME_AUTO_QUERY", Boolean.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean> TYPE_RUNTIME_GEN_PRIMARY_KEY =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean>("TYPE_RUNTIME_GEN_PRIMARY_KEY", Boolean.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean> TYPE_RUNTIME_ENABLE_OFFLINE_TRANSACTIONS =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean>("TYPE_RUNTIME_ENABLE_OFFLINE_TRANSACTIONS", Boolean.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean> TYPE_RUNTIME_SHOW_WEBSERVICE_ERRORS =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Boolean>("TYPE_RUNTIME_SHOW_WEBSERVICE_ERRORS", Boolean.class, false);

    //-----  ComplexTypeRuntimeOptionsCDMProfileObject, Attribute  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Attribute> TYPE_RUNTIME_SORT_ORDER =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, Attribute>("TYPE_RUNTIME_SORT_ORDER", Attribute.class, true);

    //-----  ComplexTypeRuntimeOptionsCDMProfileObject, String  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String> TYPE_RUNTIME_PAYLOAD_DATE_FORMAT =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String>("TYPE_RUNTIME_PAYLOAD_DATE_FORMAT", String.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String> TYPE_RUNTIME_PAYLOAD_TIME_FORMAT =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String>("TYPE_RUNTIME_PAYLOAD_TIME_FORMAT", String.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String> TYPE_RUNTIME_REMOTE_PERSISTENCE_MANAGER =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String>("TYPE_RUNTIME_REMOTE_PERSISTENCE_MANAGER", String.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String> TYPE_RUNTIME_LOCAL_PERSISTENCE_MANAGER =
        new CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, String>("TYPE_RUNTIME_LOCAL_PERSISTENCE_MANAGER", String.class, false);

    //-----  DomainCDMProfileObject, Project  -----
    public static final CDMProfileObjectPropertyType<DomainCDMProfileObject, DomainCDMProfileObject.Project> DOMAIN_GEN_TARGET_PROJECT =
        new CDMProfileObjectPropertyType<DomainCDMProfileObject, DomainCDMProfileObject.Project>("DOMAIN_GEN_TARGET_PROJECT", DomainCDMProfileObject.Project.class, false);

    //-----  DomainCDMProfileObject, String  -----
    public static final CDMProfileObjectPropertyType<DomainCDMProfileObject, String> DOMAIN_GEN_TARGET_SOURCE_NAME =
        new CDMProfileObjectPropertyType<DomainCDMProfileObject, String>("DOMAIN_GEN_TARGET_SOURCE_NAME", String.class, false);

    public static final CDMProfileObjectPropertyType<DomainCDMProfileObject, String> DOMAIN_DATA_OBJECT_PACKAGE_NAME =
        new CDMProfileObjectPropertyType<DomainCDMProfileObject, String>("DOMAIN_DATA_OBJECT_PACKAGE_NAME", String.class, false);

    public static final CDMProfileObjectPropertyType<DomainCDMProfileObject, String> DOMAIN_SERVICE_OBJECT_PACKAGE_NAME =
        new CDMProfileObjectPropertyType<DomainCDMProfileObject, String>("DOMAIN_SERVICE_OBJECT_PACKAGE_NAME", String.class, false);

    //-----  DomainCDMProfileObject, Boolean  -----
    public static final CDMProfileObjectPropertyType<DomainCDMProfileObject, Boolean> DOMAIN_OVERWRITE_DATA_OBJECTS =
        new CDMProfileObjectPropertyType<DomainCDMProfileObject, Boolean>("DOMAIN_OVERWRITE_DATA_OBJECTS", Boolean.class, false);

    public static final CDMProfileObjectPropertyType<DomainCDMProfileObject, Boolean> DOMAIN_OVERWRITE_SERVICE_OBJECTS =
        new CDMProfileObjectPropertyType<DomainCDMProfileObject, Boolean>("DOMAIN_OVERWRITE_SERVICE_OBJECTS", Boolean.class, false);

    public static final CDMProfileObjectPropertyType<DomainCDMProfileObject, Boolean> DOMAIN_CONFIGURE_MAF_APP =
        new CDMProfileObjectPropertyType<DomainCDMProfileObject, Boolean>("DOMAIN_CONFIGURE_MAF_APP", Boolean.class, false);

    //-----  ComplexTypeRelationshipCDMProfileObject, Boolean  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean> RELATIONSHIP_REVERSED =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean>("RELATIONSHIP_REVERSED", Boolean.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean> RELATIONSHIP_IN_PARENT_PAYLOAD =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean>("RELATIONSHIP_IN_PARENT_PAYLOAD", Boolean.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean> RELATIONSHIP_PARENT_REQUEST_LOCAL_DELETE =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean>("RELATIONSHIP_PARENT_REQUEST_LOCAL_DELETE", Boolean.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean> RELATIONSHIP_CHILD_REQUEST_LOCAL_DELETE =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Boolean>("RELATIONSHIP_CHILD_REQUEST_LOCAL_DELETE", Boolean.class, false);

    //-----  ComplexTypeRelationshipCDMProfileObject, String  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String> RELATIONSHIP_NAME =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String>("RELATIONSHIP_NAME", String.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String> RELATIONSHIP_DESCRIPTION =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String>("RELATIONSHIP_DESCRIPTION", String.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String> RELATIONSHIP_PRIMARY_SIDE_LABEL =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String>("RELATIONSHIP_PRIMARY_SIDE_LABEL", String.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String> RELATIONSHIP_FOREIGN_SIDE_LABEL =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, String>("RELATIONSHIP_FOREIGN_SIDE_LABEL", String.class, false);

    //-----  ComplexTypeRelationshipCDMProfileObject, UniqueIndex  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, UniqueIndex> RELATIONSHIP_PKEY =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, UniqueIndex>("RELATIONSHIP_PKEY", UniqueIndex.class, false);

    //-----  ComplexTypeRelationshipCDMProfileObject, Attribute  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Attribute> RELATIONSHIP_FKEY =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Attribute>("RELATIONSHIP_FKEY", Attribute.class, true);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Attribute> RELATIONSHIP_CHILD_REQUEST_PAYLOAD_ATTR =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Attribute>("RELATIONSHIP_CHILD_REQUEST_PAYLOAD_ATTR", Attribute.class, false);

    //-----  ComplexTypeRelationshipCDMProfileObject, Request  -----
    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Request> RELATIONSHIP_PARENT_REQUEST =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Request>("RELATIONSHIP_PARENT_REQUEST", Request.class, false);

    public static final CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Request> RELATIONSHIP_CHILD_REQUEST =
        new CDMProfileObjectPropertyType<ComplexTypeRelationshipCDMProfileObject, Request>("RELATIONSHIP_CHILD_REQUEST", Request.class, false);

    /** Package of the persistence managers; the MCS manager the plug-in names is one of them. */
    private static final String PERSISTENCE_MANAGERS = "oracle.maf.api.cdm.persistence.manager."; //$NON-NLS-1$

    private final String name;
    private final Class<O> type;
    private final boolean multiple;

    /**
     * @param name the name of the property type, the key of its value
     * @param type the type of the value
     * @param multiple whether the value is a list
     */
    protected CDMProfileObjectPropertyType(String name, Class<O> type, boolean multiple)
    {
        this.name = name;
        this.type = type;
        this.multiple = multiple;
    }

    /**
     * @return whether the property is one the Java type validator checks
     */
    public static boolean isJavaValidationType(IAnnotationProperty<?, ?> property)
    {
        // In this stub every call throws UnsupportedOperationException and no property is ever
        // checked, unlike the host framework's method, which answers with a boolean whether the
        // given property is one the Java type validator checks.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getPropertyKey(T object)
    {
        return name;
    }

    public O getValue(T object)
    {
        if (multiple)
        {
            List<O> values = getValues(object);
            return values.isEmpty() ? null : values.get(0);
        }
        Object value;
        if (EObject.class.isAssignableFrom(type))
        {
            List<EObject> references = object.references(name);
            value = references != null && !references.isEmpty() ? references.get(0) : null;
        }
        else
        {
            String detail = object.detail(name);
            value = detail == null ? null : type == Boolean.class ? Boolean.valueOf(detail) :
                    type.isEnum() ? toEnum(detail) : detail;
        }
        return type.cast(value != null ? value : object.getDefaultValue(this));
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private Object toEnum(String name)
    {
        return Enum.valueOf((Class)type, name);
    }

    /**
     * For a multiple property: the stored values.
     */
    @SuppressWarnings("unchecked")
    public List<O> getValues(T object)
    {
        List<EObject> references = object.references(name);
        Object value = references != null ? references : object.getDefaultValue(this);
        return value instanceof List ? new ArrayList<O>((List<O>)value) :
               value != null ? new ArrayList<O>(Collections.singletonList((O)value)) : new ArrayList<O>();
    }

    /**
     * Stores the value; null removes the stored value, so that the default applies again.
     */
    public void setValue(T object, O value)
    {
        if (multiple || EObject.class.isAssignableFrom(type))
        {
            object.references(name, value == null ? null : Collections.singletonList((EObject)value));
        }
        else
        {
            object.detail(name, value == null ? null : value instanceof Enum ? ((Enum<?>)value).name() : value.toString());
        }
    }

    /**
     * For a multiple property: stores the values; null or none removes them, so that the default
     * applies again.
     */
    @SuppressWarnings("unchecked")
    public void setValues(T object, List<O> values)
    {
        object.references(name, (List<? extends EObject>)values);
    }

    /**
     * @return whether the value is a list (see {@link #getValues(BaseCDMProfileObject)})
     */
    public boolean isMultiple()
    {
        return multiple;
    }

    public boolean isRequired(BaseCDMProfileObject<?> object)
    {
        return object != null && object.isRequired(this);
    }

    /**
     * @return the default value of the property for the given object; for a persistence manager
     *         the class the chosen one must be or extend
     */
    @SuppressWarnings("unchecked")
    public O getPropertyDefaultValue(T object)
    {
        return this == TYPE_RUNTIME_REMOTE_PERSISTENCE_MANAGER ? (O)(PERSISTENCE_MANAGERS + "RemotePersistenceManager") : //$NON-NLS-1$
               this == TYPE_RUNTIME_LOCAL_PERSISTENCE_MANAGER ? (O)(PERSISTENCE_MANAGERS + "LocalPersistenceManager") : //$NON-NLS-1$
               (O)object.getDefaultValue(this);
    }

    @Override
    public String toString()
    {
        return name;
    }
}
