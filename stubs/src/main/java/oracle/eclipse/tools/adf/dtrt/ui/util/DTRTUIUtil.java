// Stand-in for the host IDE framework, which no registry serves: UI helpers the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.ui.util;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.util.ImageManager;
import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * UI helpers: selections, layout data, form sections, images, dialogs and command execution.
 */
public final class DTRTUIUtil
{
    private static final Map<IManagedForm, ExpandableCompositeAdapter> ADAPTERS =
        new WeakHashMap<IManagedForm, ExpandableCompositeAdapter>();

    private DTRTUIUtil()
    {
    }

    /**
     * The first element of a structured selection; null for null, empty or other selections.
     */
    public static Object getFirstElement(ISelection selection)
    {
        return selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
    }

    /**
     * A form label styled as a section caption.
     */
    public static Label createSectionLabel(FormToolkit toolkit, Composite parent, String text)
    {
        Label label = toolkit.createLabel(parent, text, SWT.WRAP);
        label.setForeground(toolkit.getColors().getColor(IFormColors.TITLE));
        return label;
    }

    /**
     * The shared image of the image data. Callers do not dispose it.
     */
    public static Image getImage(ImageManager.IImageData imageData)
    {
        return (Image) ImageManager.getInstance().getImage(imageData);
    }

    /**
     * Runs the runnable on the UI thread: at once if already there, otherwise asynchronously.
     */
    public static void runInUIThread(Runnable runnable)
    {
        Display display = PlatformUI.getWorkbench().getDisplay();
        if (Display.getCurrent() == display)
        {
            runnable.run();
        }
        else
        {
            display.asyncExec(runnable);
        }
    }

    /**
     * Centres the dialog over the parent shell. The dialog need not be created yet; this never
     * creates it.
     */
    public static void centerDialog(Shell parent, Window dialog)
    {
        Shell shell = dialog.getShell();
        if (parent != null && shell != null && !shell.isDisposed())
        {
            Rectangle bounds = parent.getBounds();
            Point size = shell.getSize();
            shell.setLocation(bounds.x + (bounds.width - size.x) / 2, bounds.y + (bounds.height - size.y) / 2);
        }
    }

    /**
     * Sets and returns a GridData that fills and grabs in both directions.
     */
    public static GridData applyGrabAllGridData(Control control)
    {
        return applyGridData(control, new GridData(SWT.FILL, SWT.FILL, true, true));
    }

    private static GridData applyGridData(Control control, GridData gridData)
    {
        control.setLayoutData(gridData);
        return gridData;
    }

