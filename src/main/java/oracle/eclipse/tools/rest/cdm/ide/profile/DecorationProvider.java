/*
 * Supplies decoration handles for CDM profile objects to the REST profile framework by asking each
 * profile node to compute its own handles.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.ui.util.DecoratedImageManager;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.profile.AbstractProfileObjectDecorationProvider;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.BaseCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ICDMProfileNode;

public class DecorationProvider extends
    AbstractProfileObjectDecorationProvider<ICDMProfileNode>
{
  @Override
  public List<DecoratedImageManager.DecorationHandle> computeDecorationHandles
    (
      IRESTServiceContext context,
      IRESTObject         object
    )
    {
      // Only BaseCDMProfileNode instances compute their own handles. Any other object, including
      // null, yields null rather than an empty list, so callers must accept null.
      return object instanceof BaseCDMProfileNode ?
            ((BaseCDMProfileNode)object).computeDecorationHandles() : null;
    }

  @Override
  public Class<ICDMProfileNode> getProfileObjectType()
    {
      return ICDMProfileNode.class;
    }
}
