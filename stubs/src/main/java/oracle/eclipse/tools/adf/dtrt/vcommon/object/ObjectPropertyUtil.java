// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;

import org.eclipse.core.runtime.MultiStatus;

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
        throw new UnsupportedOperationException();
    }

    /**
     * The common validation of a property value.
     */
    public static void validateValue(MultiStatus multiStatus, IOEPEContext context, IObject object,
                                     IObjectProperty property, Object value)
    {
        throw new UnsupportedOperationException();
    }
}
