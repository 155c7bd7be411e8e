/*
 * Wraps the generation-options profile object of a complex type as a leaf node in the profile
 * tree. The constructor finds that object among the children of the parent node's decorated object
 * and passes it, with a shared static descriptor, to the base node; the label and tooltip come
 * from that descriptor, and the node has no children.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.BasicDescriptor;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.util.RESTBundleIcon;
import oracle.eclipse.tools.rest.cdm.ide.profile.CDMProfileManagerImpl;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeGenerationOptionsCDMProfileObject;

public class ComplexTypeGenerationOptionsCDMProfileNode extends BaseCDMProfileNode<ComplexTypeGenerationOptionsCDMProfileObject>
{
    /**
     * One descriptor is shared by every node of this class, and doGetLabel and getToolTipText read
     * from it, so all such nodes show the same label and tooltip whatever object they wrap.
     */
    private static final BaseDescriptor   TYPE_DESCRIPTOR = new BasicDescriptor(Messages.ComplexTypeGenerationOptionsProfileNodeLabel, Messages.ComplexTypeGenerationOptionsProfileNodeDescription, RESTBundleIcon.ACTION_REDIRECT);
    
    /**
     * The decorated object is looked up inside the super(...) arguments through a static helper,
     * since no instance code may run before the base constructor; a parent without the matching
     * child makes construction throw.
     */
    public ComplexTypeGenerationOptionsCDMProfileNode(CDMProfileManagerImpl manager, ComplexTypeCDMProfileNode parent)
    {
        super(  manager,
                parent,
                getDecoratedObject(parent, ComplexTypeGenerationOptionsCDMProfileObject.class),
                TYPE_DESCRIPTOR);
    }
    
    // Picks the parent's child profile object whose class is exactly the given one.
    private static ComplexTypeGenerationOptionsCDMProfileObject getDecoratedObject(ComplexTypeCDMProfileNode parent, Class<ComplexTypeGenerationOptionsCDMProfileObject> objectClass)
    {
        // If no child has this exact class, get() throws NoSuchElementException, and subclasses
        // never match.
        return parent.getDecoratedObject().getChildren().stream()
                .filter(child -> {return child.getClass() == objectClass;})
                .map(child -> { return objectClass.cast(child); })
                .findFirst().get();
    }
    
    @Override
    protected String doGetLabel()
    {
        return getTypeDescriptor().getLabel();
    }

    @Override
    protected String getToolTipText()
    {
        return getTypeDescriptor().getToolTipText();
    }

    /**
     * Always empty, so this node is a leaf.
     */
    @Override
    public List<? extends IRESTObjectChild> getChildren()
    {
        return Collections.emptyList();
    }
}
