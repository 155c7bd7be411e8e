// Stand-in for the host IDE framework, which no registry serves: CDM profile objects in EAnnotations.
package oracle.eclipse.tools.rest.cdm.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.cdm.profile.util.DataObjectUtils;
import oracle.eclipse.tools.rest.cdm.profile.util.RelationshipUtils;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.UniqueIndex;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * CDM values of a relationship; its base object is the attribute that relates the two types,
 * and it is kept with the profile object of the attribute's type (the owner). A to-many
 * attribute makes its owner the primary (parent) type, a to-one attribute makes the referenced
 * type the primary one; reversing swaps them.
 */
public class ComplexTypeRelationshipCDMProfileObject
    extends BaseCDMProfileObject<Attribute>
{
    static final String KIND = "cdm.relationship"; //$NON-NLS-1$

    ComplexTypeRelationshipCDMProfileObject(EAnnotation annotation)
    {
        super(annotation);
    }

    /**
     * A relationship of the attribute that is not in the profile yet; it is added to the owner
     * when one of its values is set.
     */
    ComplexTypeRelationshipCDMProfileObject(ComplexTypeCDMProfileObject owner, Attribute attribute)
    {
        super(createAnnotation(KIND, attribute));
        setParent(owner);
    }

    private ComplexType getOwnerType()
    {
        return ((ComplexTypeCDMProfileObject)getParent()).getBaseObject();
    }

    private boolean isOwnerPrimary()
    {
        return getBaseObject().isMany() != Boolean.TRUE.equals(CDMProfileObjectPropertyType.RELATIONSHIP_REVERSED.getValue(this));
    }

    public ComplexType getPrimaryType()
    {
        return isOwnerPrimary() ? getOwnerType() : (ComplexType)getBaseObject().getType();
    }

    public ComplexType getForeignType()
    {
        return isOwnerPrimary() ? (ComplexType)getBaseObject().getType() : getOwnerType();
    }

    /**
     * @return the primary key of the relationship, or null
     */
    public UniqueIndex getPrimaryKey()
    {
        return CDMProfileObjectPropertyType.RELATIONSHIP_PKEY.getValue(this);
    }

    public boolean isParentInPayload()
    {
        return Boolean.TRUE.equals(CDMProfileObjectPropertyType.RELATIONSHIP_IN_PARENT_PAYLOAD.getValue(this));
    }

    public Request getChildRetrievalRequest()
    {
        return CDMProfileObjectPropertyType.RELATIONSHIP_CHILD_REQUEST.getValue(this);
    }

    public String getRelationshipName()
    {
        return CDMProfileObjectPropertyType.RELATIONSHIP_NAME.getValue(this);
    }

    /**
     * Removes the relationship from the model.
     */
    public void remove()
    {
        if (getParent() != null && getEObject().eContainer() != null)
        {
            EcoreUtil.remove(getEObject());
        }
    }

    /**
     * Nothing to release: the annotation is the relationship's only state, and a removal stays
     * undoable.
     */
    public void dispose()
    {
    }

    @Override
    protected void beforeStore()
    {
        attach();
    }

    @Override
    public boolean equals(Object object)
    {
        return object instanceof ComplexTypeRelationshipCDMProfileObject &&
               ((ComplexTypeRelationshipCDMProfileObject)object).getBaseObject() == getBaseObject() &&
               ((ComplexTypeRelationshipCDMProfileObject)object).getParent() == getParent();
    }

    @Override
    public int hashCode()
    {
        return System.identityHashCode(getBaseObject());
    }

    @Override
    protected Object getDefaultValue(CDMProfileObjectPropertyType<?, ?> property)
    {
        if (property == CDMProfileObjectPropertyType.RELATIONSHIP_IN_PARENT_PAYLOAD)
        {
            return Boolean.valueOf(!RelationshipUtils.getPossibleParentPayloadAttributes(this).isEmpty());
        }
        if (property == CDMProfileObjectPropertyType.RELATIONSHIP_PRIMARY_SIDE_LABEL ||
            property == CDMProfileObjectPropertyType.RELATIONSHIP_FOREIGN_SIDE_LABEL)
        {
            // the owner's side reads the attribute's name, the other side the owner's
            boolean ownerSide = isOwnerPrimary() == (property == CDMProfileObjectPropertyType.RELATIONSHIP_PRIMARY_SIDE_LABEL);
            return ownerSide ? getBaseObject().getName() : DataObjectUtils.toJavaFieldName(getOwnerType().getName());
        }
        if (property == CDMProfileObjectPropertyType.RELATIONSHIP_PKEY)
        {
            ComplexTypeCDMProfileObject primary = ((ComplexTypeCDMProfileObject)getParent()).getDomain().getComplexType(getPrimaryType());
            return primary != null ? CDMProfileObjectPropertyType.TYPE_PRIMARY_KEY.getValue(primary) : null;
        }
        if (property == CDMProfileObjectPropertyType.RELATIONSHIP_FKEY)
        {
            return getDefaultForeignKey();
        }
        if (property == CDMProfileObjectPropertyType.RELATIONSHIP_CHILD_REQUEST_PAYLOAD_ATTR)
        {
            Collection<Attribute> attributes = RelationshipUtils.getPossibleParentPayloadAttributes(this);
            return attributes.contains(getBaseObject()) ? getBaseObject() : attributes.stream().findFirst().orElse(null);
        }
        return property == CDMProfileObjectPropertyType.RELATIONSHIP_REVERSED ||
               property == CDMProfileObjectPropertyType.RELATIONSHIP_PARENT_REQUEST_LOCAL_DELETE ||
               property == CDMProfileObjectPropertyType.RELATIONSHIP_CHILD_REQUEST_LOCAL_DELETE ? Boolean.FALSE : null;
    }

    /**
     * @return the attributes of the foreign type named after the primary type (or the foreign
     *         side's label) and each primary key attribute, e.g. "departmentId" for "id" of
     *         "Department"; null unless every key attribute has one
     */
    private List<Attribute> getDefaultForeignKey()
    {
        UniqueIndex key = getPrimaryKey();
        if (key == null || key.getAttributes().isEmpty())
        {
            return null;
        }
        String type = normalize(getPrimaryType().getName());
        String label = normalize(CDMProfileObjectPropertyType.RELATIONSHIP_FOREIGN_SIDE_LABEL.getValue(this));
        List<Attribute> foreignKey = new ArrayList<Attribute>();
        for (Attribute attribute : key.getAttributes())
        {
            String name = normalize(attribute.getName());
            Attribute match = getForeignType().getAttributes().stream()
                                              .filter(a -> normalize(a.getName()).equals(type + name) ||
                                                           normalize(a.getName()).equals(label + name) ||
                                                           name.startsWith(type) && normalize(a.getName()).equals(name))
                                              .findFirst().orElse(null);
            if (match == null)
            {
                return null;
            }
            foreignKey.add(match);
        }
        return foreignKey;
    }

    private static String normalize(String name)
    {
        return name == null ? "" : name.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    @Override
    protected boolean isRequired(CDMProfileObjectPropertyType<?, ?> property)
    {
        return property == CDMProfileObjectPropertyType.RELATIONSHIP_NAME ||
               property == CDMProfileObjectPropertyType.RELATIONSHIP_PKEY ||
               property == CDMProfileObjectPropertyType.RELATIONSHIP_FKEY ||
               property == CDMProfileObjectPropertyType.RELATIONSHIP_CHILD_REQUEST_PAYLOAD_ATTR && isParentInPayload();
    }
}
