// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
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
     * Whether the list offers move up and move down; read when the viewer actions are built.
     */
    protected void setShowUpAndDownActions(boolean show)
    {
        throw new UnsupportedOperationException();
    }
}
