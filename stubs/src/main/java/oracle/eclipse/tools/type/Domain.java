// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.type;

import oracle.eclipse.tools.common.NamedObject;

import org.eclipse.emf.common.util.EList;

/**
 * The domain of a REST service: its data types.
 */
public interface Domain
    extends NamedObject
{
    EList<Type> getTypes();
}
