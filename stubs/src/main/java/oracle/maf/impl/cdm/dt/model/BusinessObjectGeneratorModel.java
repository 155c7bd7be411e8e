// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.maf.impl.cdm.dt.model;

import java.util.List;

/**
 * The model of a business object generation: its data objects and the workspace name.
 */
public class BusinessObjectGeneratorModel
{
    public List<DataObjectInfo> getDataObjectInfos()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * The name of the generated SQL file, without extension.
     */
    public String getWorkspaceName()
    {
        throw new UnsupportedOperationException();
    }
}
