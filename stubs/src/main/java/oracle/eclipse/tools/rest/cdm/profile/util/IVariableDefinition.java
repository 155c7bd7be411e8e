// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile.util;

import oracle.eclipse.tools.common.BaseObject;

/**
 * The variables of one part of a request address (a path or a query parameter).
 */
public interface IVariableDefinition
{
    /**
     * @return the name of the variable at the given index
     */
    String getName(int index);

    /**
     * @return the owning Path or QueryParameter
     */
    BaseObject getObject();
}
