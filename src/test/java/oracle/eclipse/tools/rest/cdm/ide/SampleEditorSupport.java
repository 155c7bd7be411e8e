package oracle.eclipse.tools.rest.cdm.ide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.context.command.ISetCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;
import oracle.eclipse.tools.ide.rest.profile.ProfileNode;
import oracle.eclipse.tools.ide.ui.rest.editor.RESTServiceEditor;
import oracle.eclipse.tools.stub.Sample;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IMessage;
import org.eclipse.ui.forms.widgets.AbstractHyperlink;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.junit.After;

/**
 * Works the sample's service as a user does in the REST service editor the test application opens: finds nodes through
 * its tree, sets properties through its context, shows node editors in the details pane, works their controls and
 * answers dialogs. After each test it undoes what the test ran, saves the service and deletes generated files.
 */
public abstract class SampleEditorSupport
{
    public static final IProject PROJECT = ResourcesPlugin.getWorkspace().getRoot().getProject(Sample.PROJECT);

    public static RESTServiceEditor editor()
    {
        return (RESTServiceEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
    }

    public static RESTServiceContext context()
    {
        return editor().getContext();
    }

    public static ProfileNode profile()
    {
        return editor().getProfileNodes().get(0);
    }

    /** The node with the labels below the sample profile's data model (none: the data model), as the tree shows it. */
    @SuppressWarnings("unchecked")
    public static <N extends IObject> N node(String... labels)
    {
        Object found = null;
        List<String> path = new ArrayList<>(List.of("CDMProfile1", "Data Model"));
        path.addAll(List.of(labels));
        for (String label : path)
        {
            found = children(found).stream().filter(o -> label.equals(o.getDescriptor().getLabel())).findFirst().orElse(null);
            assertNotNull(label, found);
        }
        return (N) found;
    }

    /** The labels of the node's children in the tree. */
    public static List<String> children(String... labels)
    {
        return children(node(labels)).stream().map(o -> o.getDescriptor().getLabel()).collect(Collectors.toList());
    }

    private static List<IObject> children(Object parent)
    {
        ITreeContentProvider content = (ITreeContentProvider) editor().getTreeViewer().getContentProvider();
        return Arrays.stream(parent == null ? content.getElements(editor()) : content.getChildren(parent))
            .map(o -> (IObject) o).collect(Collectors.toList());
    }

    /** Sets the property as the editors do: an ISetCommand run by the context, so it can be undone. */
    public static void set(IObject object, IObjectProperty property, Object value)
    {
        ISetCommand command = context().createCommand(ISetCommand.class);
        command.setObject(object);
        command.setProperty(property);
        command.setValue(value);
        assertTrue(context().setExecuteCommand(command).canExecute().isOK() && context().execute(null).isOK());
    }

    public static void undo(int times)
    {
        for (int i = 0; i < times; i++)
        {
            context().undo(null);
        }
        spin();
    }

    public static void redo()
    {
        context().redo(null);
        spin();
    }

    /** Undoes what the test ran, saves the service as it was and deletes the generated files. */
    @After
    public void restore() throws Exception
    {
        while (context().canUndo() && context().undo(null).isOK())
        {
        }
        context().save(null);
        PROJECT.getFolder("src/hr").delete(true, null);
        PROJECT.getFolder("adfmsrc").delete(true, null);
    }

    /** Selects the node in the tree, which shows its editor in the details pane. */
    public static <N extends IObject> N show(N node)
    {
        editor().setSelection(node);
        spin();
        return node;
    }

    /** The details pane. */
    public static ScrolledForm form()
    {
        return (ScrolledForm) editor().getTreeViewer().getControl().getParent().getChildren()[1];
    }

    /** The texts of the problems the details pane shows on its controls. */
    public static List<String> problems()
    {
        IMessage[] messages = form().getForm().getChildrenMessages();
        return messages == null ? List.of() : Arrays.stream(messages).map(IMessage::getMessage).collect(Collectors.toList());
    }

    /** The visible controls of the type under the composite, in creation order. */
    public static <C extends Control> List<C> controls(Composite parent, Class<C> type)
    {
        List<C> found = new ArrayList<>();
        for (Control child : parent.getChildren())
        {
            if (type.isInstance(child) && child.isVisible())
            {
                found.add(type.cast(child));
            }
            if (child instanceof Composite)
            {
                found.addAll(controls((Composite) child, type));
            }
        }
        return found;
    }

    /** The value control of the details pane's row with the label. */
    @SuppressWarnings("unchecked")
    public static <C extends Control> C row(String label)
    {
        List<Control> controls = controls(form().getBody(), Control.class);
        for (int i = 0; i < controls.size() - 1; i++)
        {
            if (controls.get(i) instanceof Label && label.equals(((Label) controls.get(i)).getText()))
            {
                Control value = controls.get(i + 1);
                return (C) (value instanceof Composite && !(value instanceof CCombo) ? ((Composite) value).getChildren()[0] : value);
            }
        }
        throw new AssertionError("no row " + label);
    }

    public static Table table(int index)
    {
        return controls(form().getBody(), Table.class).get(index);
    }

    /** The details pane's first table of request variables (variable, provider, value). */
    public static Table variables()
    {
        return controls(form().getBody(), Table.class).stream().filter(t -> t.getColumnCount() == 3).findFirst().get();
    }

    /** The rows of the table, each its cells joined by '|'. */
    public static List<String> items(Table table)
    {
        List<String> rows = new ArrayList<>();
        for (TableItem item : table.getItems())
        {
            List<String> cells = new ArrayList<>();
            for (int i = 0; i < Math.max(1, table.getColumnCount()); i++)
            {
                cells.add(item.getText(i));
            }
            rows.add(String.join("|", cells));
        }
        return rows;
    }

    /** The details pane's n-th link with the text or tool tip. */
    public static AbstractHyperlink link(String text, int n)
    {
        return controls(form().getBody(), AbstractHyperlink.class).stream()
            .filter(l -> text.equals(l.getText()) || text.equals(l.getToolTipText())).skip(n).findFirst()
            .orElseThrow(() -> new AssertionError("no link " + text));
    }

    /** Clicks the check box, link or button. */
    public static void click(Control control)
    {
        if (control instanceof Button && (control.getStyle() & SWT.CHECK) != 0)
        {
            ((Button) control).setSelection(!((Button) control).getSelection());
        }
        Event event = new Event();
        event.character = '\r';
        control.notifyListeners(control instanceof AbstractHyperlink ? SWT.KeyDown : SWT.Selection, event);
        spin();
    }

    /** Types the text into the text or combo and presses Enter. */
    public static void type(Control control, String text)
    {
        if (control instanceof CCombo)
        {
            ((CCombo) control).setText(text);
        }
        else
        {
            ((Text) control).setText(text);
        }
        fire(control, SWT.DefaultSelection);
    }

    public static void choose(CCombo combo, String item)
    {
        combo.select(combo.indexOf(item));
        fire(combo, SWT.Selection);
    }

    /** Selects the row of the table as a user does. */
    public static void select(Table table, int index)
    {
        table.setSelection(index);
        fire(table, SWT.Selection);
    }

    public static void fire(Control control, int type)
    {
        control.notifyListeners(type, new Event());
        spin();
    }

    /** Picks the item in the dialog's (check box) table, then presses OK. */
    public static void pick(Shell dialog, String item)
    {
        Table table = controls(dialog, Table.class).get(0);
        Event event = new Event();
        for (TableItem candidate : table.getItems())
        {
            if (candidate.getText().equals(item))
            {
                event.item = candidate;
                if ((table.getStyle() & SWT.CHECK) != 0)
                {
                    candidate.setChecked(true);
                    event.detail = SWT.CHECK;
                }
                else
                {
                    table.setSelection(candidate);
                }
            }
        }
        table.notifyListeners(SWT.Selection, event);
        press(dialog, "OK");
    }

    /** Presses the dialog's button with the label. */
    public static void press(Shell dialog, String label)
    {
        fire(controls(dialog, Button.class).stream().filter(b -> label.equals(b.getText().replace("&", ""))).findFirst()
            .orElseThrow(() -> new AssertionError("no button " + label)), SWT.Selection);
    }

    /**
     * Runs the action, giving each dialog it opens to the answer once it is open (and closing it after), and returns
     * the dialogs' titles.
     */
    public static List<String> dialogs(Runnable action, Consumer<Shell> answer)
    {
        List<String> titles = new ArrayList<>();
        Display display = Display.getCurrent();
        Runnable poll = new Runnable()
        {
            @Override
            public void run()
            {
                Shell dialog = Arrays.stream(display.getShells()).filter(s -> s.isVisible() && s.getData() instanceof Window
                    && !(s.getData() instanceof ProgressMonitorDialog) && s != editor().getSite().getShell())
                    .reduce((a, b) -> b).orElse(null);
                if (dialog != null)
                {
                    titles.add(dialog.getText());
                    try
                    {
                        answer.accept(dialog);
                    }
                    finally
                    {
                        if (!dialog.isDisposed())
                        {
                            dialog.close();
                        }
                    }
                }
                display.timerExec(50, this);
            }
        };
        display.timerExec(50, poll);
        try
        {
            action.run();
        }
        finally
        {
            display.timerExec(-1, poll);
        }
        return titles;
    }

    /** Generates the sample's profile through the editor's Generate, answering its questions with the button. */
    public static List<String> generate(String button)
    {
        return dialogs(() -> assertTrue(editor().generate(profile()).isOK()), dialog -> press(dialog, button));
    }

    /** Runs what the display has queued. */
    public static void spin()
    {
        while (Display.getCurrent().readAndDispatch())
        {
        }
    }
}
