// Stand-in for the host IDE framework, which no registry serves: base of the context validators.
package oracle.eclipse.tools.adf.dtrt.vcommon.context;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;

/**
 * Base validator of a context; the severities of its problems follow preferences (the stand-in has
 * none, so they stay as created).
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
        public static String unknownObject = "Unknown object: {0}";

        private BasicMessages()
        {
        }
    }

    private final IOEPEContext context;

    protected PreferenceAwareValidator(IOEPEContext context)
    {
        this.context = context;
    }

    /**
     * Host addition: the validated context.
     */
    protected IOEPEContext getContext()
    {
        return context;
    }
}
