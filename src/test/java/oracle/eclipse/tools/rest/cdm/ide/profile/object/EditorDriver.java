package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import oracle.eclipse.tools.adf.dtrt.context.command.ISetCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;
import oracle.eclipse.tools.ide.ui.rest.editor.RESTServiceEditor;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.AbstractHyperlink;

/** Drives the sample's editor as a user does: selects nodes, finds and works widgets, answers dialogs. */
final class EditorDriver
{
    private EditorDriver()
    {
    }

    static RESTServiceEditor editor()
    {
        return (RESTServiceEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
    }

    static RESTServiceContext context()
    {
        return editor().getContext();
    }

    static DomainCDMProfileNode domain()
    {
        return (DomainCDMProfileNode) editor().getProfileNodes().get(0).getChildren().get(0);
    }

    static ComplexTypeCDMProfileNode type(String name)
    {
        return domain().getChildren().stream().filter(c -> name.equals(c.getId())).map(c -> (ComplexTypeCDMProfileNode) c)
            .findFirst().get();
    }

    static List<RelationshipCDMProfileNode> relationships()
    {
        return domain().getChildren().get(0).getChildren();
    }

    /** Sets the property as the editors do: an ISetCommand run by the context, so it can be undone. */
    static IStatus set(IObject object, IObjectProperty property, Object value)
    {
        ISetCommand command = context().createCommand(ISetCommand.class);
        command.setObject(object);
        command.setProperty(property);
        command.setValue(value);
        context().setExecuteCommand(command);
        return context().execute(new NullProgressMonitor());
    }

    static void undo(int times)
    {
        for (int i = 0; i < times; i++)
        {
            context().undo(new NullProgressMonitor());
        }
        spin();
    }

    static void redo()
    {
        context().redo(new NullProgressMonitor());
        spin();
    }

    /** Selects the node in the tree, which shows its editor in the details pane. */
    static Shell show(IObject node)
    {
        editor().setSelection(node);
        spin();
        return editor().getSite().getShell();
    }

    static void spin()
    {
        Display display = Display.getCurrent();
        for (int i = 0; i < 20; i++)
        {
            while (display.readAndDispatch())
            {
            }
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    /** The visible widgets of the type under the control, in tree order. */
    @SuppressWarnings("unchecked")
    static <T extends Control> List<T> find(Control root, Class<T> type, Predicate<T> filter)
    {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && root.isVisible() && filter.test((T) root))
        {
            found.add((T) root);
        }
        if (root instanceof Composite)
        {
            for (Control child : ((Composite) root).getChildren())
            {
                found.addAll(find(child, type, filter));
            }
        }
        return found;
    }

    /** Activates the enabled link of the text, as a user's click does. */
    static void click(Control root, String text)
    {
        click(root, text, 0);
    }

    /** Activates the n-th enabled link of the text. */
    static void click(Control root, String text, int n)
    {
        AbstractHyperlink link = find(root, AbstractHyperlink.class,
            l -> l.isEnabled() && (text.equals(l.getToolTipText()) || text.equals(l.getText()))).get(n);
        Event event = new Event();
        event.character = '\r';
        link.notifyListeners(SWT.KeyDown, event);
        spin();
    }

    /** Types the text into the widget and leaves it, which commits it. */
    static void enter(Text text, String value)
    {
        text.setText(value);
        fire(text, SWT.FocusOut);
    }

    static void fire(Control control, int type)
    {
        control.notifyListeners(type, new Event());
        spin();
    }

    /** The table of the variables of a request (variable, provider, value). */
    static Table variables(Control root, int n)
    {
        return find(root, Table.class, t -> t.getColumnCount() == 3).get(n);
    }

    /** The cells of a table row joined by '|'. */
    static String row(Table table, int index)
    {
        TableItem item = table.getItem(index);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < Math.max(1, table.getColumnCount()); i++)
        {
            cells.add(item.getText(i));
        }
        return String.join("|", cells);
    }

    static void ok(Shell dialog)
    {
        fire(find(dialog, Button.class, b -> IDialogConstants.OK_LABEL.equals(b.getText())).get(0), SWT.Selection);
    }

    /** Answers the next list dialog of the title: selects the item of the label, then OK. */
    static void choose(String title, String label)
    {
        onDialog(title, dialog ->
        {
            Table table = find(dialog, Table.class, t -> true).get(0);
            for (int i = 0; i < table.getItemCount(); i++)
            {
                if (table.getItem(i).getText().equals(label))
                {
                    table.setSelection(i);
                }
            }
            fire(table, SWT.Selection);
            ok(dialog);
        });
    }

    /** Answers the next dialog whose shell has the text, once it is open; closes other dialogs after 5 s. */
    static void onDialog(String title, Consumer<Shell> answer)
    {
        Display display = Display.getCurrent();
        display.timerExec(100, new Runnable()
        {
            private int tries;

            @Override
            public void run()
            {
                if (++tries > 50)
                {
                    for (Shell shell : display.getShells())
                    {
                        if (shell.isVisible() && shell != editor().getSite().getShell())
                        {
                            shell.close();
                        }
                    }
                    return;
                }
                for (Shell shell : display.getShells())
                {
                    if (shell.isVisible() && title.equals(shell.getText()))
                    {
                        answer.accept(shell);
                        return;
                    }
                }
                display.timerExec(100, this);
            }
        });
    }
}
