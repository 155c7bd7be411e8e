// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common;

import org.eclipse.emf.ecore.EObject;

/**
 * Root of the REST model: every model object is an EMF object, so it lives in a resource of a
 * resource set and its changes can be recorded.
 */
public interface BaseObject
    extends EObject
{
}
