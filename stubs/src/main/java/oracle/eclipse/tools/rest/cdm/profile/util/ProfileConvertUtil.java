// Stand-in for the host IDE framework, which no registry serves: converts a CDM profile for the generator.
package oracle.eclipse.tools.rest.cdm.profile.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.ide.rest.profile.ProfileConnectionData;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.cdm.profile.AttributeCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.BaseCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCrudOperationCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCustomOperationCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeRelationshipCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeRuntimeOptionsCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.DomainCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.VariableValueProviders;
import oracle.eclipse.tools.rest.cdm.profile.VariableValueProvidersUtil;
import oracle.eclipse.tools.rest.profile.IRESTProfile;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.UniqueIndex;
import oracle.maf.impl.cdm.dt.model.BusinessObjectGeneratorModel;
import oracle.maf.impl.cdm.dt.model.DataObjectInfo;
import oracle.maf.impl.cdm.dt.model.DataObjectInfo.AttributeInfo;
import oracle.maf.impl.cdm.dt.model.DataObjectInfo.MethodInfo;
import oracle.maf.impl.cdm.dt.model.DataObjectInfo.ParameterInfo;
import oracle.maf.impl.cdm.dt.model.DataObjectInfo.RelationshipInfo;

/**
 * Converts a CDM profile to the model of the business object generator: a data object per
 * selected type, with its attributes, operations, runtime options and relationships.
 */
public final class ProfileConvertUtil
{
    /**
     * The profile cannot be converted.
     */
    public static class ProfileException
        extends Exception
    {
        private static final long serialVersionUID = 1L;

        public ProfileException(String message)
        {
            super(message);
        }
    }

    /** The runtime options written for each data object, named after their property without the prefix. */
    private static final List<CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, ?>> RUNTIME_OPTIONS =
        List.of(CDMProfileObjectPropertyType.TYPE_RUNTIME_READ_IN_BACKGROUND, CDMProfileObjectPropertyType.TYPE_RUNTIME_WRITE_IN_BACKGROUND,
                CDMProfileObjectPropertyType.TYPE_RUNTIME_AUTO_QUERY, CDMProfileObjectPropertyType.TYPE_RUNTIME_GEN_PRIMARY_KEY,
                CDMProfileObjectPropertyType.TYPE_RUNTIME_ENABLE_OFFLINE_TRANSACTIONS,
                CDMProfileObjectPropertyType.TYPE_RUNTIME_SHOW_WEBSERVICE_ERRORS, CDMProfileObjectPropertyType.TYPE_RUNTIME_PAYLOAD_DATE_FORMAT,
                CDMProfileObjectPropertyType.TYPE_RUNTIME_PAYLOAD_TIME_FORMAT,
                CDMProfileObjectPropertyType.TYPE_RUNTIME_REMOTE_PERSISTENCE_MANAGER,
                CDMProfileObjectPropertyType.TYPE_RUNTIME_LOCAL_PERSISTENCE_MANAGER);

    private ProfileConvertUtil()
    {
    }

    /**
     * @throws ProfileException if the profile has no data model or no selected data object
     */
    public static BusinessObjectGeneratorModel convertProfileToCDMModel(IRESTProfile profile,
                                                                        ProfileConnectionData connectionData)
        throws ProfileException
    {
        DomainCDMProfileObject domain = profile == null ? null : (DomainCDMProfileObject)profile.getProfileModel().getChildren().stream()
            .filter(DomainCDMProfileObject.class::isInstance).findFirst().orElse(null);
        if (domain == null)
        {
            throw new ProfileException("The profile has no data model");
        }
        String dataPackage = CDMProfileObjectPropertyType.DOMAIN_DATA_OBJECT_PACKAGE_NAME.getValue(domain);
        String servicePackage = CDMProfileObjectPropertyType.DOMAIN_SERVICE_OBJECT_PACKAGE_NAME.getValue(domain);
        Map<ComplexType, DataObjectInfo> infos = new LinkedHashMap<ComplexType, DataObjectInfo>();
        for (ComplexTypeCDMProfileObject type : domain.getComplexTypes())
        {
            if (type.isSelected())
            {
                infos.put(type.getBaseObject(), convert(type, dataPackage == null || dataPackage.trim().isEmpty() ? null : dataPackage.trim(),
                                                        servicePackage == null ? "" : servicePackage.trim()));
            }
        }
        if (infos.isEmpty())
        {
            throw new ProfileException("The profile selects no data object");
        }
        for (ComplexTypeRelationshipCDMProfileObject relationship : RelationshipUtils.getAllRelationships(domain))
        {
            addRelationship(domain, relationship, infos.get(relationship.getPrimaryType()), infos.get(relationship.getForeignType()));
        }
        String workspace = domain.getBaseObject() != null ? domain.getBaseObject().getName() : null;
        if (workspace == null || workspace.isEmpty())
        {
            workspace = profile.getRoot().eResource().getURI().trimFileExtension().lastSegment();
        }
        return new BusinessObjectGeneratorModel(workspace, connectionData != null ? connectionData.getName() : null,
                                                connectionData != null ? connectionData.getURL() : "", new ArrayList<DataObjectInfo>(infos.values()));
    }

