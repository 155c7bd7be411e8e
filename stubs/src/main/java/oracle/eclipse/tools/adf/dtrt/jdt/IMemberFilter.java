// Stand-in for the host IDE framework, which no registry serves: a filter over Java members.
package oracle.eclipse.tools.adf.dtrt.jdt;

import org.eclipse.jdt.core.IMember;

/**
 * A filter over Java members (types, methods, fields).
 */
public interface IMemberFilter
{
    /**
     * Host addition: whether the member passes the filter.
     */
    boolean accept(IMember member);
}
