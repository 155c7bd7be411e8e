/*
 * Holds the localized strings for the CDM profile editor as public static String fields that
 * Eclipse NLS fills from a properties bundle when the class is first loaded. The static
 * initializer binds each field to the bundle key with exactly the same name, so a field and its
 * key must always be renamed together. A field with no matching key gets an NLS missing-message
 * placeholder rather than null. Other code reads the fields directly; for example, the validation
 * label provider uses nullString as its fallback text.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    
    /**
     * Base name of the properties bundle, resolved through this class's loader. It must match the
     * package and the messages file name, or every field below falls back to a placeholder.
     * Locale-specific variants of the file are picked up by NLS under the same base name.
     */
    private static final String BUNDLE_NAME = "oracle.eclipse.tools.rest.cdm.ide.profile.object.messages";

    /**
     * Profile node strings come in Label and Description pairs, one pair per node kind. Adding a
     * node kind means adding both fields and both keys.
     */
    public static String DomainProfileNodeLabel;
    public static String DomainProfileNodeDescription;
    
    public static String ComplexTypeProfileNodeLabel;
    public static String ComplexTypeProfileNodeDescription;
    
    public static String AttributeProfileNodeLabel;
    public static String AttributeProfileNodeDescription;

    /**
     * A single key with no Description or Tooltip companion.
     */
    public static String RootLabel;
    
    public static String CRUDProfileNodeLabel;
    public static String CRUDProfileNodeDescription;
    
    public static String ComplexTypeGenerationOptionsProfileNodeDescription;
    public static String ComplexTypeGenerationOptionsProfileNodeLabel;
    
    public static String ComplexTypeRuntimeOptionsProfileNodeDescription;
    public static String ComplexTypeRuntimeOptionsProfileNodeLabel;
    
    /**
     * Option strings mostly follow a triplet pattern: a bare key, a Label variant and a Tooltip
     * variant. When adding a field, add its key to the bundle in the same pattern, or NLS reports
     * the key as missing at load.
     */
    public static String genTargetProject;
    public static String genTargetProjectLabel;
    public static String genTargetProjectTooltip;
    
    public static String genTargetSource;
    public static String genTargetSourceLabel;
    public static String genTargetSourceTooltip;
    
    public static String baseDataObjectPackageName;
    public static String baseDataObjectPackageNameLabel;
    public static String baseDataObjectPackageNameTooltip;
    
    public static String baseServiceObjectPackageName;
    public static String baseServiceObjectPackageNameLabel;
    public static String baseServiceObjectPackageNameTooltip;

    public static String overwriteDataObjects;
    public static String overwriteDataObjectsLabel;
    public static String overwriteDataObjectsTooltip;
    
    public static String overwriteServiceObjects;
    public static String overwriteServiceObjectsLabel;
    public static String overwriteServiceObjectsTooltip;
    
    public static String serviceClassname;
    public static String serviceClassnameLabel;
    public static String serviceClassnameTooltip;
    
    /**
     * This group does not follow the triplet rule: the bare keys and their Label and Tooltip keys
     * have different stems. For example, persistenceLabel belongs beside dataObjectPersistence and
     * classNameLabel beside javaClassName, so key names cannot be inferred from one another here.
     */
    public static String dataObjectSelected;
    public static String dataObjectPersistence;
    public static String persistenceLabel;
    public static String persistenceTooltip;
    public static String typePrimaryKey;
    public static String typePrimaryKeyLabel;
    public static String typePrimaryKeyTooltip;
    public static String javaClassName;
    public static String classNameLabel;
    public static String classNameTooltip;
    public static String databaseTableName;
    public static String tableNameLabel;
    public static String tableNameTooltip;
    
    public static String attributePersistence;
    public static String attributeRequired;
    public static String attributeKey;
    public static String requiredLabel;
    public static String requiredTooltip;
    public static String keyLabel;
    public static String keyTooltip;
    
    /**
     * serviceClassName and the serviceClassname field above are separate fields bound to separate
     * keys, because NLS matches field names to keys case-sensitively.
     */
    public static String attributeJavaName;
    public static String serviceClassName;
    public static String serviceClassNameLabel;
    public static String serviceClassNameTooltip;
    public static String javaNameLabel;
    public static String javaNameTooltip;
    public static String javaTypeLabel;
    public static String javaTypeTooltip;
    public static String attributeJavaType;
    
    public static String databaseColumn;
    public static String databaseColumnLabel;
    public static String databaseColumnTooltip;
    public static String databaseType;
    public static String databaseTypeLabel;
    public static String databaseTypeTooltip;
    
    public static String findAllRequest;
    public static String findAllRequestLabel;
    public static String findAllRequestTooltip;
    
    /**
     * Some entries, such as foreignType, cardinality and primaryType, have only a bare key and a
     * Label key, with no Tooltip.
     */
    public static String foreignType;
    public static String foreignTypeLabel;
    
    public static String quickSearchRequest;
    public static String quickSearchRequestLabel;
    public static String quickSearchRequestTooltip;
    
    public static String canonicalResourceRequest;
    public static String canonicalResourceRequestLabel;
    public static String canonicalResourceRequestTooltip;

    public static String canonicalTriggerAttribute;
    public static String canonicalTriggerAttributeLabel;
    public static String canonicalTriggerAttributeTooltip;

    public static String cardinality;
    public static String cardinalityLabel;

    public static String createResourceRequest;
    public static String createResourceRequestLabel;
    public static String createResourceRequestTooltip;
    
    public static String updateResourceRequest;
    public static String updateResourceRequestLabel;
    public static String updateResourceRequestTooltip;

    public static String mergeResourceRequest;
    public static String mergeResourceRequestLabel;
    public static String mergeResourceRequestTooltip;
    
    public static String deleteResourceRequest;
    public static String deleteResourceRequestLabel;
    public static String deleteResourceRequestTooltip;
    
    /**
     * Relationship strings pair a bare key with a Label key for the name and description. The key
     * and side entries that follow use full triplets.
     */
    public static String relationshipName;
    public static String relationshipNameLabel;
    public static String relationshipDesc;
    public static String relationshipDescLabel;
    
    public static String relationshipPrimaryKey;
    public static String relationshipPrimaryKeyLabel;
    public static String relationshipPrimaryKeyTooltip;
    
    public static String relationshipLabelPrimarySide;
    public static String relationshipLabelPrimarySideLabel;
    public static String relationshipLabelPrimarySideTooltip;

    public static String relationshipForeignKey;
    public static String relationshipForeignKeyLabel;
    public static String relationshipForeignKeyTooltip;

    public static String relationshipLabelForeignSide;
    public static String relationshipLabelForeignSideLabel;
    public static String relationshipLabelForeignSideTooltip;
    
    public static String relationshipProfileNodeLabel;
    public static String relationshipProfileNodeDescription;
    
    public static String reverseCardinality;
    
    public static String typeAResource;
    public static String typeAResourceLabel;
    public static String typeAResourceTooltip;

    public static String typeBResource;
    public static String typeBResourceLabel;
    public static String typeBResourceTooltip;
    
    public static String inParentPayload;
    public static String inParentPayloadLabel;
    public static String inParentPayloadTooltip;
    
    public static String sortOrder;
    public static String sortOrderLabel;
    public static String sortOrderTooltip;
    
    public static String payloadDateFormat;
    public static String payloadDateFormatLabel;
    public static String payloadDateFormatTooltip;
    
    public static String payloadTimeFormat;
    public static String payloadTimeFormatLabel;
    public static String payloadTimeFormatTooltip;
    
    public static String primaryType;
    public static String primaryTypeLabel;
    
    public static String readInBackground;
    public static String readInBackgroundLabel;
    public static String readInBackgroundTooltip;
    
    public static String writeInBackground;
    public static String writeInBackgroundLabel;
    public static String writeInBackgroundTooltip;
    
    public static String autoQuery;
    public static String autoQueryLabel;
    public static String autoQueryTooltip;
    
    public static String generatePrimaryKey;
    public static String generatePrimaryKeyLabel;
    public static String generatePrimaryKeyTooltip;
    
    public static String enableOfflineTransactions;
    public static String enableOfflineTransactionsLabel;
    public static String enableOfflineTransactionsTooltip;
    
    public static String showWebServiceErrors;
    public static String showWebServiceErrorsLabel;
    public static String showWebServiceErrorsTooltip;
    
    public static String remotePersistenceManager;
    public static String remotePersistenceManagerLabel;
    public static String remotePersistenceManagerTooltip;

    public static String localPersistenceManager;
    public static String localPersistenceManagerLabel;
    public static String localPersistenceManagerTooltip;
    
    public static String attributesFolderLabel;
    
    public static String relationshipsFolderLabel;
    
    /**
     * Besides the usual triplet, deleteLocalRows has two extra label keys, suffixed Reln1 and
     * Reln2, and a second tooltip key suffixed CustomOp.
     */
    public static String deleteLocalRows;
    public static String deleteLocalRowsLabel;
    public static String deleteLocalRowsLabelReln1;
    public static String deleteLocalRowsLabelReln2;
    public static String deleteLocalRowsTooltip;
    public static String deleteLocalRowsCustomOpTooltip;
    
    /**
     * Fallback text returned by the label provider in OEPEValidationScopeMap whenever the object
     * is not a profile node, or the property or value is null.
     */
    public static String nullString;
    
    public static String customOpsProfileNodeLabel;
    public static String customOpsProfileNodeDescription;
    
    public static String customOpName;
    public static String customOpNameLabel;
    public static String customOpNameTooltip;
    
    public static String customOpResource;
    public static String customOpResourceLabel;
    public static String customOpResourceTooltip;

    public static String customOperation;     
    
    /**
     * From here down, most keys stand alone with no Label or Tooltip companions;
     * parentPayloadAttribute is the only triplet among them.
     */
    public static String customOpNameNotSet;
    public static String customOpNameNotUnique;
    
    public static String configureMAFApp;
    public static String configureMAFAppLabel;
    public static String configureMAFAppTooltip;    

    public static String noRequests;    
    public static String notSet;    
    public static String foreignKeyNotSet;    
    public static String noTypeBRequests;    
    
    public static String primaryKeyRequired;
    public static String selectFKeyAttrs;
    public static String expectedFKeyAttrs;
    public static String mustBeSelectedForRelationshipParticipation;
    public static String foreignTypeUnknown;
    public static String keyAttributesPersisted;
    
    public static String parentPayloadAttribute;
    public static String parentPayloadAttributeLabel;
    public static String parentPayloadAttributeTooltip;

    public static String noPossibleAttributesMessage;
    public static String invalidForeignKeyAttributes;
    public static String invalidParentPayloadAttribute;
    
    public static String invalidPrimaryKey;

    static {
        // Runs once when the class loads, before any field can be read. It reflectively assigns
        // every field whose name matches a bundle key, so the fields must stay public, static and
        // non-final.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
    
    /**
     * Private constructor: the class is used only through its static fields.
     */
    private Messages() {
        
    }

}
