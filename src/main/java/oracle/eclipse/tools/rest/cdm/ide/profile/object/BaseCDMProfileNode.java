/*
 * Common base for CDM profile tree nodes, keeping the manager, the parent node and the type
 * descriptor that subclasses pass in at construction. It derives the node id from the decorated
 * object's base name, resolves the service context through the manager, finds the owning profile
 * by walking up parents, and ignores every model notification. Subclasses choose whether the
 * shared persisted overlay appears by overriding showDecoratorHandle, which
 * computeDecorationHandles consults. doDispose clears all three fields, after which getParent and
 * getManager return null.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.object.IStructuredTypeChild;
import oracle.eclipse.tools.adf.dtrt.ui.util.DecoratedImageManager;
import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.ImageManager;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.BaseObjectDecorator;
import oracle.eclipse.tools.common.NamedObject;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.profile.IProfileNode;
import oracle.eclipse.tools.ide.rest.profile.ProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.CDMProfileManagerImpl;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileBundleIcon;
import oracle.eclipse.tools.rest.cdm.profile.BaseCDMProfileObject;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.swt.graphics.Image;

/**
 * Base impl class supporting profile nodes that decorate CDM profile objects.
 *
 * @param <T> - underlying object type
 */
public abstract class BaseCDMProfileNode<T extends BaseCDMProfileObject<?>>
          extends BaseObjectDecorator<T>
          implements ICDMProfileNode, IRESTObjectChild
{
  /**
   * One handle shared by every node, built once from the persisted overlay image and placed at the
   * bottom-right corner of the icon.
   */
  private static DecoratedImageManager.DecorationHandle decorator =
      new DecoratedImageManager.DecorationHandle("cdmDecorationHandle", //$NON-NLS-1$
                           ImageDescriptor.createFromImage((Image)ImageManager.getInstance().getImage(CDMProfileBundleIcon.PERSISTED_OVR)), 
                           IDecoration.BOTTOM_RIGHT);
  
  private IProfileNode parent;
  private CDMProfileManagerImpl manager;
  private BaseDescriptor typeDescriptor;
  
  public BaseCDMProfileNode(final CDMProfileManagerImpl manager, final IProfileNode parent, final T decoratedObject, final BaseDescriptor typeDescriptor)
  {
    super(decoratedObject);
    this.manager = manager;
    this.parent = parent;
    this.typeDescriptor = typeDescriptor;
  }

  @Override
  protected void doDispose()
  {
    // Clearing these drops the node's links into the tree and manager once disposed.
    this.parent = null;
    this.manager = null;
    this.typeDescriptor = null;
  }
  
  public final IRESTServiceContext getContext()
  {
    return this.manager.getContext();
  }
  
  public final CDMProfileManagerImpl getManager()
  {
    return this.manager;
  }
  
  public IProfileNode getProfile() {
    // Walks upward from this node through getParent until it meets a ProfileNode; reaching a null
    // parent ends the loop.
    for (IProfileNode pnode = this; pnode != null; pnode = (IProfileNode)pnode.getParent()) {
      if (pnode instanceof ProfileNode) {
        return pnode;
      }
    }
    // Thrown when no ancestor, including this node, is a ProfileNode.
    throw new IllegalStateException("Unknown profile"); //$NON-NLS-1$
  }

  public IProfileNode getParent()
  {
    return this.parent;
  }
  
  @Override
  protected boolean handleNotification(final Notification msg)
  {
    // Returning false for every notification means model changes trigger no handling in this
    // class.
    return false;
  }
  
  public final String getId()
  {
    // A node whose decorated object is null reports the fixed id "<disposed>" instead of failing.
    return getDecoratedObject() != null ? getNodeId(getDecoratedObject()) : "<disposed>"; //$NON-NLS-1$
  }
  
  protected String getNodeId(final T object) {
    // The default id is the base object's name, so that base object must be a NamedObject;
    // subclasses may override.
    return ((NamedObject)object.getBaseObject()).getName();
  }
    
  public final boolean mayHaveRepeatedDescendants()
  {
    return false;
  }  
  
  public final IStructuredTypeChild.StructuredTypeChildKind getKind()
  {
    return IStructuredTypeChild.StructuredTypeChildKind.INTRINSIC;
  }  
  
  @Override
  public final BaseDescriptor getTypeDescriptor()
  {
    return this.typeDescriptor;
  }
  
  @Override
  protected ImageManager.IImageData getImageData() {
    return super.getImageData();
  }
  
  @Override
  public List<DecoratedImageManager.DecorationHandle> computeDecorationHandles() {
    // Returns the one shared handle when the subclass asks for the overlay, otherwise an empty
    // list.
    return showDecoratorHandle() ? Collections.singletonList(decorator) : Collections.<DecoratedImageManager.DecorationHandle>emptyList();
  }
  
  /**
   * Override to determine if the decorator should be shown on the {@link ImageManager.IImageData}.
   * @return true if decoration is required on node.
   */
  protected boolean showDecoratorHandle() {
    return false;
  }
}
