/*
 * Binds a profile property whose value is a Boolean to the inherited read, write and validation
 * logic of CDMProfileObjectProperty; doSetValue writes a value only when it is an instance of
 * Boolean.class.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import oracle.eclipse.tools.rest.cdm.profile.BaseCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;

/**
 * Boolean Object Profile Property
 */
public abstract class CDMProfileBooleanObjectProperty<N extends BaseCDMProfileNode<T>, T extends BaseCDMProfileObject<?>>
		extends CDMProfileObjectProperty<N, T, Boolean> {
	public CDMProfileBooleanObjectProperty(Class<N> objectType,
			CDMProfileObjectPropertyType<T, Boolean> profileObjectProperty, String label) {
		super(objectType, profileObjectProperty, label);
	}

	@Override
	public Class<Boolean> getType() {
		return Boolean.class;
	}

}
