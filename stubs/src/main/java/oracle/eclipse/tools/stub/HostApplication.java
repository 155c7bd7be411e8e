// Stand-in for the host IDE, which no registry serves: the host application creates the workbench
// and opens the sample service file in the REST service editor.
package oracle.eclipse.tools.stub;

import oracle.eclipse.tools.adf.dtrt.ui.editor.MobileApplicationEditor;
import oracle.eclipse.tools.ide.ui.rest.editor.RESTServiceEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.ILog;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class HostApplication implements IApplication
{
    public static final String PERSPECTIVE_ID = "oracle.eclipse.tools.stub.perspective"; //$NON-NLS-1$

    @Override
    public Object start(IApplicationContext context) throws Exception
    {
        Display display = PlatformUI.createDisplay();
        try
        {
            int code = PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor()
            {
                @Override
                public String getInitialWindowPerspectiveId()
                {
                    return PERSPECTIVE_ID;
                }

                @Override
                public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer)
                {
                    return new WorkbenchWindowAdvisor(configurer)
                    {
                        // the screen's size before the window opens: a shell resized after it is open
                        // (with no window manager) leaves the tables later created in it unpainted
                        @Override
                        public void postWindowCreate()
                        {
                            Shell shell = getWindowConfigurer().getWindow().getShell();
                            shell.setBounds(shell.getDisplay().getClientArea());
                        }
                    };
                }

                @Override
                public void postStartup()
                {
                    opened(getWorkbenchConfigurer().getWorkbench());
                }
            });
            ResourcesPlugin.getWorkspace().save(true, null);
            return exitCode(code);
        }
        finally
        {
            display.dispose();
        }
    }

    /** Called once the workbench window is open: prepares the sample and opens its service file. */
    protected void opened(IWorkbench workbench)
    {
        try
        {
            IFile file = Sample.prepare(null);
            IWorkbenchPage page = workbench.getActiveWorkbenchWindow().getActivePage();
            // the mobile application's descriptor in a tab of its own, behind the service file
            page.openEditor(new RESTServiceEditor.FileInput(ResourcesPlugin.getWorkspace().getRoot()
                .getProject(Sample.APP_PROJECT).getFile("adf/META-INF/maf-application.xml")), MobileApplicationEditor.ID); //$NON-NLS-1$
            RESTServiceEditor.open(page, file);
        }
        catch (Exception e)
        {
            ILog.of(HostApplication.class).error("Cannot open the sample", e); //$NON-NLS-1$
        }
    }

    /** The application's result from the workbench's return code. */
    protected Object exitCode(int workbenchCode)
    {
        return workbenchCode == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
    }

    @Override
    public void stop()
    {
        IWorkbench workbench = PlatformUI.getWorkbench();
        workbench.getDisplay().syncExec(() -> workbench.close());
    }

    /** The host perspective: the editor area alone. */
    public static class Perspective implements IPerspectiveFactory
    {
        @Override
        public void createInitialLayout(IPageLayout layout)
        {
            layout.setEditorAreaVisible(true);
        }
    }
}
