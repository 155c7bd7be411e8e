/*
 * Holds the localized UI strings for the profile editors, loaded through Eclipse NLS. When the
 * class initializes, NLS.initializeMessages reads the bundle named by BUNDLE_NAME and assigns each
 * public static String field the value of the key with the same name. A field whose key is missing
 * from the bundle gets an NLS placeholder text in place of a translation. Renaming a field
 * therefore also needs the matching key renamed in the properties file. The fields are read
 * directly as constants, such as Messages.dataObjects in the domain editor.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import org.eclipse.osgi.util.NLS;

/**
 * The messages.
 */
public class Messages extends NLS {
    /**
     * Names the properties bundle messages in this package, which NLS resolves with
     * locale-specific variants.
     */
    private static final String BUNDLE_NAME = "oracle.eclipse.tools.rest.cdm.ide.profile.editor.messages"; //$NON-NLS-1$
    public static String createRelationshipsQuickFixLabel;
    public static String dataObjects;
    public static String dataObjectsDescription;

    public static String attributes;
    public static String attributesDescription;
    public static String relationships;
    public static String relationshipEnds;
    public static String relationshipEndsDescription;
    public static String attributesLabel;
    public static String attributeLabel;
    public static String localDataTypeLabel;
    public static String selectAttributesTitle;
    public static String selectAttributesMessage;
    public static String selectSortOrderAttributesTitle;
    public static String selectSortOrderAttributesMessage;
    public static String variableProvidersSectionTitle;
    public static String variableProvidersSectionMessage;
    public static String variablesNone;
    public static String requestAddress;
    public static String variable;
    public static String variableProvider;
    public static String value;
    public static String editVariableDialogTitle;
    public static String editVariableDialogLabel;
    public static String editVariableDialogMessage;
    public static String valueProviderLabel;
    public static String valueLabel;
    public static String updateValueProvider;
    public static String chooseTypesTitle;
    public static String chooseTypesMessage;
    public static String selectAll;
    public static String selectNone;
    public static String relationshipsFolderDescription ;
    public static String typeDialogErrorMessage;

    public static String chooseRequestTitle;
    public static String chooseRequestMessage;
    public static String chooseAttributeTitle;
    public static String chooseAttributeMessage;

    public static String reverseCardinalityLabel;
    public static String relationshipTypes;
    public static String relationshipRuntime;
    public static String relationshipRuntimeLabel;
    public static String relationshipRuntimeTypeBDataLabel;
    public static String inParentPayloadLabel;
    public static String or;
    public static String noValue;
    public static String cdmModelValidation;

    public static String customOperationsFolderDescription;
    /**
     * These two strings are the title and message of the dialog that picks complex types to add as
     * data objects.
     */
    public static String selectComplexTypes;
    public static String selectComplexTypesMessage;
    /**
     * These two strings are shown when every complex type is already selected and browse has
     * nothing left to offer.
     */
    public static String typeSelectionTitle;
    public static String allTypesSelected;
    /**
     * These two strings label the compound commands built when several data objects are added or
     * removed at once.
     */
    public static String selectDataObjects;
    public static String removeDataObjects;


    public static String noPossibleValuesTitle;
    public static String noPossibleRequestsMessage;
    public static String noPossibleAttributesMessage;

    public static String specifyAttributeMessage;


    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * The private constructor keeps the class from being instantiated, since the strings are used
     * only through static fields.
     */
    private Messages() {
    }
}
