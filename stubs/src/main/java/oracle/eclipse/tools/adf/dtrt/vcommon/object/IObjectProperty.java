// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;

import org.eclipse.core.runtime.IStatus;

/**
 * A property of objects of one type. Property instances are shared, so a listener receives the
 * events of every object.
 */
public interface IObjectProperty
{
    /**
     * Told after a value is set, and when a value may have changed without a set.
     */
    interface IObjectPropertyListener
    {
        void handleSet(IOEPEExecutableContext context, IObject object, IObjectProperty property, Object oldValue,
                       Object newValue);

        void handleStale(IObject object, IObjectProperty property);
    }

    String getLabelforWidget();

    IDescriptor getDescriptor();

    /**
     * @return the type of the values
     */
    Class<?> getType();

    Object getValue(IOEPEContext context, IObject object);

    List<?> getPossibleValues(IOEPEContext context, IObject object);

    boolean isValueRestrictedToPossibleValues();

    boolean isRequired(IOEPEContext context, IObject object);

    boolean isReadOnly(IOEPEContext context, IObject object);

    boolean isNull(IOEPEContext context, IObject object);

    /**
     * @return true if the value is a List
     */
    boolean isMultiValued();

    boolean isMultilineWidget();

    /**
     * @return the display descriptor of a value
     */
    IDescriptor toValueDescriptor(Object value);

    /**
     * Validates a value of the property on the object.
     */
    IStatus validateValue(IOEPEContext context, IObject object, Object value);

    void addListener(IObjectProperty.IObjectPropertyListener listener);

    void removeListener(IObjectProperty.IObjectPropertyListener listener);
}
