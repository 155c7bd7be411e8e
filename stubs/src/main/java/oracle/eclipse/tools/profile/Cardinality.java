// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.profile;

/**
 * Cardinality of a relationship between two data types.
 */
public enum Cardinality
{
    NOT_SET;

    /**
     * @return the multiplicity of the A (primary) side, e.g. "1" or "*"
     */
    public String getASideMultiplicity()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the multiplicity of the B (foreign) side, e.g. "1" or "*"
     */
    public String getBSideMultiplicity()
    {
        throw new UnsupportedOperationException();
    }
}
