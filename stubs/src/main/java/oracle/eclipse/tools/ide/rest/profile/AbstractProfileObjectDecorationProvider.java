// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.rest.profile;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.ui.util.DecoratedImageManager;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;

/**
 * Supplies image decorations (overlays) of profile objects. The host routes only instances of
 * {@link #getProfileObjectType()} to a provider. Providers are found through an extension point.
 *
 * @param <T> the type of objects decorated
 */
public abstract class AbstractProfileObjectDecorationProvider<T extends IRESTObject>
{
    public AbstractProfileObjectDecorationProvider()
    {
    }

    /**
     * @return the overlays of the object; may be null
     */
    public abstract List<DecoratedImageManager.DecorationHandle> computeDecorationHandles(IRESTServiceContext context,
                                                                                          IRESTObject object);

    public abstract Class<T> getProfileObjectType();
}
