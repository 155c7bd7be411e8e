/*
 * Validator for CDM properties that need Java-type checks. appliesTo accepts only
 * CDMProfileObjectPropertyType properties that isJavaValidationType flags, and validate returns
 * null for every input, so it reports no diagnostic.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;
import oracle.eclipse.tools.rest.profile.IAnnotationProperty;
import oracle.eclipse.tools.rest.profile.IProfileObjectValidationScopeMap;
import oracle.eclipse.tools.rest.profile.IProfileObjectValidator;

import org.eclipse.emf.common.util.Diagnostic;

class JavaTypeValidator implements IProfileObjectValidator {

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.rest.profile.IProfileObjectValidator#validate(oracle.eclipse.tools.rest.profile.IAnnotationProperty, java.lang.Object, java.lang.Object, oracle.eclipse.tools.rest.profile.IProfileObjectValidationScopeMap)
	 */
	@Override
	public <O, V> Diagnostic validate(
		IAnnotationProperty<O, V> property,
		O object,
		V value,
		IProfileObjectValidationScopeMap scope
	) {
		return null;
	}

	@Override
	public <O, V> boolean appliesTo(
		O object,
		IAnnotationProperty<O, V> property
	) {
		// Any other IAnnotationProperty implementation yields false without consulting the type's
		// Java-validation flag.
		if (property instanceof CDMProfileObjectPropertyType) {
			return CDMProfileObjectPropertyType.isJavaValidationType(property);
		}
		return false;
	}
}
