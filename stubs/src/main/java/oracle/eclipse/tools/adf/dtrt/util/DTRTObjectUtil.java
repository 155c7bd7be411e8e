// Stand-in for the host IDE framework, which no registry serves: object model helpers.
package oracle.eclipse.tools.adf.dtrt.util;

import oracle.eclipse.tools.adf.dtrt.object.IObject;

/**
 * Object model helpers.
 */
public final class DTRTObjectUtil
{
    private DTRTObjectUtil()
    {
    }

    /**
     * @return true if the object is not null and not disposed
     */
    public static boolean isNotDisposed(IObject object)
    {
        return object != null && !object.isDisposed();
    }
}
