// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.maf.impl.cdm.dt.controller;

import oracle.maf.impl.cdm.dt.model.DataObjectInfo;

/**
 * The input and output of a business object generation: the initial data of each data object, then
 * the generated contents. A getter returns null for a content that was not generated.
 */
public class BusinessObjectGenerationData
{
    public BusinessObjectGenerationData()
    {
    }

    /**
     * Registers the initial data of a data object. The plug-in passes false for both flags.
     */
    public void setDataObjectInitialData(DataObjectInfo dataObject, boolean firstFlag, boolean secondFlag)
    {
        throw new UnsupportedOperationException();
    }

    public String getDataObjectClassContent(DataObjectInfo dataObject)
    {
        throw new UnsupportedOperationException();
    }

    public String getServiceClassContent(DataObjectInfo dataObject)
    {
        throw new UnsupportedOperationException();
    }

    public String getPersistenceMappingFileContent()
    {
        throw new UnsupportedOperationException();
    }

    public String getMobilePersistenceConfigPropertiesContent()
    {
        throw new UnsupportedOperationException();
    }

    public String getSQLDDLFileContent()
    {
        throw new UnsupportedOperationException();
    }
}
