// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile;

import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.UniqueIndex;

/**
 * CDM values of a relationship; its base object is the attribute that relates the two types.
 */
public class ComplexTypeRelationshipCDMProfileObject
    extends BaseCDMProfileObject<Attribute>
{
    public ComplexType getPrimaryType()
    {
        throw new UnsupportedOperationException();
    }

    public ComplexType getForeignType()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the primary key of the relationship, or null
     */
    public UniqueIndex getPrimaryKey()
    {
        throw new UnsupportedOperationException();
    }

    public boolean isParentInPayload()
    {
        throw new UnsupportedOperationException();
    }

    public Request getChildRetrievalRequest()
    {
        throw new UnsupportedOperationException();
    }

    public String getRelationshipName()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Removes the relationship from the model.
     */
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    public void dispose()
    {
        throw new UnsupportedOperationException();
    }
}
