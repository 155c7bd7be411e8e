// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.object.ui;

import java.util.Collection;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.MultiValueViewer;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A properties form plus a list of child objects. The list is added only by
 * {@link #addChildListControl}, never by {@link #addControls} on its own.
 */
public class ObjectTableViewerEditor extends ObjectPropertiesEditor
{
    public ObjectTableViewerEditor
    (
        IOEPEExecutableContext  context,
        IObject                 object,
        boolean                 flag
    )
    {
        super(context, object, flag);
    }

    /**
     * The input of the child list: the children of the object.
     */
    protected Collection<? extends IObject> getChildren()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Whether the child list offers move up and move down.
     */
    protected boolean showMoveUpAndDownActions()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Called just before the child list viewer is created in the composite.
     */
    protected void beforeAddingChildListControl
    (
        IManagedForm managedForm,
        FormToolkit  toolkit,
        Composite    viewerComposite
    )
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Creates a composite holding the child list viewer, with input {@link #getChildren()}.
     */
    protected Composite addChildListControl
    (
        IManagedForm managedForm,
        FormToolkit  toolkit,
        Composite    parent
    )
    {
        throw new UnsupportedOperationException();
    }

    /**
     * The child list viewer, once created.
     */
    protected MultiValueViewer getViewer()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Navigates to the object.
     */
    protected void handleGotoDeclaration(IObject object)
    {
        throw new UnsupportedOperationException();
    }
}
