// Stand-in for the host IDE framework, which no registry serves: CDM profile objects in EAnnotations.
package oracle.eclipse.tools.rest.cdm.profile;

import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.type.ComplexType;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * CDM values of a custom operation of a complex type; the detail {@value #ID} identifies it
 * among the operations of its type.
 */
public class ComplexTypeCustomOperationCDMProfileObject
    extends BaseCDMProfileObject<ComplexType>
{
    static final String KIND = "cdm.customOperation"; //$NON-NLS-1$

    private static final String ID = "id"; //$NON-NLS-1$

    ComplexTypeCustomOperationCDMProfileObject(EAnnotation annotation)
    {
        super(annotation);
    }

    /**
     * Adds a new custom operation to the complex type.
     *
     * @return the new operation, or null if none could be created
     */
    public static ComplexTypeCustomOperationCDMProfileObject create(ComplexTypeCDMProfileObject complexType)
    {
        if (complexType == null || complexType.getEObject().eContainer() == null)
        {
            return null;
        }
        List<String> ids = complexType.getCustomOperationProfileObjects().stream().map(o -> o.getId()).collect(Collectors.toList());
        int n = 1;
        while (ids.contains("operation" + n)) //$NON-NLS-1$
        {
            n++;
        }
        EAnnotation annotation = createAnnotation(KIND, complexType.getBaseObject());
        annotation.getDetails().put(ID, "operation" + n); //$NON-NLS-1$
        ((EAnnotation)complexType.getEObject()).getContents().add(annotation);
        return (ComplexTypeCustomOperationCDMProfileObject)get(annotation);
    }

    /**
     * Removes the custom operation from its complex type.
     *
     * @return true if it was removed
     */
    public static boolean delete(ComplexTypeCustomOperationCDMProfileObject operation)
    {
        if (operation == null || !(operation.getParent() instanceof ComplexTypeCDMProfileObject) ||
            operation.getEObject().eContainer() == null)
        {
            return false;
        }
        EcoreUtil.remove(operation.getEObject());
        return true;
    }

    /**
     * @return the name, or null while it is not set
     */
    public String getName()
    {
        return CDMProfileObjectPropertyType.CUSTOM_OPERATION_NAME.getValue(this);
    }

    public String getId()
    {
        return detail(ID);
    }

    public Request getRequest()
    {
        return CDMProfileObjectPropertyType.CUSTOM_OPERATION_RESOURCE.getValue(this);
    }

    @Override
    protected Object getDefaultValue(CDMProfileObjectPropertyType<?, ?> property)
    {
        return property == CDMProfileObjectPropertyType.CUSTOM_OPERATION_LOCAL_DELETE ? Boolean.FALSE : null;
    }

    @Override
    protected boolean isRequired(CDMProfileObjectPropertyType<?, ?> property)
    {
        return property == CDMProfileObjectPropertyType.CUSTOM_OPERATION_NAME ||
               property == CDMProfileObjectPropertyType.CUSTOM_OPERATION_RESOURCE;
    }
}