    private static DataObjectInfo convert(ComplexTypeCDMProfileObject type, String dataPackage, String servicePackage)
    {
        DataObjectInfo info = new DataObjectInfo(dataPackage, CDMProfileObjectPropertyType.TYPE_JAVA_IDENTIFIER.getValue(type),
                                                 servicePackage, CDMProfileObjectPropertyType.TYPE_JAVA_SERVICE_IDENTIFIER.getValue(type),
                                                 CDMProfileObjectPropertyType.TYPE_DATABASE_IDENTIFIER.getValue(type),
                                                 type.getBaseObject().getDescription(), type.isPersisted());
        for (AttributeCDMProfileObject attribute : type.getAttributesProfileObjects())
        {
            info.attributes.add(new AttributeInfo(CDMProfileObjectPropertyType.ATTRIBUTE_JAVA_IDENTIFIER.getValue(attribute),
                                                  attribute.getBaseObject().getName(),
                                                  CDMProfileObjectPropertyType.ATTRIBUTE_JAVA_TYPE.getValue(attribute),
                                                  CDMProfileObjectPropertyType.ATTRIBUTE_DATABASE_IDENTIFIER.getValue(attribute),
                                                  CDMProfileObjectPropertyType.ATTRIBUTE_DATABASE_TYPE.getValue(attribute), attribute.isKey(),
                                                  Boolean.TRUE.equals(CDMProfileObjectPropertyType.ATTRIBUTE_IS_REQUIRED.getValue(attribute)),
                                                  Boolean.TRUE.equals(CDMProfileObjectPropertyType.ATTRIBUTE_IS_PERSISTED.getValue(attribute))));
        }
        for (ComplexTypeCrudOperationCDMProfileObject operation : type.getCRUDOperationProfileObjects())
        {
            // the first property type is the request, the others its delete-local flag or trigger attribute
            List<ComplexTypeCrudOperationCDMProfileObject.PropertyType> types = operation.getTypes();
            boolean deleteLocal = false;
            String trigger = null;
            for (ComplexTypeCrudOperationCDMProfileObject.PropertyType propertyType : types.subList(1, types.size()))
            {
                Object value = get(propertyType.getPropertyType(), operation);
                deleteLocal |= Boolean.TRUE.equals(value);
                trigger = value instanceof Attribute ? javaName(type.getDomain(), (Attribute)value) : trigger;
            }
            add(info, method(type.getDomain(), DataObjectUtils.toJavaFieldName(types.get(0).name().replaceFirst("_(REQUEST|RESOURCE)$", "")),
                             operation,
                             request(types.get(0).getPropertyType()),
                             ComplexType.class, deleteLocal, trigger));
        }
        for (ComplexTypeCustomOperationCDMProfileObject operation : type.getCustomOperationProfileObjects())
        {
            add(info, method(type.getDomain(), operation.getName(), operation, CDMProfileObjectPropertyType.CUSTOM_OPERATION_RESOURCE, ComplexType.class,
                             CDMProfileObjectPropertyType.CUSTOM_OPERATION_LOCAL_DELETE.getValue(operation), null));
        }
        for (Object child : type.getChildren())
        {
            if (child instanceof ComplexTypeRuntimeOptionsCDMProfileObject)
            {
                ComplexTypeRuntimeOptionsCDMProfileObject options = (ComplexTypeRuntimeOptionsCDMProfileObject)child;
                for (CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject, ?> option : RUNTIME_OPTIONS)
                {
                    Object value = option.getValue(options);
                    if (value != null)
                    {
                        info.runtimeOptions.put(option.toString().substring("TYPE_RUNTIME_".length()).toLowerCase(Locale.ENGLISH)
                                                      .replace('_', '-'), value.toString());
                    }
                }
                List<String> sortOrder = new ArrayList<String>();
                for (Attribute attribute : CDMProfileObjectPropertyType.TYPE_RUNTIME_SORT_ORDER.getValues(options))
                {
                    sortOrder.add(javaName(type.getDomain(), attribute));
                }
                info.runtimeOptions.put("sort-order", String.join(",", sortOrder));
            }
        }
        return info;
    }

