// Stand-in for the host IDE framework, which no registry serves: CDM profile objects in EAnnotations.
package oracle.eclipse.tools.rest.cdm.profile;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.rest.cdm.profile.util.DataObjectUtils;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;

import org.eclipse.emf.ecore.EAnnotation;

/**
 * CDM values of a complex type (a data object). Its children are its attributes, CRUD
 * operations, custom operations, one {@link ComplexTypeRuntimeOptionsCDMProfileObject}, one
 * {@link ComplexTypeGenerationOptionsCDMProfileObject} and the relationships of its reference
 * attributes.
 */
public class ComplexTypeCDMProfileObject
    extends BaseCDMProfileObject<ComplexType>
{
    static final String KIND = "cdm.complexType"; //$NON-NLS-1$

    /**
     * Which relationships of a type to return.
     */
    public enum Relationships
    {
        ALL
    }

    ComplexTypeCDMProfileObject(EAnnotation annotation)
    {
        super(annotation);
    }

    /**
     * Host addition.
     *
     * @return the domain profile object this type belongs to
     */
    public DomainCDMProfileObject getDomain()
    {
        return (DomainCDMProfileObject)getParent();
    }

    public boolean isPersisted()
    {
        return Boolean.TRUE.equals(CDMProfileObjectPropertyType.TYPE_IS_PERSISTED.getValue(this));
    }

    public boolean isSelected()
    {
        return Boolean.TRUE.equals(CDMProfileObjectPropertyType.TYPE_IS_SELECTED.getValue(this));
    }

    public List<AttributeCDMProfileObject> getAttributesProfileObjects()
    {
        return getChildren(AttributeCDMProfileObject.class);
    }

    public List<ComplexTypeCrudOperationCDMProfileObject> getCRUDOperationProfileObjects()
    {
        return getChildren(ComplexTypeCrudOperationCDMProfileObject.class);
    }

    public List<ComplexTypeCustomOperationCDMProfileObject> getCustomOperationProfileObjects()
    {
        return getChildren(ComplexTypeCustomOperationCDMProfileObject.class);
    }

    /**
     * @return the relationships present in the profile that have this type at one end
     */
    public List<? extends ComplexTypeRelationshipCDMProfileObject> getRelationshipProfileObjects(Relationships relationships)
    {
        return getDomainRelationships(true);
    }

    /**
     * Host addition.
     *
     * @return the relationships the domain's reference attributes define with this type at one
     *         end: those present in the profile and, unless existingOnly, new ones for the others
     *         (added to the profile when one of their values is set)
     */
    public List<ComplexTypeRelationshipCDMProfileObject> getDomainRelationships(boolean existingOnly)
    {
        List<ComplexTypeRelationshipCDMProfileObject> relationships = new ArrayList<ComplexTypeRelationshipCDMProfileObject>();
        for (ComplexTypeCDMProfileObject owner : getDomain().getComplexTypes())
        {
            for (Attribute attribute : owner.getBaseObject().getAttributes())
            {
                if (attribute.getType() instanceof ComplexType &&
                    (owner == this || attribute.getType() == getBaseObject()))
                {
                    ComplexTypeRelationshipCDMProfileObject relationship = owner.getChildren(ComplexTypeRelationshipCDMProfileObject.class).stream()
                                                                                .filter(r -> r.getBaseObject() == attribute).findFirst().orElse(null);
                    if (relationship == null && !existingOnly)
                    {
                        relationship = new ComplexTypeRelationshipCDMProfileObject(owner, attribute);
                    }
                    if (relationship != null)
                    {
                        relationships.add(relationship);
                    }
                }
            }
        }
        return relationships;
    }

    @Override
    protected Object getDefaultValue(CDMProfileObjectPropertyType<?, ?> property)
    {
        if (property == CDMProfileObjectPropertyType.TYPE_IS_PERSISTED)
        {
            return Boolean.TRUE;
        }
        if (property == CDMProfileObjectPropertyType.TYPE_IS_SELECTED)
        {
            return Boolean.FALSE;
        }
        if (property == CDMProfileObjectPropertyType.TYPE_PRIMARY_KEY)
        {
            return getBaseObject().getUniqueIndexes().isEmpty() ? null : getBaseObject().getUniqueIndexes().get(0);
        }
        if (property == CDMProfileObjectPropertyType.TYPE_JAVA_IDENTIFIER)
        {
            return DataObjectUtils.toJavaClassName(getBaseObject().getName());
        }
        String javaName = CDMProfileObjectPropertyType.TYPE_JAVA_IDENTIFIER.getValue(this);
        return property == CDMProfileObjectPropertyType.TYPE_JAVA_SERVICE_IDENTIFIER ? javaName + "Service" : //$NON-NLS-1$
               property == CDMProfileObjectPropertyType.TYPE_DATABASE_IDENTIFIER ? DataObjectUtils.toDatabaseName(javaName) : null;
    }

    @Override
    protected boolean isRequired(CDMProfileObjectPropertyType<?, ?> property)
    {
        return property == CDMProfileObjectPropertyType.TYPE_JAVA_IDENTIFIER ||
               property == CDMProfileObjectPropertyType.TYPE_JAVA_SERVICE_IDENTIFIER ||
               (property == CDMProfileObjectPropertyType.TYPE_DATABASE_IDENTIFIER ||
                property == CDMProfileObjectPropertyType.TYPE_PRIMARY_KEY) && isPersisted();
    }
}
