// Stand-in for the host IDE framework, which no registry serves: where the value of a request variable comes from.
package oracle.eclipse.tools.rest.cdm.profile.util;

import java.util.Arrays;
import java.util.List;

import oracle.eclipse.tools.type.Attribute;

/**
 * Where the value of a request variable comes from.
 */
public enum VariableValueProvider
{
    /** An attribute of the data object; the value is the Attribute. */
    ATTRIBUTE("The value of an attribute of the data object.", true, true), //$NON-NLS-1$
    /** A fixed value; the value is the String. */
    LITERAL("A literal value, sent as entered.", false, true), //$NON-NLS-1$
    /** The text the user searches for at runtime; there is no value to specify. */
    SEARCH_VALUE("The search text the user enters at runtime.", false, false); //$NON-NLS-1$

    private final String description;
    private final boolean restricted;
    private final boolean userValue;

    VariableValueProvider(String description, boolean restricted, boolean userValue)
    {
        this.description = description;
        this.restricted = restricted;
        this.userValue = userValue;
    }

    /**
     * @return the providers that can be chosen for the pair's variable: every provider
     */
    public static List<VariableValueProvider> getPossibleVariableValueProviders(IVariableValueProviderPair pair)
    {
        return Arrays.asList(values());
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * @return whether the value is picked from the possible values (attributes)
     */
    public boolean isRestrictedToPossibleValues()
    {
        return restricted;
    }

    /**
     * @return whether a value is specified by the user (picked or entered); false when the
     *         provider needs no value
     */
    public boolean hasUserSpecifiedValue()
    {
        return userValue;
    }

    /**
     * Host addition.
     *
     * @return whether the value fits this provider: an Attribute when restricted, a String
     *         otherwise, none when no value is specified
     */
    public boolean accepts(Object value)
    {
        return value == null || userValue && (restricted ? value instanceof Attribute : value instanceof String);
    }
}
