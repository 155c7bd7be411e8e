// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common;

/**
 * A model object with a name.
 */
public interface NamedObject
    extends BaseObject
{
    String getName();
}
