// Stand-in for the host IDE framework, which no registry serves: factories of member filters.
package oracle.eclipse.tools.adf.dtrt.jdt;

import org.eclipse.jdt.core.IType;

/**
 * Factories of member filters.
 */
public final class MemberFilterUtil
{
    /**
     * Builds filters that find members.
     */
    public static class MemberFinder
    {
        public MemberFinder(boolean flag)
        {
        }

        /**
         * @return a filter matching the members whose fully qualified name is the given one (the
         *         plain name for members that are no types)
         */
        public IMemberFilter findByName(String name)
        {
            return member -> name.equals(member instanceof IType ? ((IType) member).getFullyQualifiedName()
                : member.getElementName());
        }
    }

    private MemberFilterUtil()
    {
    }
}
