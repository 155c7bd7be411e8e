// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile;

import java.util.List;

import oracle.eclipse.tools.type.ComplexType;

/**
 * CDM values of one CRUD operation of a complex type.
 */
public class ComplexTypeCrudOperationCDMProfileObject
    extends BaseCDMProfileObject<ComplexType>
{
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
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @return the property types this operation groups; the first one names the operation
     */
    public List<PropertyType> getTypes()
    {
        throw new UnsupportedOperationException();
    }
}
