// Stand-in for the host IDE framework, which no registry serves: the business object generator's data.
package oracle.maf.impl.cdm.dt.controller;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.maf.impl.cdm.dt.model.DataObjectInfo;

/**
 * The input and output of a business object generation: the initial data of each data object, then
 * the generated contents. A getter returns null for a content that was not generated.
 */
public class BusinessObjectGenerationData
{
    /** The data objects to generate, each with its flags: skip the data object class, skip the service class. */
    final Map<DataObjectInfo, boolean[]> dataObjects = new LinkedHashMap<DataObjectInfo, boolean[]>();

    final Map<DataObjectInfo, String> classContents = new HashMap<DataObjectInfo, String>();

    final Map<DataObjectInfo, String> serviceContents = new HashMap<DataObjectInfo, String>();

    String persistenceMapping, configProperties, sqlDDL;

    public BusinessObjectGenerationData()
    {
    }

    /**
     * Registers a data object to generate. The plug-in passes false for both flags.
     *
     * @param skipClass whether its data object class is not generated
     * @param skipService whether its service class is not generated
     */
    public void setDataObjectInitialData(DataObjectInfo dataObject, boolean skipClass, boolean skipService)
    {
        dataObjects.put(dataObject, new boolean[] { skipClass, skipService });
    }

    public String getDataObjectClassContent(DataObjectInfo dataObject)
    {
        return classContents.get(dataObject);
    }

    public String getServiceClassContent(DataObjectInfo dataObject)
    {
        return serviceContents.get(dataObject);
    }

    public String getPersistenceMappingFileContent()
    {
        return persistenceMapping;
    }

    public String getMobilePersistenceConfigPropertiesContent()
    {
        return configProperties;
    }

    public String getSQLDDLFileContent()
    {
        return sqlDDL;
    }
}
