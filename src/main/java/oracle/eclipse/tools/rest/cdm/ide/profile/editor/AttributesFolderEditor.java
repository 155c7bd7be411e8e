/*
 * Editor for the attributes folder of a complex-type profile node; it reuses the structured-type
 * child folder editor but hides the move up and move down actions for its children.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.StructuredTypeChildFolderEditor;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;

public final class AttributesFolderEditor extends StructuredTypeChildFolderEditor
{
    public AttributesFolderEditor
    (
        IRESTServiceContext                             context,
        ComplexTypeCDMProfileNode.AttributesFolder      object
    )
    {
        super(context, object);

        setShowUpAndDownActions(false);
    }
}
