// Stand-in for the host IDE framework, which no registry serves: the model of the business object generator.
package oracle.maf.impl.cdm.dt.model;

import java.util.List;

/**
 * The model of a business object generation: its data objects, the workspace name and the
 * connection of the REST service.
 */
public class BusinessObjectGeneratorModel
{
    private final String workspaceName;

    private final String connectionName;

    private final String connectionURL;

    private final List<DataObjectInfo> dataObjectInfos;

    /**
     * Host addition.
     */
    public BusinessObjectGeneratorModel(String workspaceName, String connectionName, String connectionURL,
                                        List<DataObjectInfo> dataObjectInfos)
    {
        this.workspaceName = workspaceName;
        this.connectionName = connectionName;
        this.connectionURL = connectionURL;
        this.dataObjectInfos = dataObjectInfos;
    }

    public List<DataObjectInfo> getDataObjectInfos()
    {
        return dataObjectInfos;
    }

    /**
     * The name of the generated SQL file, without extension.
     */
    public String getWorkspaceName()
    {
        return workspaceName;
    }

    /**
     * Host addition.
     */
    public String getConnectionName()
    {
        return connectionName;
    }

    /**
     * Host addition.
     *
     * @return the address the resource addresses are relative to
     */
    public String getConnectionURL()
    {
        return connectionURL;
    }
}
