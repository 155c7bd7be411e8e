// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.cdm.profile.util;

import oracle.eclipse.tools.type.Type;

/**
 * A variable of a request address and the provider of its value.
 */
public interface IVariableValueProviderPair
{
    String getVariableName();

    /**
     * @return the provider, or null
     */
    VariableValueProvider getVariableValueProvider();

    void setVariableValueProvider(VariableValueProvider provider);

    String getValueForDisplay();

    /**
     * @return a String for a user specified value, an Attribute for a value restricted to the
     *         possible values
     */
    Object getValue();

    void setValue(Object value);

    /**
     * @return the data type of the variable, or null
     */
    Type getVariableType();

    /**
     * @return the index of this variable within its definition
     */
    int getIndex();

    IVariableDefinition getVariableDefinition();
}
