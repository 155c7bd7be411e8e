// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.vcommon.context.PreferenceAwareValidator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;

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

    public void dispose()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the code of the statuses created for the object
     */
    protected abstract int getValidationCode(Object object);

    protected abstract boolean isObjectToValidate(IObject object);

    public abstract void validate(MultiStatus multiStatus, IObject object);

    /**
     * Validates the current values of the properties on the object.
     */
    protected void validateObjectProperties(MultiStatus multiStatus, IObject object,
                                            List<? extends IObjectProperty> properties)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return an error status with the bindings bound into the message, and the object's
     *         validation code
     */
    protected IStatus createErrorStatus(Object object, String message, String[] bindings)
    {
        throw new UnsupportedOperationException();
    }
}
