// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.maf.impl.cdm.dt.controller;

import java.io.IOException;

import oracle.maf.impl.cdm.dt.model.BusinessObjectGeneratorModel;

/**
 * Generates the contents for the data objects of a model into a generation data object.
 */
public class BusinessObjectGenerator
{
    private final BusinessObjectGeneratorModel model;

    private final BusinessObjectGenerationData data;

    public BusinessObjectGenerator(BusinessObjectGeneratorModel model, BusinessObjectGenerationData data)
    {
        this.model = model;
        this.data = data;
    }

    /**
     * Fills the generation data with the generated contents.
     */
    public void run() throws IOException
    {
        throw new UnsupportedOperationException();
    }
}
