// Stand-in for the host IDE framework, which no registry serves: builds the model of CDM profiles.
package oracle.eclipse.tools.rest.cdm.profile;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.rest.cdm.profile.util.RelationshipUtils;
import oracle.eclipse.tools.rest.profile.AbstractProfileObject;
import oracle.eclipse.tools.rest.profile.IProfileModelFactory;
import oracle.eclipse.tools.rest.profile.ProfileChildObject;
import oracle.eclipse.tools.rest.profile.RESTProfile;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.Domain;
import oracle.eclipse.tools.type.SimpleType;
import oracle.eclipse.tools.type.Type;

import org.eclipse.emf.ecore.EAnnotation;

/**
 * The standalone (non-IDE) manager of CDM profiles. It registers the kinds of the CDM profile
 * objects and builds the model of a new profile from the service's domain.
 */
public class CDMProfileManager
    implements IProfileModelFactory
{
    static
    {
        ProfileChildObject.register(DomainCDMProfileObject.KIND, DomainCDMProfileObject::new);
        ProfileChildObject.register(ComplexTypeCDMProfileObject.KIND, ComplexTypeCDMProfileObject::new);
        ProfileChildObject.register(AttributeCDMProfileObject.KIND, AttributeCDMProfileObject::new);
        ProfileChildObject.register(ComplexTypeCrudOperationCDMProfileObject.KIND, ComplexTypeCrudOperationCDMProfileObject::new);
        ProfileChildObject.register(ComplexTypeCustomOperationCDMProfileObject.KIND, ComplexTypeCustomOperationCDMProfileObject::new);
        ProfileChildObject.register(ComplexTypeRuntimeOptionsCDMProfileObject.KIND, ComplexTypeRuntimeOptionsCDMProfileObject::new);
        ProfileChildObject.register(ComplexTypeGenerationOptionsCDMProfileObject.KIND, ComplexTypeGenerationOptionsCDMProfileObject::new);
        ProfileChildObject.register(ComplexTypeRelationshipCDMProfileObject.KIND, ComplexTypeRelationshipCDMProfileObject::new);
    }

    public CDMProfileManager()
    {
    }

    /**
     * Nothing to release: the profiles live in the services' resources.
     */
    public void dispose()
    {
    }

    /**
     * Builds the model: the domain object, one complex type object per complex type (with its
     * attributes of simple types, CRUD operations, runtime and generation options), and one
     * relationship per reference attribute, each named after its two types.
     */
    @Override
    public void createModel(RESTProfile profile)
    {
        Domain domain = profile.getRoot().getDomain();
        EAnnotation domainAnnotation = AbstractProfileObject.createAnnotation(DomainCDMProfileObject.KIND, domain);
        for (Type type : domain.getTypes())
        {
            if (type instanceof ComplexType)
            {
                EAnnotation typeAnnotation = AbstractProfileObject.createAnnotation(ComplexTypeCDMProfileObject.KIND, type);
                for (Attribute attribute : ((ComplexType)type).getAttributes())
                {
                    if (attribute.getType() instanceof SimpleType)
                    {
                        typeAnnotation.getContents().add(AbstractProfileObject.createAnnotation(AttributeCDMProfileObject.KIND, attribute));
                    }
                }
                for (String operation : ComplexTypeCrudOperationCDMProfileObject.OPERATIONS)
                {
                    EAnnotation operationAnnotation = AbstractProfileObject.createAnnotation(ComplexTypeCrudOperationCDMProfileObject.KIND, type);
                    operationAnnotation.getDetails().put(ComplexTypeCrudOperationCDMProfileObject.TYPES, operation);
                    typeAnnotation.getContents().add(operationAnnotation);
                }
                typeAnnotation.getContents().add(AbstractProfileObject.createAnnotation(ComplexTypeRuntimeOptionsCDMProfileObject.KIND, type));
                typeAnnotation.getContents().add(AbstractProfileObject.createAnnotation(ComplexTypeGenerationOptionsCDMProfileObject.KIND, type));
                domainAnnotation.getContents().add(typeAnnotation);
            }
        }
        ((EAnnotation)profile.getEObject()).getContents().add(domainAnnotation);
        List<String> names = new ArrayList<String>();
        for (ComplexTypeCDMProfileObject type : ((DomainCDMProfileObject)ProfileChildObject.get(domainAnnotation)).getComplexTypes())
        {
            for (ComplexTypeRelationshipCDMProfileObject relationship : type.getDomainRelationships(false))
            {
                if (relationship.getParent() == type)
                {
                    String name = RelationshipUtils.getDefaultRelationshipName(relationship);
                    for (int i = 0; names.contains(name); i++)
                    {
                        name = RelationshipUtils.getDefaultRelationshipName(relationship) + i;
                    }
                    names.add(name);
                    CDMProfileObjectPropertyType.RELATIONSHIP_NAME.setValue(relationship, name);
                }
            }
        }
    }
}
