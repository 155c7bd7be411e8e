// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile.util;

import java.util.Collection;
import java.util.List;

import oracle.eclipse.tools.profile.Cardinality;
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
     * @return the relationships of all complex types of the domain
     */
    public static List<ComplexTypeRelationshipCDMProfileObject> getAllRelationships(DomainCDMProfileObject domain)
    {
        throw new UnsupportedOperationException();
    }

    public static Cardinality getCardinality(ComplexTypeRelationshipCDMProfileObject relationship)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the attributes of the primary type that can carry the child objects in the parent
     *         payload
     */
    public static Collection<Attribute> getPossibleParentPayloadAttributes(ComplexTypeRelationshipCDMProfileObject relationship)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return whether the type is selected as a data object in the relationship's profile
     */
    public static boolean isSelectedType(ComplexTypeRelationshipCDMProfileObject relationship,
                                         ComplexType type)
    {
        throw new UnsupportedOperationException();
    }

    public static String getDefaultRelationshipName(ComplexTypeRelationshipCDMProfileObject relationship)
    {
        throw new UnsupportedOperationException();
    }

    public static String getDefaultRelationshipName(ComplexType primaryType,
                                                    ComplexType foreignType)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return all relationships the domain defines for the type
     */
    public static List<? extends ComplexTypeRelationshipCDMProfileObject> getRelationshipProfileObjects(IRESTProfile profile,
                                                                                                      ComplexTypeCDMProfileObject type,
                                                                                                      ComplexTypeCDMProfileObject.Relationships relationships,
                                                                                                      boolean existingOnly)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the role name of the relationship seen from the given type's end
     */
    public static String getRelationshipRoleName(ComplexTypeRelationshipCDMProfileObject relationship,
                                                 ComplexTypeCDMProfileObject type)
    {
        throw new UnsupportedOperationException();
    }
}
