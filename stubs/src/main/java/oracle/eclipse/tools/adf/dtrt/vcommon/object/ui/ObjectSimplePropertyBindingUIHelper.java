// Stand-in for the host IDE framework, which no registry serves: a binding helper of a UI row.
package oracle.eclipse.tools.adf.dtrt.vcommon.object.ui;

import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectSimplePropertyBindingHelper;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectSimplePropertyObservableValue;

import org.eclipse.core.databinding.conversion.IConverter;

/**
 * A binding helper of a UI target observable, with converters set before it is bound.
 *
 * @param <T> the type of the target observable.
 */
public class ObjectSimplePropertyBindingUIHelper<T> extends ObjectSimplePropertyBindingHelper<T>
{
    public ObjectSimplePropertyBindingUIHelper
    (
        T                                     targetObservableValue,
        ObjectSimplePropertyObservableValue   objectObservableValue
    )
    {
        super(targetObservableValue, objectObservableValue);
    }

    public void setModelToTargetConverter(IConverter<?, ?> converter)
    {
        modelToTargetConverter = converter;
    }

    public void setTargetToModelConverter(IConverter<?, ?> converter)
    {
        targetToModelConverter = converter;
    }
}
