package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.command.ICommand;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.context.IUIObjectEditor;
import oracle.eclipse.tools.ide.rest.profile.IProfileNode;
import oracle.eclipse.tools.ide.ui.rest.editor.RESTServiceEditor;

import org.eclipse.jface.viewers.IStructuredSelection;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IMessage;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Drives the node editors as a user does, in the details pane of the sample's open REST service editor: selects
 * nodes in its tree, changes widgets found by their labels, and undoes the commands a test ran.
 */
final class EditorTestSupport
{
    private final Set<ICommand> executed = Collections.newSetFromMap(new IdentityHashMap<>());
    private final IOEPEContext.IContextListener listener = (context, command) -> executed.add(command);
    final RESTServiceEditor editor =
        (RESTServiceEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();

    EditorTestSupport()
    {
        editor.getContext().addListener(listener);
    }

    /** Undoes the commands run since this support was made, and stops counting. */
    void undo()
    {
        editor.getContext().removeListener(listener);
        for (int i = 0; i < executed.size() && editor.getContext().canUndo(); i++)
        {
            editor.getContext().undo(null);
        }
    }

    /** The node with the labels below the sample profile's data model (none: the data model), as the tree shows it. */
    IProfileNode node(String... labels)
    {
        ITreeContentProvider content = (ITreeContentProvider) editor.getTreeViewer().getContentProvider();
        Object found = null;
        List<String> path = new ArrayList<>(Arrays.asList("CDMProfile1", "Data Model"));
        path.addAll(Arrays.asList(labels));
        for (String label : path)
        {
            Object[] level = found == null ? content.getElements(editor) : content.getChildren(found);
            found = Arrays.stream(level).filter(o -> label.equals(((IObject) o).getDescriptor().getLabel())).findFirst()
                .orElse(null);
            assertNotNull(label, found);
        }
        return (IProfileNode) found;
    }

    /** The labels of the children of the node, as the tree shows them. */
    List<String> children(String... labels)
    {
        return Arrays.stream(((ITreeContentProvider) editor.getTreeViewer().getContentProvider()).getChildren(node(labels)))
            .map(o -> ((IObject) o).getDescriptor().getLabel()).collect(Collectors.toList());
    }

    /** Selects the node in the tree and returns the editor the details pane shows for it. */
    IUIObjectEditor open(String... labels)
    {
        editor.setSelection(node(labels));
        return editor.getObjectEditor();
    }

    /** The label of the node selected in the tree. */
    String selected()
    {
        return ((IObject) ((IStructuredSelection) editor.getTreeViewer().getSelection()).getFirstElement()).getDescriptor()
            .getLabel();
    }

    ScrolledForm form()
    {
        return (ScrolledForm) editor.getTreeViewer().getControl().getParent().getChildren()[1];
    }

    /** The texts of the problems the details pane shows on its controls. */
    List<String> problems()
    {
        IMessage[] messages = form().getForm().getChildrenMessages();
        return messages == null ? Collections.emptyList()
            : Arrays.stream(messages).map(IMessage::getMessage).collect(Collectors.toList());
    }

    /** The value control of the row labelled with the text. */
    <C extends Control> C row(String label)
    {
        List<Control> controls = controls(form().getBody(), Control.class);
        for (int i = 0; i < controls.size() - 1; i++)
        {
            if (controls.get(i) instanceof Label && label.equals(((Label) controls.get(i)).getText()))
            {
                Control value = controls.get(i + 1);
                @SuppressWarnings("unchecked")
                C c = (C) (value instanceof Composite && !(value instanceof CCombo) ? ((Composite) value).getChildren()[0] : value);
                return c;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The controls of the type under the composite, in creation order. */
    static <C extends Control> List<C> controls(Composite parent, Class<C> type)
    {
        List<C> found = new ArrayList<>();
        for (Control child : parent.getChildren())
        {
            if (type.isInstance(child))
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

    /** The link with the text in the details pane. */
    ImageHyperlink link(String text)
    {
        return controls(form().getBody(), ImageHyperlink.class).stream().filter(l -> text.equals(l.getText())).findFirst()
            .orElseThrow(() -> new AssertionError("no link " + text));
    }

    Table table(int index)
    {
        return controls(form().getBody(), Table.class).get(index);
    }

    static List<String> items(Table table)
    {
        return Arrays.stream(table.getItems()).map(i -> i.getText()).collect(Collectors.toList());
    }

    /** Types the text into the control and presses Enter. */
    static void type(Control control, String text)
    {
        if (control instanceof CCombo)
        {
            ((CCombo) control).setText(text);
        }
        else
        {
            ((Text) control).setText(text);
        }
        control.notifyListeners(SWT.DefaultSelection, new Event());
    }

    /** Picks the item of the combo. */
    static void choose(CCombo combo, String item)
    {
        choose(combo, Arrays.asList(combo.getItems()).indexOf(item));
    }

    static void choose(CCombo combo, int index)
    {
        combo.select(index);
        combo.notifyListeners(SWT.Selection, new Event());
    }

    /** Clicks the check box, link or button. */
    static void click(Control control)
    {
        if (control instanceof ImageHyperlink)
        {
            Event enter = new Event();
            enter.character = '\r';
            control.notifyListeners(SWT.KeyDown, enter);
        }
        else
        {
            if (control instanceof Button && (control.getStyle() & SWT.CHECK) != 0)
            {
                ((Button) control).setSelection(!((Button) control).getSelection());
            }
            control.notifyListeners(SWT.Selection, new Event());
        }
    }

    /** Selects the row of the table as a user does. */
    static void select(Table table, int index)
    {
        table.setSelection(index);
        table.notifyListeners(SWT.Selection, new Event());
    }

    /**
     * Runs the action, which opens a dialog, and gives the dialog's shell to the handler once it is open; the
     * handler closes it. Fails if no dialog opens.
     */
    static void withDialog(Runnable action, Consumer<Shell> handler)
    {
        boolean[] seen = new boolean[1];
        Display display = Display.getCurrent();
        Runnable[] poll = new Runnable[1];
        poll[0] = () ->
        {
            Shell dialog = Arrays.stream(display.getShells()).filter(s -> s.isVisible() && s.getData() instanceof Window)
                .reduce((a, b) -> b).orElse(null);
            if (dialog == null)
            {
                display.timerExec(50, poll[0]);
                return;
            }
            seen[0] = true;
            try
            {
                handler.accept(dialog);
            }
            finally
            {
                if (!dialog.isDisposed())
                {
                    dialog.close();
                }
            }
        };
        display.timerExec(50, poll[0]);
        action.run();
        display.timerExec(-1, poll[0]);
        if (!seen[0])
        {
            throw new AssertionError("no dialog opened");
        }
    }

    /** Checks the item with the text in the dialog's check box table. */
    static void check(Shell dialog, String item)
    {
        Table table = controls(dialog, Table.class).get(0);
        for (int i = 0; i < table.getItemCount(); i++)
        {
            if (table.getItem(i).getText().equals(item))
            {
                table.getItem(i).setChecked(true);
                Event event = new Event();
                event.item = table.getItem(i);
                event.detail = SWT.CHECK;
                table.notifyListeners(SWT.Selection, event);
            }
        }
    }

    /** Presses the dialog's button with the label. */
    static void press(Shell dialog, String label)
    {
        controls(dialog, Button.class).stream().filter(b -> label.equals(b.getText())).findFirst()
            .orElseThrow(() -> new AssertionError("no button " + label)).notifyListeners(SWT.Selection, new Event());
    }
}
