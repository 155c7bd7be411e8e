// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.rest.profile;

import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.rest.profile.IAnnotationProperty;

/**
 * An object property stored as a profile annotation.
 */
public interface IProfileObjectProperty
    extends IObjectProperty
{
    /**
     * @return the annotation property this object property presents
     */
    IAnnotationProperty<?, ?> getProfileObjectAnnotationProperty();
}
