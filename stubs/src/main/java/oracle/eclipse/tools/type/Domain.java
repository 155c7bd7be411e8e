// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.type;

import oracle.eclipse.tools.common.NamedObject;

/**
 * The domain of a REST service: its data types.
 */
public interface Domain
    extends NamedObject
{
}
