// Stand-in for the host IDE framework, which no registry serves: CDM profile objects in EAnnotations.
package oracle.eclipse.tools.rest.cdm.profile;

import oracle.eclipse.tools.rest.cdm.profile.util.DataObjectUtils;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.UniqueIndex;

import org.eclipse.emf.ecore.EAnnotation;

/**
 * CDM values of an attribute (of a simple type) of a data object.
 */
public class AttributeCDMProfileObject
    extends BaseCDMProfileObject<Attribute>
{
    static final String KIND = "cdm.attribute"; //$NON-NLS-1$

    AttributeCDMProfileObject(EAnnotation annotation)
    {
        super(annotation);
    }

    /**
     * @return whether the attribute is part of the primary key of its data object
     */
    public boolean isKey()
    {
        return Boolean.TRUE.equals(CDMProfileObjectPropertyType.ATTRIBUTE_IS_KEY.getValue(this));
    }

    private boolean isPersisted()
    {
        return Boolean.TRUE.equals(CDMProfileObjectPropertyType.ATTRIBUTE_IS_PERSISTED.getValue(this));
    }

    @Override
    protected Object getDefaultValue(CDMProfileObjectPropertyType<?, ?> property)
    {
        if (property == CDMProfileObjectPropertyType.ATTRIBUTE_IS_PERSISTED)
        {
            return Boolean.TRUE;
        }
        if (property == CDMProfileObjectPropertyType.ATTRIBUTE_IS_KEY)
        {
            UniqueIndex key = getParent() instanceof ComplexTypeCDMProfileObject ?
                              CDMProfileObjectPropertyType.TYPE_PRIMARY_KEY.getValue((ComplexTypeCDMProfileObject)getParent()) : null;
            return Boolean.valueOf(key != null && key.getAttributes().contains(getBaseObject()));
        }
        if (property == CDMProfileObjectPropertyType.ATTRIBUTE_IS_REQUIRED)
        {
            return Boolean.valueOf(isKey());
        }
        if (property == CDMProfileObjectPropertyType.ATTRIBUTE_JAVA_IDENTIFIER)
        {
            return DataObjectUtils.toJavaFieldName(getBaseObject().getName());
        }
        if (property == CDMProfileObjectPropertyType.ATTRIBUTE_JAVA_TYPE)
        {
            // the simple type's name, as the available data types are labelled ("java.int", ...)
            return getBaseObject().getType() != null ? getBaseObject().getType().getName() : null;
        }
        return property == CDMProfileObjectPropertyType.ATTRIBUTE_DATABASE_IDENTIFIER ?
               DataObjectUtils.toDatabaseName(CDMProfileObjectPropertyType.ATTRIBUTE_JAVA_IDENTIFIER.getValue(this)) :
               property == CDMProfileObjectPropertyType.ATTRIBUTE_DATABASE_TYPE ?
               DataObjectUtils.toColumnType(CDMProfileObjectPropertyType.ATTRIBUTE_JAVA_TYPE.getValue(this)) : null;
    }

    @Override
    protected boolean isRequired(CDMProfileObjectPropertyType<?, ?> property)
    {
        return property == CDMProfileObjectPropertyType.ATTRIBUTE_JAVA_IDENTIFIER ||
               property == CDMProfileObjectPropertyType.ATTRIBUTE_JAVA_TYPE ||
               (property == CDMProfileObjectPropertyType.ATTRIBUTE_DATABASE_IDENTIFIER ||
                property == CDMProfileObjectPropertyType.ATTRIBUTE_DATABASE_TYPE) && isPersisted();
    }
}
