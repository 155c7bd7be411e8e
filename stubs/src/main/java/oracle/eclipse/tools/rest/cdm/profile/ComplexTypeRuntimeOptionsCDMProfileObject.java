// Stand-in for the host IDE framework, which no registry serves: CDM profile objects in EAnnotations.
package oracle.eclipse.tools.rest.cdm.profile;

import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.UniqueIndex;

import org.eclipse.emf.ecore.EAnnotation;

/**
 * CDM runtime options of a complex type.
 */
public class ComplexTypeRuntimeOptionsCDMProfileObject
    extends BaseCDMProfileObject<ComplexType>
{
    static final String KIND = "cdm.runtimeOptions"; //$NON-NLS-1$

    private static final String MCS = "isMCSRemotePersistenceManager"; //$NON-NLS-1$

    ComplexTypeRuntimeOptionsCDMProfileObject(EAnnotation annotation)
    {
        super(annotation);
    }

    public void setIsMCSRemotePersistenceManager(boolean isMCS)
    {
        detail(MCS, isMCS ? Boolean.TRUE.toString() : null);
    }

    @Override
    protected Object getDefaultValue(CDMProfileObjectPropertyType<?, ?> property)
    {
        if (property == CDMProfileObjectPropertyType.TYPE_RUNTIME_SORT_ORDER)
        {
            // sorted by the primary key
            UniqueIndex key = getParent() instanceof ComplexTypeCDMProfileObject ?
                              CDMProfileObjectPropertyType.TYPE_PRIMARY_KEY.getValue((ComplexTypeCDMProfileObject)getParent()) : null;
            return key != null ? key.getAttributes() : null;
        }
        return property == CDMProfileObjectPropertyType.TYPE_RUNTIME_PAYLOAD_DATE_FORMAT ? "yyyy-MM-dd" : //$NON-NLS-1$
               property == CDMProfileObjectPropertyType.TYPE_RUNTIME_PAYLOAD_TIME_FORMAT ? "HH:mm:ss" : //$NON-NLS-1$
               property == CDMProfileObjectPropertyType.TYPE_RUNTIME_GEN_PRIMARY_KEY ? Boolean.FALSE :
               property == CDMProfileObjectPropertyType.TYPE_RUNTIME_READ_IN_BACKGROUND ||
               property == CDMProfileObjectPropertyType.TYPE_RUNTIME_WRITE_IN_BACKGROUND ||
               property == CDMProfileObjectPropertyType.TYPE_RUNTIME_AUTO_QUERY ||
               property == CDMProfileObjectPropertyType.TYPE_RUNTIME_ENABLE_OFFLINE_TRANSACTIONS ||
               property == CDMProfileObjectPropertyType.TYPE_RUNTIME_SHOW_WEBSERVICE_ERRORS ? Boolean.TRUE : null;
    }
}
