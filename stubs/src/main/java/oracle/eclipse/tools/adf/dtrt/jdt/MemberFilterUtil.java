// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.jdt;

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
        private final boolean flag;

        public MemberFinder(boolean flag)
        {
            this.flag = flag;
        }

        /**
         * @return a filter matching the members whose fully qualified name is the given one
         */
        public IMemberFilter findByName(String name)
        {
            throw new UnsupportedOperationException();
        }
    }

    private MemberFilterUtil()
    {
    }
}
