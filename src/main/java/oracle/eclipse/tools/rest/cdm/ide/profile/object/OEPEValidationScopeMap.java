/*
 * Provides the single validation scope map for CDM profile objects. It registers one
 * JavaTypeValidator and defines a label provider that turns profile nodes, properties and values
 * into display strings.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.rest.profile.AbstractProfileObjectValidationScopeMap;
import oracle.eclipse.tools.rest.profile.IAnnotationProperty;
import oracle.eclipse.tools.rest.profile.IProfileObjectValidationLabelProvider;
import oracle.eclipse.tools.rest.profile.IProfileObjectValidationScopeMap;
import oracle.eclipse.tools.rest.profile.IProfileObjectValidator;

public class OEPEValidationScopeMap extends AbstractProfileObjectValidationScopeMap {

    private static final long serialVersionUID = -6772844687395056282L;
    
    /**
     * Each method returns Messages.nullString instead of null. This covers objects that are not
     * BaseCDMProfileNode, a null property and a null value.
     */
    private static class OEPEValidationLabelProvider implements IProfileObjectValidationLabelProvider {

        @Override
        public <O> String getObjectLabel(O object) {
            
            return object instanceof BaseCDMProfileNode ? ((BaseCDMProfileNode)object).getTypeDescriptor().getLabel() : Messages.nullString;
                          
        }

        @Override
        public <O, V> String getPropertyLabel(O profileObject,
                                              IAnnotationProperty<O, V> property) {

            return property != null ? property.getPropertyKey(profileObject) : Messages.nullString;
                          
        }

        @Override
        public <T, V> String getValueLabel(T type,
                                           V value) {
            
            return value != null ? value.toString() : Messages.nullString;
        }
        
    }

    
    private OEPEValidationLabelProvider labelProvider = new OEPEValidationLabelProvider();

    /**
     * Shared instance; the private constructor below prevents any other instance from being
     * created outside this class.
     */
    public static IProfileObjectValidationScopeMap INSTANCE = new OEPEValidationScopeMap();

    private OEPEValidationScopeMap() {
    }

    @Override
    protected List<? extends IProfileObjectValidator> createProfileObjectValidators() {
        // A new mutable list is built on each call and holds only the Java type validator.
        List<IProfileObjectValidator> validators = new ArrayList<IProfileObjectValidator>();
        validators.add(new JavaTypeValidator());
        return validators;
    }

    
}
