// Stand-in for the host IDE framework, which no registry serves: cardinality of relationships.
package oracle.eclipse.tools.profile;

/**
 * Cardinality of a relationship between two data types.
 */
public enum Cardinality
{
    NOT_SET("", ""), //$NON-NLS-1$ //$NON-NLS-2$
    ONE_TO_MANY("1", "*"), //$NON-NLS-1$ //$NON-NLS-2$
    MANY_TO_ONE("*", "1"); //$NON-NLS-1$ //$NON-NLS-2$

    private final String aSide;
    private final String bSide;

    Cardinality(String aSide, String bSide)
    {
        this.aSide = aSide;
        this.bSide = bSide;
    }

    /**
     * @return the multiplicity of the A (primary) side, e.g. "1" or "*"
     */
    public String getASideMultiplicity()
    {
        return aSide;
    }

    /**
     * @return the multiplicity of the B (foreign) side, e.g. "1" or "*"
     */
    public String getBSideMultiplicity()
    {
        return bSide;
    }
}
