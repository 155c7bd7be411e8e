// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.ui.viewer;

import oracle.eclipse.tools.adf.dtrt.util.DTRTBundleIcon;
import oracle.eclipse.tools.adf.dtrt.util.ImageManager;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectPropertyUIUtil;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * The base of the host's viewers: a control showing an input, with a bar of actions. Actions are
 * compared by identity, so every shared action is declared once, here.
 */
public abstract class DTRTViewer
{
    /** Opens the selected object. */
    public static final IViewerAction ACTION_GOTO_DECLARATION =
        new ViewerAction("DTRTViewer::GotoDeclaration", "Go to Declaration", DTRTBundleIcon.ACTION_GOTO_DECLARATION); //$NON-NLS-1$ //$NON-NLS-2$

    /** A separator in the action bar. */
    public static final IViewerAction ACTION_SEPARATOR_HORIZONTAL =
        new ViewerAction("DTRTViewer::SeparatorHorizontal", "", null); //$NON-NLS-1$ //$NON-NLS-2$

    /** Clears the value or removes the selected values. */
    public static final IViewerAction ACTION_CLEAR =
        new ViewerAction("DTRTViewer::Clear", "Clear", DTRTBundleIcon.ACTION_CLEAR); //$NON-NLS-1$ //$NON-NLS-2$

    /** Chooses a value. */
    public static final IViewerAction ACTION_BROWSE =
        new ViewerAction("DTRTViewer::Browse", "Browse...", DTRTBundleIcon.ACTION_BROWSE); //$NON-NLS-1$ //$NON-NLS-2$

    /** Reported when the selection changes. */
    public static final IViewerAction ACTION_SELECTION =
        new ViewerAction("DTRTViewer::Selection", "", null); //$NON-NLS-1$ //$NON-NLS-2$

    /** Reported on a double-click. */
    public static final IViewerAction ACTION_DOUBLE_CLICK =
        new ViewerAction("DTRTViewer::DoubleClick", "", null); //$NON-NLS-1$ //$NON-NLS-2$

    /** Reported when the text was edited. */
    public static final IViewerAction ACTION_MODIFY =
        new ViewerAction("DTRTViewer::Modify", "", null); //$NON-NLS-1$ //$NON-NLS-2$

    /** Edits the value. */
    public static final IViewerAction ACTION_EDIT =
        new ViewerAction("DTRTViewer::Edit", "Edit...", DTRTBundleIcon.ACTION_EDIT); //$NON-NLS-1$ //$NON-NLS-2$

    /** Moves the selected value up. */
    public static final IViewerAction ACTION_MOVE_UP =
        new ViewerAction("DTRTViewer::MoveUp", "Move Up", DTRTBundleIcon.ACTION_MOVE_UP); //$NON-NLS-1$ //$NON-NLS-2$

    /** Moves the selected value down. */
    public static final IViewerAction ACTION_MOVE_DOWN =
        new ViewerAction("DTRTViewer::MoveDown", "Move Down", DTRTBundleIcon.ACTION_MOVE_DOWN); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * True if the actions are the same instance or have the same id.
     */
    public static boolean areEquivalentActions(IViewerAction action1, IViewerAction action2)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * An observable of the viewer's input, also an
     * {@link org.eclipse.core.databinding.observable.IObserving} whose observed object is the
     * viewer. The viewer's actions run through the executor.
     */
    public static IObservableValue<Object> observeInput
    (
        DTRTViewer                                       viewer,
        ObjectPropertyUIUtil.BasicViewerActionExecutor   executor
    )
    {
        throw new UnsupportedOperationException();
    }

    public Control getControl()
    {
        throw new UnsupportedOperationException();
    }

    public Shell getShell()
    {
        throw new UnsupportedOperationException();
    }

    public Object getInput()
    {
        throw new UnsupportedOperationException();
    }

    public void setInput(Object input)
    {
        throw new UnsupportedOperationException();
    }

    public void refresh()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Enables or disables an action of the viewer's action bar.
     */
    public void setActionEnabled(IViewerAction action, boolean enabled)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Registers a listener told of every action of the viewer, selection and double-click
     * included.
     */
    public void addListener(ViewerAdapter listener)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * An action of a viewer.
     */
    public interface IViewerAction
    {
        String getId();

        String getLabel();

        ImageManager.IImageData getImageData();
    }

    /**
     * An action with an id, a label and an image.
     */
    public static class ViewerAction implements IViewerAction
    {
        private final String id;
        private final String label;
        private final ImageManager.IImageData imageData;

        public ViewerAction(String id, String label, ImageManager.IImageData imageData)
        {
            this.id = id;
            this.label = label;
            this.imageData = imageData;
        }

        @Override
        public String getId()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getLabel()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public ImageManager.IImageData getImageData()
        {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * A listener of viewer actions that ignores them; subclasses override what they handle.
     */
    public static class ViewerAdapter
    {
        public ViewerAdapter()
        {
        }

        public void handleAction(DTRTViewer viewer, IViewerAction action)
        {
        }
    }

    /**
     * Decides the enablement of a viewer's actions whenever it must be recomputed.
     */
    public interface IViewerActionEnablementHandler
    {
        void handleActionEnablement(DTRTViewer viewer);
    }
}
