// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import org.eclipse.core.databinding.conversion.IConverter;

/**
 * Pairs the target (UI) observable of a property row with the observable of the property value.
 *
 * @param <T> target observable type
 */
public class ObjectSimplePropertyBindingHelper<T>
{
    /**
     * Converts a property value to its display text.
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
            throw new UnsupportedOperationException();
        }

        @Override
        public Object getToType()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String convert(Object fromObject)
        {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Converts a target value (viewer input or text) back to a property value.
     */
    public static class TargetToModelConverter
        implements IConverter<Object, Object>
    {
        private final IObjectProperty property;

        public TargetToModelConverter(IObjectProperty property)
        {
            this.property = property;
        }

        @Override
        public Object getFromType()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object getToType()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object convert(Object fromObject)
        {
            throw new UnsupportedOperationException();
        }
    }

    private final T targetObservableValue;
    private final ObjectSimplePropertyObservableValue objectObservableValue;

    public ObjectSimplePropertyBindingHelper(T targetObservableValue,
                                             ObjectSimplePropertyObservableValue objectObservableValue)
    {
        this.targetObservableValue = targetObservableValue;
        this.objectObservableValue = objectObservableValue;
    }

    public T getTargetObservableValue()
    {
        throw new UnsupportedOperationException();
    }

    public ObjectSimplePropertyObservableValue getObjectObservableValue()
    {
        throw new UnsupportedOperationException();
    }
}
