// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile.util;

import java.util.List;

import oracle.eclipse.tools.rest.cdm.profile.AttributeCDMProfileObject;

/**
 * Helpers for data objects.
 */
public final class DataObjectUtils
{
    private DataObjectUtils()
    {
    }

    /**
     * @return whether the attribute is part of its type's key
     */
    public static boolean isPartOfKey(AttributeCDMProfileObject attribute)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the database column types an attribute can map to
     */
    public static List<String> getAvailableColumnDatatypes()
    {
        throw new UnsupportedOperationException();
    }
}
