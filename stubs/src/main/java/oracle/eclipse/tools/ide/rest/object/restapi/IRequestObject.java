// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.rest.object.restapi;

import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.rest.api.Request;

/**
 * The IDE object of a request.
 */
public interface IRequestObject
    extends IRESTObject, Comparable<IRequestObject>
{
    Request getDecoratedObject();
}