    private static void addRelationship(DomainCDMProfileObject domain, ComplexTypeRelationshipCDMProfileObject relationship,
                                        DataObjectInfo primary, DataObjectInfo foreign)
    {
        String name = CDMProfileObjectPropertyType.RELATIONSHIP_NAME.getValue(relationship);
        Attribute payload = relationship.isParentInPayload() ?
                            CDMProfileObjectPropertyType.RELATIONSHIP_CHILD_REQUEST_PAYLOAD_ATTR.getValue(relationship) : null;
        RelationshipInfo children = new RelationshipInfo(name,
            CDMProfileObjectPropertyType.RELATIONSHIP_PRIMARY_SIDE_LABEL.getValue(relationship), foreign, true,
            payload != null ? payload.getName() : null,
            method(domain, name, relationship, CDMProfileObjectPropertyType.RELATIONSHIP_CHILD_REQUEST, Attribute.class,
                   CDMProfileObjectPropertyType.RELATIONSHIP_CHILD_REQUEST_LOCAL_DELETE.getValue(relationship), null));
        RelationshipInfo parent = new RelationshipInfo(name,
            CDMProfileObjectPropertyType.RELATIONSHIP_FOREIGN_SIDE_LABEL.getValue(relationship), primary, false, null,
            method(domain, name, relationship, CDMProfileObjectPropertyType.RELATIONSHIP_PARENT_REQUEST, Attribute.class,
                   CDMProfileObjectPropertyType.RELATIONSHIP_PARENT_REQUEST_LOCAL_DELETE.getValue(relationship), null));
        UniqueIndex key = relationship.getPrimaryKey();
        List<Attribute> foreignKey = CDMProfileObjectPropertyType.RELATIONSHIP_FKEY.getValues(relationship);
        for (int i = 0; key != null && i < key.getAttributes().size() && i < foreignKey.size(); i++)
        {
            String[] pair = { javaName(domain, key.getAttributes().get(i)), javaName(domain, foreignKey.get(i)) };
            children.keys.add(pair);
            parent.keys.add(pair);
        }
        primary.relationships.add(children);
        foreign.relationships.add(parent);
    }

    private static void add(DataObjectInfo info, MethodInfo method)
    {
        if (method != null)
        {
            info.methods.add(method);
        }
    }

    /**
     * @return the operation sending the request of the property, or null while it has none
     */
    private static <P extends BaseCDMProfileObject<B>, B extends BaseObject> MethodInfo method(DomainCDMProfileObject domain, String name,
                                                                                                 P object,
                                                                                                 CDMProfileObjectPropertyType<P, Request> property,
                                                                                                 Class<B> baseObjectType, Boolean deleteLocal,
                                                                                                 String trigger)
    {
        Request request = property.getValue(object);
        if (request == null)
        {
            return null;
        }
        MethodInfo method = new MethodInfo(name, request.getMethod().name(), request.getAddress(), Boolean.TRUE.equals(deleteLocal), trigger);
        VariableValueProviders<P, B> providers = VariableValueProvidersUtil.createVariableValueProviders(object, property, baseObjectType, request);
        try
        {
            for (var pair : providers.getVariableValueProviderPairs())
            {
                Object value = pair.getValue();
                method.parameters.add(new ParameterInfo(pair.getVariableName(),
                                                        pair.getVariableValueProvider() != null ? pair.getVariableValueProvider().name() : null,
                                                        value instanceof Attribute ? javaName(domain, (Attribute)value) : null,
                                                        value instanceof String ? (String)value : null,
                                                        !request.getAddress().contains('{' + pair.getVariableName() + '}')));
            }
        }
        finally
        {
            providers.dispose();
        }
        return method;
    }

    /**
     * @return the Java name of the attribute in its data object (else its name)
     */
    private static String javaName(DomainCDMProfileObject domain, Attribute attribute)
    {
        ComplexTypeCDMProfileObject type = attribute.eContainer() instanceof ComplexType ?
                                           domain.getComplexType((ComplexType)attribute.eContainer()) : null;
        AttributeCDMProfileObject object = type == null ? null : type.getAttributesProfileObjects().stream()
            .filter(a -> a.getBaseObject() == attribute).findFirst().orElse(null);
        return object != null ? CDMProfileObjectPropertyType.ATTRIBUTE_JAVA_IDENTIFIER.getValue(object) : attribute.getName();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object get(CDMProfileObjectPropertyType<?, ?> property, ComplexTypeCrudOperationCDMProfileObject operation)
    {
        return ((CDMProfileObjectPropertyType)property).getValue(operation);
    }

    @SuppressWarnings("unchecked")
    private static CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> request(CDMProfileObjectPropertyType<?, ?> property)
    {
        return (CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request>)property;
    }
}
