// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile.util;

import oracle.eclipse.tools.ide.rest.profile.ProfileConnectionData;
import oracle.eclipse.tools.rest.profile.IRESTProfile;
import oracle.maf.impl.cdm.dt.model.BusinessObjectGeneratorModel;

/**
 * Converts a CDM profile to the model of the business object generator.
 */
public final class ProfileConvertUtil
{
    /**
     * The profile cannot be converted.
     */
    public static class ProfileException
        extends Exception
    {
        private static final long serialVersionUID = 1L;

        public ProfileException(String message)
        {
            super(message);
        }

        public ProfileException(String message, Throwable cause)
        {
            super(message, cause);
        }
    }

    private ProfileConvertUtil()
    {
    }

    public static BusinessObjectGeneratorModel convertProfileToCDMModel(IRESTProfile profile,
                                                                        ProfileConnectionData connectionData)
        throws ProfileException
    {
        throw new UnsupportedOperationException();
    }
}
