// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.maf.impl.cdm.dt.model;

/**
 * One data object of the model and its service class.
 */
public class DataObjectInfo
{
    /**
     * Null means no Java class is generated for this data object.
     */
    public String getPackageName()
    {
        throw new UnsupportedOperationException();
    }

    public String getFullyQualifiedClassName()
    {
        throw new UnsupportedOperationException();
    }

    public String getFullyQualifiedServiceClassName()
    {
        throw new UnsupportedOperationException();
    }
}
