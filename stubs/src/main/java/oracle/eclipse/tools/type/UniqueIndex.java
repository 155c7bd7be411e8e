// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.type;

import oracle.eclipse.tools.common.NamedObject;

import org.eclipse.emf.common.util.EList;

/**
 * A unique index (key) of a complex type.
 */
public interface UniqueIndex
    extends NamedObject
{
    EList<Attribute> getAttributes();
}
