// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.rest.object;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.object.IStructuredTypeObject;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;

/**
 * An object of a REST service shown in the IDE.
 */
public interface IRESTObject
    extends IObject, IStructuredTypeObject
{
    IRESTServiceContext getContext();
}
