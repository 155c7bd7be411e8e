// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile;

import oracle.eclipse.tools.type.ComplexType;

/**
 * CDM runtime options of a complex type.
 */
public class ComplexTypeRuntimeOptionsCDMProfileObject
    extends BaseCDMProfileObject<ComplexType>
{
    public void setIsMCSRemotePersistenceManager(boolean isMCS)
    {
        throw new UnsupportedOperationException();
    }
}
