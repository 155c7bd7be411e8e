// Stand-in for the host IDE framework, which no registry serves: CDM profile objects in EAnnotations.
package oracle.eclipse.tools.rest.cdm.profile;

import oracle.eclipse.tools.type.ComplexType;

import org.eclipse.emf.ecore.EAnnotation;

/**
 * CDM generation options of a complex type.
 */
public class ComplexTypeGenerationOptionsCDMProfileObject
    extends BaseCDMProfileObject<ComplexType>
{
    static final String KIND = "cdm.generationOptions"; //$NON-NLS-1$

    ComplexTypeGenerationOptionsCDMProfileObject(EAnnotation annotation)
    {
        super(annotation);
    }
}
