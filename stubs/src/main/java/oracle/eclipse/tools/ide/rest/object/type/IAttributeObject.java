// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.rest.object.type;

import oracle.eclipse.tools.ide.rest.object.IRESTObject;

/**
 * The IDE object of an attribute.
 */
public interface IAttributeObject
    extends IRESTObject
{
}
