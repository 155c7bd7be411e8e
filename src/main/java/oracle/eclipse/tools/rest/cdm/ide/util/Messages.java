/*
 * Holds translatable strings for this package. When the class is first loaded, NLS fills each
 * public static String field from the messages bundle named by BUNDLE_NAME, matching each key to a
 * field name.
 */
package oracle.eclipse.tools.rest.cdm.ide.util;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
   private static final String BUNDLE_NAME = "oracle.eclipse.tools.rest.cdm.ide.util.messages"; //$NON-NLS-1$
   public static String createRelationshipsAllCreated;
   public static String createRelationshipsForTitle;
   public static String createRelationshipsTitle;
   public static String removeRelationship;
  public static String removeRelationships;
    public static String oneOrMoreDatatypesRequired;

  static
   {
      // initialize resource bundle
      NLS.initializeMessages(BUNDLE_NAME, Messages.class);
   }

   private Messages()
   {
      // do not instantiate
   }
}
