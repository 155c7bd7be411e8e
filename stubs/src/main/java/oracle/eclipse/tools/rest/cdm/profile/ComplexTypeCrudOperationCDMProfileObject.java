// Stand-in for the host IDE framework, which no registry serves: CDM profile objects in EAnnotations.
package oracle.eclipse.tools.rest.cdm.profile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.type.ComplexType;

import org.eclipse.emf.ecore.EAnnotation;

/**
 * CDM values of one CRUD operation of a complex type; the detail {@value #TYPES} lists the
 * property types the operation groups.
 */
public class ComplexTypeCrudOperationCDMProfileObject
    extends BaseCDMProfileObject<ComplexType>
{
    static final String KIND = "cdm.crudOperation"; //$NON-NLS-1$

    static final String TYPES = "types"; //$NON-NLS-1$

    /**
     * The property types a CRUD operation groups; each constant maps to one CRUD property type.
     */
    public enum PropertyType
    {
        FIND_ALL_REQUEST(CDMProfileObjectPropertyType.CRUD_FIND_ALL_REQUEST),
        FIND_ALL_REQUEST_LOCAL_DELETE(CDMProfileObjectPropertyType.CRUD_FIND_ALL_REQUEST_LOCAL_DELETE),
        QUICK_SEARCH(CDMProfileObjectPropertyType.CRUD_QUICK_SEARCH),
        QUICK_SEARCH_LOCAL_DELETE(CDMProfileObjectPropertyType.CRUD_QUICK_SEARCH_LOCAL_DELETE),
        CANONICAL_RESOURCE(CDMProfileObjectPropertyType.CRUD_CANONICAL_RESOURCE),
        CANONICAL_TRIGGER_ATTRIBUTE(CDMProfileObjectPropertyType.CRUD_CANONICAL_TRIGGER_ATTRIBUTE),
        CREATE_RESOURCE(CDMProfileObjectPropertyType.CRUD_CREATE_RESOURCE),
        UPDATE_RESOURCE(CDMProfileObjectPropertyType.CRUD_UPDATE_RESOURCE),
        MERGE_RESOURCE(CDMProfileObjectPropertyType.CRUD_MERGE_RESOURCE),
        DELETE_RESOURCE(CDMProfileObjectPropertyType.CRUD_DELETE_RESOURCE);

        private final CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, ?> propertyType;

        PropertyType(CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, ?> propertyType)
        {
            this.propertyType = propertyType;
        }

        /**
         * @return the CRUD property type of this constant
         */
        public CDMProfileObjectPropertyType<?, ?> getPropertyType()
        {
            return propertyType;
        }
    }

    /**
     * The operations of a new complex type profile object: each one names the property types
     * it groups, the request first.
     */
    static final List<String> OPERATIONS =
        Collections.unmodifiableList(Arrays.asList("FIND_ALL_REQUEST,FIND_ALL_REQUEST_LOCAL_DELETE", //$NON-NLS-1$
                                                   "QUICK_SEARCH,QUICK_SEARCH_LOCAL_DELETE", //$NON-NLS-1$
                                                   "CANONICAL_RESOURCE,CANONICAL_TRIGGER_ATTRIBUTE", //$NON-NLS-1$
                                                   "CREATE_RESOURCE", "UPDATE_RESOURCE", "MERGE_RESOURCE", "DELETE_RESOURCE")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    ComplexTypeCrudOperationCDMProfileObject(EAnnotation annotation)
    {
        super(annotation);
    }

    /**
     * @return the property types this operation groups; the first one names the operation
     */
    public List<PropertyType> getTypes()
    {
        List<PropertyType> types = new ArrayList<PropertyType>();
        for (String type : String.valueOf(detail(TYPES)).split(",")) //$NON-NLS-1$
        {
            types.add(PropertyType.valueOf(type));
        }
        return types;
    }

    @Override
    protected Object getDefaultValue(CDMProfileObjectPropertyType<?, ?> property)
    {
        return property == CDMProfileObjectPropertyType.CRUD_FIND_ALL_REQUEST_LOCAL_DELETE ||
               property == CDMProfileObjectPropertyType.CRUD_QUICK_SEARCH_LOCAL_DELETE ? Boolean.FALSE : null;
    }
}
