// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.rest.object;

import oracle.eclipse.tools.adf.dtrt.object.IStructuredTypeChild;

/**
 * A REST object that is the child of another.
 */
public interface IRESTObjectChild
    extends IRESTObject, IStructuredTypeChild
{
}
