// Stand-in for the host IDE framework, which no registry serves: the pair of observables of a property
// row and their binding.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import java.util.Collection;
import java.util.stream.Collectors;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.core.databinding.observable.value.IObservableValue;

/**
 * Pairs the target (UI) observable of a property row with the observable of the property value.
 *
 * @param <T> target observable type
 */
public class ObjectSimplePropertyBindingHelper<T>
{
    /**
     * Converts a property value to its display text: a string as it is, a Java type by its
     * qualified name, anything else by the label of the property's descriptor of the value; a list
     * the property gives no own label (none, or its plain toString) as its elements' texts separated
     * by commas; null is "".
     */
    public static class ModelToStringConverter
        implements IConverter<Object, String>
    {
        private final IObjectProperty property;

        public ModelToStringConverter(IObjectProperty property)
        {
            this.property = property;
        }

        @Override
        public Object getFromType()
        {
            return null;
        }

        @Override
        public Object getToType()
        {
            return String.class;
        }

        @Override
        public String convert(Object fromObject)
        {
            String label = fromObject == null || fromObject instanceof String || fromObject instanceof TypeValue ? null
                : property.toValueDescriptor(fromObject).getLabel();
            return fromObject == null ? "" : fromObject instanceof String ? (String) fromObject //$NON-NLS-1$
                : fromObject instanceof TypeValue ? ((TypeValue) fromObject).getType().getFullyQualifiedName()
                : fromObject instanceof Collection && (label == null || label.isEmpty() || label.equals(fromObject.toString()))
                    ? ((Collection<?>) fromObject).stream().map(this::convert).collect(Collectors.joining(", ")) //$NON-NLS-1$
                : label;
        }
    }

    /**
     * Converts a target value (viewer input or text) back to a property value: no text is null,
     * anything else is kept.
     */
    public static class TargetToModelConverter
        implements IConverter<Object, Object>
    {
        public TargetToModelConverter(IObjectProperty property)
        {
        }

        @Override
        public Object getFromType()
        {
            return null;
        }

        @Override
        public Object getToType()
        {
            return null;
        }

        @Override
        public Object convert(Object fromObject)
        {
            return "".equals(fromObject) ? null : fromObject; //$NON-NLS-1$
        }
    }

    private final T targetObservableValue;
    private final ObjectSimplePropertyObservableValue objectObservableValue;
    protected IConverter<?, ?> modelToTargetConverter;
    protected IConverter<?, ?> targetToModelConverter;

    public ObjectSimplePropertyBindingHelper(T targetObservableValue,
                                             ObjectSimplePropertyObservableValue objectObservableValue)
    {
        this.targetObservableValue = targetObservableValue;
        this.objectObservableValue = objectObservableValue;
    }

    public T getTargetObservableValue()
    {
        return targetObservableValue;
    }

    public ObjectSimplePropertyObservableValue getObjectObservableValue()
    {
        return objectObservableValue;
    }

    /**
     * Host addition: binds the target to the property value in the context, through the
     * converters if set. The target first shows the value.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Binding bind(DataBindingContext bindingContext)
    {
        UpdateValueStrategy targetToModel = new UpdateValueStrategy();
        UpdateValueStrategy modelToTarget = new UpdateValueStrategy();
        if (targetToModelConverter != null)
        {
            targetToModel.setConverter(targetToModelConverter);
        }
        if (modelToTargetConverter != null)
        {
            modelToTarget.setConverter(modelToTargetConverter);
        }
        return bindingContext.bindValue((IObservableValue) targetObservableValue, objectObservableValue, targetToModel,
                                        modelToTarget);
    }
}
