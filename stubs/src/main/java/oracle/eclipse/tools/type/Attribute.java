// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.type;

import oracle.eclipse.tools.common.NamedObject;

/**
 * An attribute of a complex type.
 */
public interface Attribute
    extends NamedObject
{
    /**
     * @return the type of the attribute's values, a ComplexType for a relationship attribute
     */
    Type getType();

    /**
     * @return whether the attribute holds many values
     */
    boolean isMany();
}
