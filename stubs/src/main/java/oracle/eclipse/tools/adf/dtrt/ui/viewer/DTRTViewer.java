// Stand-in for the host IDE framework, which no registry serves: the base of the host's viewers (input,
// action bar of image links, reported actions, enablement).
package oracle.eclipse.tools.adf.dtrt.ui.viewer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTBundleIcon;
import oracle.eclipse.tools.adf.dtrt.util.ImageManager;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectPropertyUIUtil;

import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.IObserving;
import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

/**
 * The base of the host's viewers: a control showing an input, with a bar of actions. Actions are
 * compared by identity, so every shared action is declared once, here.
 */
public abstract class DTRTViewer
{
    private final List<ViewerAdapter> listeners = new ArrayList<ViewerAdapter>();
    private final Map<IViewerAction, Control> actionControls = new HashMap<IViewerAction, Control>();
    private List<IViewerAction> actions = new ArrayList<IViewerAction>();
    private IViewerActionEnablementHandler enablementHandler;
    private Object input;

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
        return action1 == action2 || action1 != null && action2 != null && action1.getId().equals(action2.getId());
    }

    /**
     * An observable of the viewer's input, also an {@link IObserving} whose observed object is the
     * viewer and an {@link ISWTObservableValue} whose widget is its control. The viewer's actions
     * run through the executor; selection and modify actions it leaves unhandled tell the
     * observable's listeners that the input changed.
     */
    public static IObservableValue<Object> observeInput
    (
        DTRTViewer                                       viewer,
        ObjectPropertyUIUtil.BasicViewerActionExecutor   executor
    )
    {
        return new InputObservableValue(viewer, executor);
    }

    /**
     * The value control (for a row, the control whose data and visibility callers set).
     */
    public abstract Control getControl();

    public Shell getShell()
    {
        return getControl().getShell();
    }

    public Object getInput()
    {
        return input;
    }

    /**
     * Shows the input, then recomputes the action enablement.
     */
    public void setInput(Object input)
    {
        this.input = input;
        if (getControl() != null && !getControl().isDisposed())
        {
            inputChanged();
            updateActionEnablement();
        }
    }

    /**
     * Shows the input again, then recomputes the action enablement.
     */
    public void refresh()
    {
        setInput(input);
    }

    /**
     * Hook: shows the input in the control.
     */
    protected void inputChanged()
    {
    }

    /**
     * Enables or disables an action of the viewer's action bar.
     */
    public void setActionEnabled(IViewerAction action, boolean enabled)
    {
        Control control = actionControls.get(action);
        if (control != null && !control.isDisposed())
        {
            control.setEnabled(enabled);
        }
    }

    /**
     * Registers a listener told of every action of the viewer, selection and double-click
     * included.
     */
    public void addListener(ViewerAdapter listener)
    {
        listeners.add(listener);
    }

    /**
     * Host addition: the handler that decides the enablement of the actions (after the viewer's
     * defaults) whenever it must be recomputed.
     */
    public void setActionEnablementHandler(IViewerActionEnablementHandler handler)
    {
        this.enablementHandler = handler;
    }

    /**
     * Recomputes the enablement of the actions: the viewer's defaults, then the handler's.
     */
    protected void updateActionEnablement()
    {
        if (enablementHandler != null)
        {
            enablementHandler.handleActionEnablement(this);
        }
    }

    /**
     * Creates the action bar: an image link per action with an image (the action's label as text
     * and tooltip) and a separator line for the separator. Actions without an image are event
     * actions: the viewer reports them because they are listed.
     */
    protected void createActionBar(FormToolkit toolkit, Composite parent, IViewerAction[] viewerActions,
                                        boolean vertical)
    {
        actions = Arrays.asList(viewerActions != null ? viewerActions : new IViewerAction[0]);
        Composite bar = null;
        for (IViewerAction action : actions)
        {
            if (action.getImageData() != null || action == ACTION_SEPARATOR_HORIZONTAL)
            {
                if (bar == null)
                {
                    bar = toolkit.createComposite(parent);
                    GridLayoutFactory.fillDefaults().spacing(4, 2).applyTo(bar);
                    GridDataFactory.fillDefaults().align(SWT.BEGINNING, vertical ? SWT.BEGINNING : SWT.CENTER)
                        .applyTo(bar);
                }
                if (action == ACTION_SEPARATOR_HORIZONTAL)
                {
                    GridDataFactory.fillDefaults().applyTo(new Label(bar, SWT.SEPARATOR | SWT.HORIZONTAL));
                }
                else
                {
                    ImageHyperlink link = DTRTUIUtil.createImageHyperlink(toolkit, bar, action);
                    link.addHyperlinkListener(new HyperlinkAdapter()
                    {
                        @Override
                        public void linkActivated(HyperlinkEvent e)
                        {
                            fireAction(action);
                        }
                    });
                    actionControls.put(action, link);
                }
            }
        }
        if (bar != null && !vertical)
        {
            ((GridLayout) bar.getLayout()).numColumns = bar.getChildren().length;
        }
    }

    /**
     * Tells the listeners of an action, if it is one of the viewer's.
     */
    protected void fireAction(IViewerAction action)
    {
        if (actions.contains(action))
        {
            for (ViewerAdapter listener : new ArrayList<ViewerAdapter>(listeners))
            {
                listener.handleAction(this, action);
            }
        }
    }

    /**
     * Lays a value control out in a row of the parent: alone when there is no action bar,
     * otherwise in a composite before the bar.
     *
     * @return the composite of the control (the parent, or the row composite)
     */
    protected static Composite createRow(FormToolkit toolkit, Composite parent, IViewerAction[] viewerActions)
    {
        for (IViewerAction action : viewerActions != null ? viewerActions : new IViewerAction[0])
        {
            if (action.getImageData() != null)
            {
                Composite row = toolkit.createComposite(parent);
                GridLayoutFactory.fillDefaults().numColumns(2).applyTo(row);
                GridDataFactory.fillDefaults().grab(true, false).applyTo(row);
                return row;
            }
        }
        return parent;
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
            return id;
        }

        @Override
        public String getLabel()
        {
            return label;
        }

        @Override
        public ImageManager.IImageData getImageData()
        {
            return imageData;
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

    /**
     * The input of a viewer as an observable value (see {@link DTRTViewer#observeInput}).
     */
    private static final class InputObservableValue
        extends AbstractObservableValue<Object>
        implements ISWTObservableValue<Object>, IObserving
    {
        private final DTRTViewer viewer;
        private Object value;

        InputObservableValue(DTRTViewer viewer, ObjectPropertyUIUtil.BasicViewerActionExecutor executor)
        {
            super(DisplayRealm.getRealm(viewer.getControl().getDisplay()));
            this.viewer = viewer;
            this.value = viewer.getInput();
            viewer.addListener(new ViewerAdapter()
            {
                @Override
                public void handleAction(DTRTViewer actionViewer, IViewerAction action)
                {
                    boolean handled = executor != null && executor.executeAction(actionViewer, action);
                    if (!handled && (action == ACTION_SELECTION || action == ACTION_MODIFY) && !isDisposed())
                    {
                        Object oldValue = value;
                        value = actionViewer.getInput();
                        fireValueChange(Diffs.createValueDiff(oldValue, value));
                    }
                }
            });
        }

        @Override
        public Object getValueType()
        {
            return null;
        }

        @Override
        protected Object doGetValue()
        {
            return viewer.getInput();
        }

        @Override
        protected void doSetValue(Object newValue)
        {
            value = newValue;
            viewer.setInput(newValue);
        }

        @Override
        public Widget getWidget()
        {
            return viewer.getControl();
        }

        @Override
        public Object getObserved()
        {
            return viewer;
        }
    }
}
