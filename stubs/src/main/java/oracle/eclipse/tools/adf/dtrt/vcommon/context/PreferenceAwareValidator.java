// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.context;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;

/**
 * Base validator of a context; the severities of its problems follow preferences.
 */
public abstract class PreferenceAwareValidator
{
    /**
     * Messages shared by validators.
     */
    public static final class BasicMessages
    {
        /**
         * The object is of no known kind; {0} is its simple class name.
         */
        public static String unknownObject;

        private BasicMessages()
        {
        }
    }

    private final IOEPEContext context;

    protected PreferenceAwareValidator(IOEPEContext context)
    {
        this.context = context;
    }
}
