// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile;

import oracle.eclipse.tools.type.ComplexType;

/**
 * CDM generation options of a complex type.
 */
public class ComplexTypeGenerationOptionsCDMProfileObject
    extends BaseCDMProfileObject<ComplexType>
{
}
