package oracle.eclipse.tools.rest.cdm.ide.profile.gen;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.command.ISetCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;
import oracle.eclipse.tools.ide.rest.profile.ProfileNode;
import oracle.eclipse.tools.ide.ui.rest.editor.RESTServiceEditor;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.DomainCDMProfileNode;
import oracle.eclipse.tools.stub.Sample;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.After;

/** Runs Generate on the sample's profile in its open REST service editor, answering the questions it asks. */
abstract class GenerationTestSupport
{
    static final IProject PROJECT = ResourcesPlugin.getWorkspace().getRoot().getProject(Sample.PROJECT);

    /** The number of commands the test ran. */
    static int executed;

    /** Answers each question dialog as it opens with the given button, and keeps the dialogs' titles. */
    static final class Answers implements Runnable
    {
        final List<String> titles = new ArrayList<>();
        private final String button;

        Answers(String button)
        {
            this.button = button;
            Display.getCurrent().timerExec(50, this);
        }

        @Override
        public void run()
        {
            for (Shell shell : Display.getCurrent().getShells())
            {
                String title = shell.getText();
                if (shell.isVisible() && shell.getData() instanceof MessageDialog && press(shell))
                {
                    titles.add(title);
                }
            }
            Display.getCurrent().timerExec(50, this);
        }

        void stop()
        {
            Display.getCurrent().timerExec(-1, this);
        }

        private boolean press(Composite composite)
        {
            for (Control control : composite.getChildren())
            {
                if (control instanceof Button && ((Button) control).getText().replace("&", "").equals(button))
                {
                    control.notifyListeners(SWT.Selection, new Event());
                    return true;
                }
                if (control instanceof Composite && press((Composite) control))
                {
                    return true;
                }
            }
            return false;
        }
    }

    static RESTServiceEditor editor()
    {
        return (RESTServiceEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
    }

    static ProfileNode profile()
    {
        return editor().getProfileNodes().get(0);
    }

    static DomainCDMProfileNode domain()
    {
        return (DomainCDMProfileNode) profile().getChildren().get(0);
    }

    /** Sets the property as the editors do, with an undoable command of the context. */
    static void set(IObject object, IObjectProperty property, Object value)
    {
        RESTServiceContext context = editor().getContext();
        ISetCommand command = context.createCommand(ISetCommand.class);
        command.setObject(object);
        command.setProperty(property);
        command.setValue(value);
        assertTrue(context.setExecuteCommand(command).canExecute().isOK() && context.execute(null).isOK());
        executed++;
    }

    /** Generates the sample's profile through the editor's Generate, answering its questions with the button. */
    static IStatus generate(Answers answers)
    {
        try
        {
            return editor().generate(profile());
        }
        finally
        {
            answers.stop();
        }
    }

    static String read(String path) throws Exception
    {
        return new String(PROJECT.getFile(path).getContents().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Undoes the test's changes, saves the service file as it was, and deletes the generated files. */
    @After
    public void restore() throws Exception
    {
        for (; executed > 0; executed--)
        {
            editor().getContext().undo(new NullProgressMonitor());
        }
        editor().getContext().save(null);
        PROJECT.getFolder("src/hr").delete(true, null);
        PROJECT.getFolder("adfmsrc").delete(true, null);
    }
}
