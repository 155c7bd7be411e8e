// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.profile;

/**
 * Labels used in profile object validation messages.
 */
public interface IProfileObjectValidationLabelProvider
{
    <O> String getObjectLabel(O object);

    <O, V> String getPropertyLabel(O profileObject,
                                   IAnnotationProperty<O, V> property);

    <T, V> String getValueLabel(T type,
                                V value);
}
