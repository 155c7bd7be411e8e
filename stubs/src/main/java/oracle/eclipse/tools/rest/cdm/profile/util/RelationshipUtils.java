// Stand-in for the host IDE framework, which no registry serves: relationships between data objects.
package oracle.eclipse.tools.rest.cdm.profile.util;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.profile.Cardinality;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeRelationshipCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.DomainCDMProfileObject;
import oracle.eclipse.tools.rest.profile.IRESTProfile;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;

/**
 * Helpers for relationships between data objects.
 */
public final class RelationshipUtils
{
    private RelationshipUtils()
    {
    }

    /**
     * @return the relationships in the profile between two selected types
     */
    public static List<ComplexTypeRelationshipCDMProfileObject> getAllRelationships(DomainCDMProfileObject domain)
    {
        return domain.getComplexTypes().stream()
                     .flatMap(t -> t.getChildren().stream())
                     .filter(c -> c instanceof ComplexTypeRelationshipCDMProfileObject)
                     .map(c -> (ComplexTypeRelationshipCDMProfileObject)c)
                     .filter(r -> isSelectedType(r, r.getPrimaryType()) && isSelectedType(r, r.getForeignType()))
                     .collect(Collectors.toList());
    }

    public static Cardinality getCardinality(ComplexTypeRelationshipCDMProfileObject relationship)
    {
        return relationship == null ? Cardinality.NOT_SET :
               Boolean.TRUE.equals(CDMProfileObjectPropertyType.RELATIONSHIP_REVERSED.getValue(relationship)) ?
               Cardinality.MANY_TO_ONE : Cardinality.ONE_TO_MANY;
    }

    /**
     * @return the attributes of the primary type that can carry the child objects in the parent
     *         payload: those whose type is the foreign type
     */
    public static Collection<Attribute> getPossibleParentPayloadAttributes(ComplexTypeRelationshipCDMProfileObject relationship)
    {
        ComplexType foreignType = relationship.getForeignType();
        return relationship.getPrimaryType().getAttributes().stream()
                           .filter(a -> a.getType() == foreignType)
                           .collect(Collectors.toList());
    }

    /**
     * @return whether the type is selected as a data object in the relationship's profile
     */
    public static boolean isSelectedType(ComplexTypeRelationshipCDMProfileObject relationship,
                                         ComplexType type)
    {
        ComplexTypeCDMProfileObject typeObject =
            ((ComplexTypeCDMProfileObject)relationship.getParent()).getDomain().getComplexType(type);
        return typeObject != null && typeObject.isSelected();
    }

    public static String getDefaultRelationshipName(ComplexTypeRelationshipCDMProfileObject relationship)
    {
        return getDefaultRelationshipName(relationship.getPrimaryType(), relationship.getForeignType());
    }

    public static String getDefaultRelationshipName(ComplexType primaryType,
                                                    ComplexType foreignType)
    {
        return DataObjectUtils.toJavaClassName(primaryType.getName()) + DataObjectUtils.toJavaClassName(foreignType.getName());
    }

    /**
     * @return all relationships the domain defines for the type: those in the profile, and unless
     *         existingOnly, new ones for the others
     */
    public static List<? extends ComplexTypeRelationshipCDMProfileObject> getRelationshipProfileObjects(IRESTProfile profile,
                                                                                                      ComplexTypeCDMProfileObject type,
                                                                                                      ComplexTypeCDMProfileObject.Relationships relationships,
                                                                                                      boolean existingOnly)
    {
        return type.getDomainRelationships(existingOnly);
    }

    /**
     * @return the role name of the relationship seen from the given type's end: the label of the
     *         primary side for the primary type, else the label of the foreign side
     */
    public static String getRelationshipRoleName(ComplexTypeRelationshipCDMProfileObject relationship,
                                                 ComplexTypeCDMProfileObject type)
    {
        return type.getBaseObject() == relationship.getPrimaryType() ?
               CDMProfileObjectPropertyType.RELATIONSHIP_PRIMARY_SIDE_LABEL.getValue(relationship) :
               CDMProfileObjectPropertyType.RELATIONSHIP_FOREIGN_SIDE_LABEL.getValue(relationship);
    }
}
