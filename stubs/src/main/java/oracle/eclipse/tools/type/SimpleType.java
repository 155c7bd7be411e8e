// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.type;

/**
 * A data type without attributes (string, number, date ...).
 */
public interface SimpleType
    extends Type
{
}
