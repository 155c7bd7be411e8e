// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile;

import java.util.List;

import oracle.eclipse.tools.type.ComplexType;

/**
 * CDM values of a complex type (a data object). Its children include exactly one
 * {@link ComplexTypeRuntimeOptionsCDMProfileObject} and one
 * {@link ComplexTypeGenerationOptionsCDMProfileObject}.
 */
public class ComplexTypeCDMProfileObject
    extends BaseCDMProfileObject<ComplexType>
{
    /**
     * Which relationships of a type to return.
     */
    public enum Relationships
    {
        ALL
    }

    public boolean isPersisted()
    {
        throw new UnsupportedOperationException();
    }

    public boolean isSelected()
    {
        throw new UnsupportedOperationException();
    }

    public List<AttributeCDMProfileObject> getAttributesProfileObjects()
    {
        throw new UnsupportedOperationException();
    }

    public List<ComplexTypeCrudOperationCDMProfileObject> getCRUDOperationProfileObjects()
    {
        throw new UnsupportedOperationException();
    }

    public List<ComplexTypeCustomOperationCDMProfileObject> getCustomOperationProfileObjects()
    {
        throw new UnsupportedOperationException();
    }

    public List<? extends ComplexTypeRelationshipCDMProfileObject> getRelationshipProfileObjects(Relationships relationships)
    {
        throw new UnsupportedOperationException();
    }
}
