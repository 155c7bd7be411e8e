// Stand-in for the host IDE framework, which no registry serves: property helpers.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;

import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.osgi.util.NLS;

/**
 * Property helpers.
 */
public final class ObjectPropertyUtil
{
    private ObjectPropertyUtil()
    {
    }

    /**
     * @return the object's properties in display order; empty for folders
     */
    public static List<? extends IObjectProperty> getObjectProperties(IObject object)
    {
        return object instanceof AbstractObject ? ((AbstractObject) object).getObjectProperties()
            : Collections.<IObjectProperty>emptyList();
    }

    /**
     * Host addition: the resource set of a REST service context's model, or null.
     */
    public static Notifier getModel(IOEPEContext context)
    {
        return context instanceof RESTServiceContext ? ((RESTServiceContext) context).getResourceSet() : null;
    }

    /**
     * The common validation of a property value: a required property needs a value (not null, not
     * an empty string or list), and a property restricted to its possible values takes only those.
     */
    public static void validateValue(MultiStatus multiStatus, IOEPEContext context, IObject object,
                                     IObjectProperty property, Object value)
    {
        String label = property.getDescriptor().getLabel();
        boolean empty = value == null || "".equals(value)
            || value instanceof Collection && ((Collection<?>) value).isEmpty();
        if (empty)
        {
            if (property.isRequired(context, object))
            {
                multiStatus.add(DTRTUtil.createErrorStatus(NLS.bind("{0} is required.", label)));
            }
        }
        else if (property.isValueRestrictedToPossibleValues())
        {
            List<?> possibleValues = property.getPossibleValues(context, object);
            for (Object element : value instanceof Collection ? (Collection<?>) value : Collections.singleton(value))
            {
                if (!possibleValues.contains(element))
                {
                    String elementLabel = property.toValueDescriptor(element).getLabel();
                    multiStatus.add(DTRTUtil.createErrorStatus(NLS.bind("{0} cannot be \"{1}\".", label,
                                                                        elementLabel)));
                }
            }
        }
    }
}
