/*
 * Binds a profile property whose value is a String to the inherited read, write and validation
 * logic of CDMProfileObjectProperty; doSetValue writes a value only when it is an instance of
 * String.class.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import oracle.eclipse.tools.rest.cdm.profile.BaseCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;

/**
 * String Object Profile Property
 */
public abstract class CDMProfileStringObjectProperty<N extends BaseCDMProfileNode<T>, T extends BaseCDMProfileObject<?>>
		extends CDMProfileObjectProperty<N, T, String> {
	public CDMProfileStringObjectProperty(Class<N> objectType,
			CDMProfileObjectPropertyType<T, String> profileObjectProperty, String label) {
		super(objectType, profileObjectProperty, label);
	}

	@Override
	public Class<String> getType() {
		return String.class;
	}

}
