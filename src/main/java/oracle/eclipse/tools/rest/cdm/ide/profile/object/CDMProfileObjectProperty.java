/*
 * Links a profile node property to a typed value stored on the node's decorated profile object,
 * reading and writing it through the CDMProfileObjectPropertyType given at construction. Incoming
 * values are unwrapped from decorators before they are stored. Validation goes to
 * ObjectPropertyUtil, and the required flag comes from the property type.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.BaseObjectDecorator;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectPropertyUtil;
import oracle.eclipse.tools.rest.cdm.profile.BaseCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;

import org.eclipse.core.runtime.MultiStatus;

/**
 * Base class for all kind of CDM Profile Object Properties
 */
public abstract class CDMProfileObjectProperty<N extends BaseCDMProfileNode<T>, T extends BaseCDMProfileObject<?>, O>
		extends AbstractCDMProfileObjectProperty<N, T, O> {

	protected CDMProfileObjectProperty(Class<N> objectType, CDMProfileObjectPropertyType<T, O> profileObjectProperty,
			String label) {
		super(objectType, profileObjectProperty, label);
	}

	@Override
	protected O doGetValue(IOEPEContext context, N object) {
		return getProfileObjectAnnotationProperty().getValue(object.getDecoratedObject());
	}

	@Override
	protected Object doToValue(Object template, Object externalValue) {
		// A decorated value is stored as the object it wraps, not as the decorator itself.
		if (externalValue instanceof BaseObjectDecorator<?>) {
			return ((BaseObjectDecorator<?>) externalValue).getDecoratedObject();
		}
		return super.doToValue(template, externalValue);
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void doSetValue(IContextCommand command, N object, Object value) throws Exception {
		// Values of any other type are ignored without error. Because isInstance is false for
		// null, a null value is never written here.
		if (getType().isInstance(value)) {
			((CDMProfileObjectPropertyType) getProfileObjectAnnotationProperty()).setValue(object.getDecoratedObject(), value);
		}
	}

	@Override
	public boolean isRequired(IOEPEContext context, IObject object) {
		// Assumes the object is a BaseCDMProfileNode; any other object fails the cast.
		return getProfileObjectAnnotationProperty().isRequired(((BaseCDMProfileNode<?>) object).getDecoratedObject());
	}

	@Override
	protected void validateValue(MultiStatus multiStatus, IOEPEContext context, IObject object, Object value)
			throws Exception {
		ObjectPropertyUtil.validateValue(multiStatus, context, object, this, value);
	}
}
