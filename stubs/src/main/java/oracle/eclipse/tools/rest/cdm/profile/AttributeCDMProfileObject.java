// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile;

import oracle.eclipse.tools.type.Attribute;

/**
 * CDM values of an attribute of a data object.
 */
public class AttributeCDMProfileObject
    extends BaseCDMProfileObject<Attribute>
{
    public boolean isKey()
    {
        throw new UnsupportedOperationException();
    }
}
