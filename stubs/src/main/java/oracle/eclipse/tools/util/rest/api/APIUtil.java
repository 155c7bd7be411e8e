// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.util.rest.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.eclipse.tools.rest.api.Representation;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.type.Type;

import org.eclipse.emf.ecore.EObject;

/**
 * Helpers for the REST API model.
 */
public final class APIUtil
{
    private APIUtil()
    {
    }

    /**
     * @return the representations of the type in the requests of the REST API, in model order; null for a null root
     */
    public static List<Representation> findRepresentations(Root root,
                                                          Type type)
    {
        if (root == null)
        {
            return null;
        }
        List<Representation> representations = new ArrayList<Representation>();
        for (Iterator<EObject> i = root.eAllContents(); i.hasNext();)
        {
            EObject object = i.next();
            if (object instanceof Representation && ((Representation) object).getType() == type)
            {
                representations.add((Representation) object);
            }
        }
        return representations;
    }
}
