/*
 * Exposes a profile property whose stored value is a model base object as the IRESTObject or
 * profile node that represents it in the IDE. Reads map the stored objects out to these
 * representing objects, giving one value or a list depending on whether the property type is
 * multiple. Writes map them back to base objects before storing them. Both directions depend on an
 * IRESTServiceContext: without one, getDescribableValue returns null and doToValue falls back to
 * the inherited conversion.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileUtils;
import oracle.eclipse.tools.rest.cdm.profile.BaseCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;

/**
 * Base class for all kind of profile object reference properties
 */
public abstract class CDMProfileObjectReferenceProperty<N extends BaseCDMProfileNode<T>, D extends IRESTObject, T extends BaseCDMProfileObject<?>, O>
		extends AbstractCDMProfileObjectProperty<N, T, O> {

	/**
	 * The IDE-side class of the referenced values, which getType reports and which single-value
	 * writes are checked against.
	 */
	private final Class<D> referencedObjectType;

	protected CDMProfileObjectReferenceProperty(Class<N> objectType, Class<D> referencedObjectType,
						CDMProfileObjectPropertyType<T, O> profileObjectProperty, String label) {
		super(objectType, profileObjectProperty, label);
		assert referencedObjectType != null;
		this.referencedObjectType = referencedObjectType;
	}
	
	@Override
	public Class<D> getType() {
		return this.referencedObjectType;
	}

	@Override
	protected final Object doGetValue(IOEPEContext context, N object) {
		// A single-valued property yields one D or null; a multiple one yields a list.
		if (!getProfileObjectAnnotationProperty().isMultiple()) {
			return getDescribableValue(context, object,
					getProfileObjectAnnotationProperty().getValue(object.getDecoratedObject()));
		}
		return getDescribableValues(context, object,
				getProfileObjectAnnotationProperty().getValues(object.getDecoratedObject()));
	}

	@Override
	public boolean isNull(IOEPEContext context, IObject object) {
		if (getValue(context, object) == null) {
			return true;
		}
		return false;
	}

	public List<D> getDescribableValues(IOEPEContext context, N object, List<O> values) {
		// A null list becomes an empty list. Entries that cannot be resolved stay in the result as
		// null.
		return values == null ? Collections.emptyList()
				: values.stream().map(o -> getDescribableValue(context, object, o)).collect(Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	public D getDescribableValue(IOEPEContext context, N object, O value) {
		// Referenced profile node types are looked up in the node's profile, and any other type is
		// resolved through the REST context. A value that is not a BaseObject, or a context that
		// is not a REST service context, gives null.
		return (context instanceof IRESTServiceContext
				&& value instanceof BaseObject)
				? BaseCDMProfileNode.class.isAssignableFrom(getType()) 
						? (D) CDMProfileUtils.findCDMProfileNode
								(object.getProfile(), (Class) referencedObjectType, (BaseObject)value)
						: (D) ((IRESTServiceContext) context).findRESTObject((BaseObject) value)
				: null;
	}

	@Override
	protected final void doSetValue(IContextCommand command, N object, Object value) throws Exception {
		// For a multiple property the value must be a List or null, because it is cast without a
		// check.
		if (getProfileObjectAnnotationProperty().isMultiple()) {
			getProfileObjectAnnotationProperty().setValues(object.getDecoratedObject(),
					doToListValues(command.getCommandStack(), (List<?>) value));
		} else if (value == null || getType().isInstance(value)) {
			getProfileObjectAnnotationProperty().setValue(object.getDecoratedObject(),
					doToValue(command.getCommandStack(), value));
		}
	}

	@Override
	public boolean isRequired(IOEPEContext context, IObject object) {
		return getProfileObjectAnnotationProperty().isRequired(((BaseCDMProfileObject<?>) ((BaseCDMProfileNode<?>)object).getDecoratedObject()));
	}

	@Override
	@SuppressWarnings("unchecked")
	protected O doToValue(Object template, Object externalValue) {
		// Only values of the referenced type are mapped back to base objects; everything else goes
		// through the inherited conversion.
		if (template instanceof IRESTServiceContext && getType().isInstance(externalValue)) {
			return (O) ((IRESTServiceContext) template).findBaseObject((IRESTObject) externalValue);
		}
		return (O) super.doToValue(template, externalValue);
	}

	@SuppressWarnings("unchecked")
	private List<O> doToListValues(Object template, List<?> externalValue) {
		// Entries are converted in order. An entry that maps to nothing and is not a profile node,
		// a profile object or a BaseObject is dropped, so the result can be shorter than the
		// input.
		List<O> values = new ArrayList<O>(externalValue != null ? externalValue.size() : 0);
		if (externalValue != null) {
			externalValue.stream().forEach(v -> {
				Object value = doToValue(template, v);
				if (value != null) {
					values.add((O) value);
				// not resolved through the context: fall back to the base object directly
				} else if (v instanceof BaseCDMProfileNode) {
					values.add((O) ((BaseCDMProfileObject<?>) ((BaseCDMProfileNode<?>) v)
							.getDecoratedObject()).getBaseObject());
				} else if (v instanceof BaseCDMProfileObject) {
					values.add((O) ((BaseCDMProfileObject<?>) v).getBaseObject());
				} else if (v instanceof BaseObject) {
					values.add((O) v);
				}
			});
		}
		return values;
	}

}
