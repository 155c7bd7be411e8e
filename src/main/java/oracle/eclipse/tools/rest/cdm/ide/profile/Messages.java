/*
 * Loads localized strings for saving editors and validating the CDM model; the static block binds
 * each public static field to the same-named key in the messages bundle.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
  private static final String BUNDLE_NAME = "oracle.eclipse.tools.rest.cdm.ide.profile.messages"; //$NON-NLS-1$

  public static String saveRESTEdTitle;
	public static String saveRESTEdMessage;
  public static String saveMAFAppEdTitle;
 	public static String saveMAFAppEdMessage;
  
	public static String validateCDMModel;

	static
    {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages()
    {

    }
}
