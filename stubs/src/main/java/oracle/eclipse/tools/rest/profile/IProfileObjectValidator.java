// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.profile;

import org.eclipse.emf.common.util.Diagnostic;

/**
 * Validates the values of profile annotation properties.
 */
public interface IProfileObjectValidator
{
    <O, V> Diagnostic validate(IAnnotationProperty<O, V> property,
                               O object,
                               V value,
                               IProfileObjectValidationScopeMap scope);

    <O, V> boolean appliesTo(O object,
                             IAnnotationProperty<O, V> property);
}
