// Stand-in for the host IDE framework, which no registry serves: the editor of a folder of children.
package oracle.eclipse.tools.adf.dtrt.vcommon.object.ui;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.ui.context.DescribableMultiValueEditor;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.StructuredTypeChildFolder;

/**
 * Lists the children of a folder, with selection and go-to navigation.
 */
public class StructuredTypeChildFolderEditor extends DescribableMultiValueEditor
{
    public StructuredTypeChildFolderEditor
    (
        IOEPEExecutableContext            context,
        StructuredTypeChildFolder<?, ?>   folder
    )
    {
        super(context, folder, false);
    }

    /**
     * Whether the list offers move up and move down. The host's folder lists do not reorder their
     * children, so they offer neither either way.
     */
    protected void setShowUpAndDownActions(boolean show)
    {
    }
}
