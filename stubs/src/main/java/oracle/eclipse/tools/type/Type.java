// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.type;

import oracle.eclipse.tools.common.NamedObject;

/**
 * A data type of a domain.
 */
public interface Type
    extends NamedObject
{
}
