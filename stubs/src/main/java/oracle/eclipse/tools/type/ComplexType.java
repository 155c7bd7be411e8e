// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.type;

import org.eclipse.emf.common.util.EList;

/**
 * A data type made of attributes, with optional unique indexes.
 */
public interface ComplexType
    extends Type
{
    EList<Attribute> getAttributes();

    EList<UniqueIndex> getUniqueIndexes();

    String getDescription();
}
