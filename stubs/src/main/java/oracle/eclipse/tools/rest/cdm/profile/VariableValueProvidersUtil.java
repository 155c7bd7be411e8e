// Stand-in for the host IDE framework, which no registry serves: creates the value providers of a request's variables.
package oracle.eclipse.tools.rest.cdm.profile;

import java.util.List;

import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.UniqueIndex;

/**
 * Creates variable value providers.
 */
public final class VariableValueProvidersUtil
{
    private VariableValueProvidersUtil()
    {
    }

    /**
     * @return the providers of the variables of the request, the value of the profile object's
     *         property
     */
    public static <P extends BaseCDMProfileObject<B>, B extends BaseObject> VariableValueProviders<P, B> createVariableValueProviders(P profileObject,
                                                                                                                                   CDMProfileObjectPropertyType<P, Request> property,
                                                                                                                                   Class<B> baseObjectType,
                                                                                                                                   Request request)
    {
        return new VariableValueProviders<P, B>(profileObject, property.getPropertyKey(profileObject), request,
                                                name -> getDefaultAttribute(profileObject, property, name));
    }

    /**
     * @return the attribute whose value a variable takes by default: the attribute of the data
     *         object named like the variable. The data object is the profile object's type; for a
     *         relationship, the primary type for the child request, and for the parent request the
     *         foreign type, whose foreign key attribute stands for the primary key attribute named
     *         like the variable.
     */
    private static Attribute getDefaultAttribute(BaseCDMProfileObject<?> object, CDMProfileObjectPropertyType<?, Request> property,
                                                 String name)
    {
        ComplexType type = object.getBaseObject() instanceof ComplexType ? (ComplexType)object.getBaseObject() : null;
        if (object instanceof ComplexTypeRelationshipCDMProfileObject)
        {
            ComplexTypeRelationshipCDMProfileObject relationship = (ComplexTypeRelationshipCDMProfileObject)object;
            type = relationship.getPrimaryType();
            if (property == CDMProfileObjectPropertyType.RELATIONSHIP_PARENT_REQUEST)
            {
                UniqueIndex key = relationship.getPrimaryKey();
                List<Attribute> foreignKey = CDMProfileObjectPropertyType.RELATIONSHIP_FKEY.getValues(relationship);
                Attribute primary = key == null ? null : find(key.getAttributes(), name);
                int index = primary == null ? -1 : key.getAttributes().indexOf(primary);
                if (index >= 0 && index < foreignKey.size())
                {
                    return foreignKey.get(index);
                }
                type = relationship.getForeignType();
            }
        }
        return type == null ? null : find(type.getAttributes(), name);
    }

    private static Attribute find(List<Attribute> attributes, String name)
    {
        return attributes.stream().filter(a -> a.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
