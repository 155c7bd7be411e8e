// Stand-in for the host IDE framework, which no registry serves: validation of objects and their
// property values.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.vcommon.context.PreferenceAwareValidator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * Validates objects of a context and their property values.
 */
public abstract class ObjectValidator
    extends PreferenceAwareValidator
{
    protected ObjectValidator(IOEPEContext context)
    {
        super(context);
    }

    /**
     * Releases the validator; it holds nothing of its own.
     */
    public void dispose()
    {
    }

    /**
     * @return the code of the statuses created for the object
     */
    protected abstract int getValidationCode(Object object);

    protected abstract boolean isObjectToValidate(IObject object);

    public abstract void validate(MultiStatus multiStatus, IObject object);

    /**
     * Validates the current values of the properties on the object: the problems of a
     * {@link BaseObjectProperty} of the object's type are added one by one, those of any other
     * property as one status.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected void validateObjectProperties(MultiStatus multiStatus, IObject object,
                                            List<? extends IObjectProperty> properties)
    {
        for (IObjectProperty property : properties)
        {
            try
            {
                if (property instanceof BaseObjectProperty
                    && ((BaseObjectProperty) property).getObjectType().isInstance(object))
                {
                    ((BaseObjectProperty) property).validateCurrentValue(multiStatus, getContext(), object);
                }
                else
                {
                    DTRTUtil.addNotOKStatus(multiStatus,
                                            property.validateValue(getContext(), object,
                                                                   property.getValue(getContext(), object)));
                }
            }
            catch (Exception e)
            {
                multiStatus.add(createErrorStatus(object, "{0}: {1}", new String[] {
                    property.getDescriptor().getLabel(), String.valueOf(e.getMessage()) }));
            }
        }
    }

    /**
     * @return an error status with the bindings bound into the message, and the object's
     *         validation code
     */
    protected IStatus createErrorStatus(Object object, String message, String[] bindings)
    {
        return new Status(IStatus.ERROR, DTRTUtil.PLUGIN_ID, getValidationCode(object), NLS.bind(message, bindings),
                          null);
    }
}
