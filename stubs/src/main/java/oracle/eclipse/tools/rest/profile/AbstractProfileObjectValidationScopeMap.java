// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.profile;

import java.io.Serializable;
import java.util.List;

/**
 * Base of the validation scope maps; subclasses supply their validators.
 */
public abstract class AbstractProfileObjectValidationScopeMap
    implements IProfileObjectValidationScopeMap, Serializable
{
    private static final long serialVersionUID = 1L;

    protected AbstractProfileObjectValidationScopeMap()
    {
    }

    /**
     * @return the validators of this scope
     */
    protected abstract List<? extends IProfileObjectValidator> createProfileObjectValidators();
}