    /**
     * Sets and returns a GridData that fills and grabs horizontally.
     */
    public static GridData applyGrabHorizontallyGridData(Control control)
    {
        return applyGridData(control, new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    /**
     * Sets and returns a GridData that fills and grabs vertically.
     */
    public static GridData applyGrabVerticalGridData(Control control)
    {
        return applyGridData(control, new GridData(SWT.BEGINNING, SWT.FILL, false, true));
    }

    /**
     * Creates a section with the default style. Its client is a Composite with a GridLayout, and
     * the adapter listens to its expansion.
     */
    public static ExpandableComposite createSectionExpandableComposite
    (
        FormToolkit                  toolkit,
        Composite                    parent,
        String                       title,
        ExpandableCompositeAdapter   adapter
    )
    {
        return createSectionExpandableComposite(toolkit, parent,
            ExpandableComposite.TWISTIE | ExpandableComposite.EXPANDED | Section.TITLE_BAR, title, adapter);
    }

    /**
     * Creates a section with the given style. Its client is a Composite with a GridLayout, and
     * the adapter listens to its expansion.
     */
    public static ExpandableComposite createSectionExpandableComposite
    (
        FormToolkit                  toolkit,
        Composite                    parent,
        int                          style,
        String                       title,
        ExpandableCompositeAdapter   adapter
    )
    {
        Section section = toolkit.createSection(parent, adapter != null ? adapter.adjustExpandedState(title, style) : style);
        section.setText(title);
        Composite client = toolkit.createComposite(section);
        client.setLayout(new GridLayout(2, false));
        section.setClient(client);
        if (adapter != null)
        {
            section.addExpansionListener(adapter);
        }
        return section;
    }

    /**
     * The expansion adapter of the managed form.
     */
    public static ExpandableCompositeAdapter getExpandableCompositeAdapter(IManagedForm managedForm)
    {
        return ADAPTERS.computeIfAbsent(managedForm, ExpandableCompositeAdapter::new);
    }

    /**
     * Executes the command queued on the context in a progress monitor dialog.
     *
     * @return true on success.
     */
    public static boolean executeWithProgressMonitorDialog(Shell shell, IOEPEExecutableContext context)
    {
        boolean[] result = new boolean[1];
        try
        {
            new ProgressMonitorDialog(shell).run(false, false,
                monitor -> result[0] = executeWithoutProgressMonitorDialog(shell, context, monitor));
        }
        catch (InvocationTargetException | InterruptedException e)
        {
            return false;
        }
        return result[0];
    }

    /**
     * Executes the command queued on the context without a dialog. The monitor may be null.
     *
     * @return true on success.
     */
    public static boolean executeWithoutProgressMonitorDialog
    (
        Shell                    shell,
        IOEPEExecutableContext   context,
        IProgressMonitor         monitor
    )
    {
        IStatus status = context.canExecute();
        if (status.isOK())
        {
            status = ((RESTServiceContext) context).execute(monitor != null ? monitor : new NullProgressMonitor());
        }
        if (status.matches(IStatus.ERROR))
        {
            ErrorDialog.openError(shell, null, null, status);
        }
        return status.isOK();
    }

    /**
     * An image hyperlink showing the action's image, with its label as the tooltip.
     */
    public static ImageHyperlink createImageHyperlink
    (
        FormToolkit                toolkit,
        Composite                  parent,
        DTRTViewer.IViewerAction   action
    )
    {
        ImageHyperlink link = toolkit.createImageHyperlink(parent, SWT.NONE);
        link.setImage(getImage(action.getImageData()));
        link.setText(action.getLabel());
        link.setToolTipText(action.getLabel());
        return link;
    }

    /**
     * A combo viewer whose control is a CCombo adapted to the toolkit.
     */
    public static ComboViewer createComboViewer(FormToolkit toolkit, Composite parent, int style)
    {
        CCombo combo = new CCombo(parent, style | SWT.FLAT);
        toolkit.adapt(combo);
        return new ComboViewer(combo);
    }

    /**
     * A text adapted to the toolkit.
     */
    public static Text createText(FormToolkit toolkit, Composite parent, int style)
    {
        return toolkit.createText(parent, "", style); //$NON-NLS-1$
    }

    /**
     * Host addition: tells the listeners that the selection is to be shown (navigation of the
     * object editors).
     */
    public static void fireSelection(Iterable<ISelectionChangedListener> listeners, ISelection selection)
    {
        ISelectionProvider source = new ISelectionProvider()
        {
            @Override
            public void addSelectionChangedListener(ISelectionChangedListener listener)
            {
            }

            @Override
            public ISelection getSelection()
            {
                return selection;
            }

            @Override
            public void removeSelectionChangedListener(ISelectionChangedListener listener)
            {
            }

            @Override
            public void setSelection(ISelection newSelection)
            {
            }
        };
        for (ISelectionChangedListener listener : listeners)
        {
            listener.selectionChanged(new SelectionChangedEvent(source, selection));
        }
    }

    /**
     * The shell of the active workbench window.
     */
    public static Shell getPlatformShell()
    {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window == null && PlatformUI.getWorkbench().getWorkbenchWindowCount() > 0)
        {
            window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
        }
        return window != null ? window.getShell() : PlatformUI.getWorkbench().getDisplay().getActiveShell();
    }

    /**
     * Maps each dirty editor of the page to the context the provider takes from it.
     */
    public static Map<IEditorPart, IOEPEContext> getDirtyEditorContextMap
    (
        IWorkbenchPage          page,
        EditorContextProvider   provider
    )
    {
        Map<IEditorPart, IOEPEContext> map = new LinkedHashMap<IEditorPart, IOEPEContext>();
        for (IEditorPart editor : page != null ? page.getDirtyEditors() : new IEditorPart[0])
        {
            map.put(editor, provider.getContext(editor));
        }
        return map;
    }

    /**
     * The workspace file of the editor input, or null.
     */
    public static IFile getFile(IEditorInput editorInput)
    {
        return editorInput != null ? editorInput.getAdapter(IFile.class) : null;
    }

    /**
     * Gives the context of an editor.
     */
    public static class EditorContextProvider
    {
        public EditorContextProvider()
        {
        }

        /**
         * @return the context the editor adapts to, or null
         */
        public IOEPEContext getContext(IEditorPart editor)
        {
            return editor.getAdapter(IOEPEContext.class);
        }
    }

    /**
     * Remembers the expanded state of sections by title and reflows the managed form when a
     * section expands or collapses.
     */
    public static class ExpandableCompositeAdapter extends ExpansionAdapter
    {
        /** The expanded states of the sections, by title, for the session. */
        private static final Map<String, Boolean> EXPANDED_STATES = new HashMap<String, Boolean>();

        private IManagedForm managedForm;

        public ExpandableCompositeAdapter(IManagedForm managedForm)
        {
            this.managedForm = managedForm;
        }

        /**
         * Ensures the section has a client Composite with a GridLayout, and that it reflows.
         */
        public static void adjustLayout(ExpandableComposite expandableComposite)
        {
            if (!(expandableComposite.getClient() instanceof Composite))
            {
                expandableComposite.setClient(new Composite(expandableComposite, SWT.NONE));
            }
            Composite client = (Composite) expandableComposite.getClient();
            if (!(client.getLayout() instanceof GridLayout))
            {
                client.setLayout(new GridLayout(2, false));
            }
        }

        /**
         * The style with ExpandableComposite.EXPANDED set or cleared as remembered under the key.
         */
        public int adjustExpandedState(String key, int style)
        {
            Boolean expanded = EXPANDED_STATES.get(key);
            return expanded == null ? style
                : expanded ? style | ExpandableComposite.EXPANDED : style & ~ExpandableComposite.EXPANDED;
        }

        @Override
        public void expansionStateChanged(ExpansionEvent e)
        {
            EXPANDED_STATES.put(((ExpandableComposite) e.getSource()).getText(), e.getState());
            if (managedForm != null && !managedForm.getForm().isDisposed())
            {
                managedForm.reflow(true);
            }
        }

        public void dispose()
        {
            managedForm = null;
        }
    }
}
