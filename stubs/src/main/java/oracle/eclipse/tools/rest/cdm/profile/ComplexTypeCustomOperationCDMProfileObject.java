// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile;

import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.type.ComplexType;

/**
 * CDM values of a custom operation of a complex type.
 */
public class ComplexTypeCustomOperationCDMProfileObject
    extends BaseCDMProfileObject<ComplexType>
{
    /**
     * Adds a new custom operation to the complex type.
     *
     * @return the new operation, or null if none could be created
     */
    public static ComplexTypeCustomOperationCDMProfileObject create(ComplexTypeCDMProfileObject complexType)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Removes the custom operation from its complex type.
     *
     * @return true if it was removed
     */
    public static boolean delete(ComplexTypeCustomOperationCDMProfileObject operation)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the name, or null while it is not set
     */
    public String getName()
    {
        throw new UnsupportedOperationException();
    }

    public String getId()
    {
        throw new UnsupportedOperationException();
    }

    public Request getRequest()
    {
        throw new UnsupportedOperationException();
    }
}
