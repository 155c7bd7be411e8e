// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.rest.profile;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the REST IDE profiles.
 */
public class Messages
    extends NLS
{
    private static final String BUNDLE_NAME = "oracle.eclipse.tools.ide.rest.profile.messages"; //$NON-NLS-1$

    /** A name that is already used; {0} is the name. */
    public static String nonUniqueName;

    /** A blank name. */
    public static String blankName;

    static
    {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages()
    {
    }
}
