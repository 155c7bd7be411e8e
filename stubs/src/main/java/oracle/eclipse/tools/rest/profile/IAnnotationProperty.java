// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.profile;

/**
 * A property stored as a profile annotation on a profile object.
 *
 * @param <O> the profile object type
 * @param <V> the value type
 */
public interface IAnnotationProperty<O, V>
{
    /**
     * @return the key under which the property is stored for the given object
     */
    String getPropertyKey(O object);
}
