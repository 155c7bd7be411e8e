// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile;

import oracle.eclipse.tools.type.Domain;

/**
 * CDM values of the domain; the single child of a CDM profile's root. Its children include the
 * complex type profile objects.
 */
public class DomainCDMProfileObject
    extends BaseCDMProfileObject<Domain>
{
    /**
     * The project generation writes into.
     */
    public enum Project
    {
        /** The project of the REST service file. */
        CURRENT,
        /** The mobile application controller project referenced by the assembly project. */
        APPLICATION
    }

    public String getTargetSourceFolder()
    {
        throw new UnsupportedOperationException();
    }
}
