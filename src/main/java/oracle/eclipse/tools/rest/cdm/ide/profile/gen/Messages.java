/*
 * NLS message holder for this package: the static initializer fills each public static String
 * field from the bundle key of the same name, in a properties file named after this class. Several
 * values are patterns whose placeholder is filled later through NLS.bind.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.gen;

import org.eclipse.osgi.util.NLS;

class Messages extends NLS {

	public static String CDMGenerator_unableToCreateMobileContext;
	public static String CDMModelGenerator_contextFactoryNull;
	public static String CDMModelGenerator_generationException;
	public static String CDMModelGenerator_dataObject;
    public static String CDMModelGenerator_service;
    public static String CDMModelGenerator_persistenceMapping;
    public static String CDMModelGenerator_configurationProperties;
    public static String CDMModelGenerator_sqlDDL;
    public static String CDMModelGenerator_contentWriteError;
    
    public static String CDMModelContext_contextName;
    
    public static String CDMGenerationContextFactory_nullProfile;
    public static String CDMGenerationContextFactory_nullSrcFileProvider;
    public static String CDMGenerationContextFactory_nullAdfmsrcFileProvider;
    

	static {
		// initialize resource bundle
		NLS.initializeMessages(Messages.class.getName(), Messages.class);
	}

	/**
	 * Never instantiated; the fields are read statically.
	 */
	private Messages() {
	}
}
