// Stand-in for the host IDE framework, which no registry serves: registry of the profile managers.
package oracle.eclipse.tools.ide.rest.profile;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.ui.util.DecoratedImageManager;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Host addition: the profile managers and decoration providers contributed to the extension
 * point {@value #EXTENSION_POINT} (elements {@code manager class kind} and
 * {@code decorationProvider class}).
 */
public final class ProfileManagers
{
    public static final String EXTENSION_POINT = "oracle.eclipse.tools.stub.profileManagers"; //$NON-NLS-1$

    private static List<AbstractProfileObjectDecorationProvider<?>> decorationProviders;

    private ProfileManagers()
    {
    }

    private static IConfigurationElement[] getElements()
    {
        return Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT);
    }

    /**
     * @return a new manager of each contributed kind, bound to the context
     */
    public static List<AbstractIDEProfileManager> createManagers(IRESTServiceContext context)
        throws CoreException
    {
        List<AbstractIDEProfileManager> managers = new ArrayList<AbstractIDEProfileManager>();
        for (IConfigurationElement element : getElements())
        {
            if ("manager".equals(element.getName())) //$NON-NLS-1$
            {
                AbstractIDEProfileManager manager = (AbstractIDEProfileManager)element.createExecutableExtension("class"); //$NON-NLS-1$
                manager.setContext(context);
                managers.add(manager);
            }
        }
        return managers;
    }

    /**
     * @return the kind the extension declares for the manager's class, or null
     */
    static String getKind(AbstractIDEProfileManager manager)
    {
        for (IConfigurationElement element : getElements())
        {
            if ("manager".equals(element.getName()) && manager.getClass().getName().equals(element.getAttribute("class"))) //$NON-NLS-1$ //$NON-NLS-2$
            {
                return element.getAttribute("kind"); //$NON-NLS-1$
            }
        }
        return null;
    }

    /**
     * @return the overlays the contributed providers give the object; those of providers whose
     *         object type the object is not an instance of are not asked
     */
    public static synchronized List<DecoratedImageManager.DecorationHandle> computeDecorationHandles(IRESTServiceContext context,
                                                                                                     IRESTObject object)
        throws CoreException
    {
        if (decorationProviders == null)
        {
            decorationProviders = new ArrayList<AbstractProfileObjectDecorationProvider<?>>();
            for (IConfigurationElement element : getElements())
            {
                if ("decorationProvider".equals(element.getName())) //$NON-NLS-1$
                {
                    decorationProviders.add((AbstractProfileObjectDecorationProvider<?>)element.createExecutableExtension("class")); //$NON-NLS-1$
                }
            }
        }
        List<DecoratedImageManager.DecorationHandle> handles = new ArrayList<DecoratedImageManager.DecorationHandle>();
        for (AbstractProfileObjectDecorationProvider<?> provider : decorationProviders)
        {
            if (provider.getProfileObjectType().isInstance(object))
            {
                List<DecoratedImageManager.DecorationHandle> providerHandles = provider.computeDecorationHandles(context, object);
                if (providerHandles != null)
                {
                    handles.addAll(providerHandles);
                }
            }
        }
        return handles;
    }
}
