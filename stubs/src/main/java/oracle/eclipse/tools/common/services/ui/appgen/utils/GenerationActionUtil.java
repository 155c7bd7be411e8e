// Stand-in for the host IDE framework, which no registry serves: runs generators in the user interface.
package oracle.eclipse.tools.common.services.ui.appgen.utils;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import oracle.eclipse.tools.common.services.appgen.generators.DefaultGenerator;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Runs generators in the user interface.
 */
public class GenerationActionUtil
{
    private GenerationActionUtil()
    {
    }

    /**
     * Runs the generator behind a progress dialog: generates the content, merges it into the files
     * that exist, then writes each result to its target file (creating folders). A cancel by the
     * user gives a status of severity {@link IStatus#CANCEL}.
     *
     * @return OK, or the errors of the generator and of the writing (a single error as itself)
     */
    public static IStatus runWithDialog(DefaultGenerator generator, Shell shell)
    {
        MultiStatus status = new MultiStatus("oracle.eclipse.tools.stub", 0, "Generation failed", null);
        try
        {
            new ProgressMonitorDialog(shell).run(true, true, monitor ->
            {
                SubMonitor progress = SubMonitor.convert(monitor, "Generating", 3);
                List<IResult> results = generator.generateContent();
                status.merge(generator.getStatus());
                if (!status.matches(IStatus.ERROR))
                {
                    progress.split(1);
                    results = generator.mergeContent(results);
                    status.merge(generator.getStatus());
                    write(results, status, progress.split(1));
                }
            });
        }
        catch (InvocationTargetException e)
        {
            status.add(new Status(IStatus.ERROR, status.getPlugin(), String.valueOf(e.getCause().getMessage()), e.getCause()));
        }
        catch (InterruptedException e)
        {
            return Status.CANCEL_STATUS;
        }
        return status.isOK() ? Status.OK_STATUS : status.getChildren().length == 1 ? status.getChildren()[0] : status;
    }

    /** A cancel throws OperationCanceledException, which the dialog turns into InterruptedException. */
    private static void write(List<IResult> results, MultiStatus status, IProgressMonitor monitor)
    {
        try
        {
            ResourcesPlugin.getWorkspace().run(m ->
            {
                SubMonitor progress = SubMonitor.convert(m, results.size());
                for (IResult result : results)
                {
                    IFile file = result.getContext().getTargetFile();
                    progress.subTask(file.getFullPath().toString());
                    try
                    {
                        createFolders(file.getParent(), progress);
                        ByteArrayInputStream in = new ByteArrayInputStream(result.getContent().getBytes(StandardCharsets.UTF_8));
                        if (file.exists())
                        {
                            file.setContents(in, IResource.FORCE | IResource.KEEP_HISTORY, progress.split(1));
                        }
                        else
                        {
                            file.create(in, IResource.FORCE, progress.split(1));
                        }
                    }
                    catch (CoreException e)
                    {
                        status.add(e.getStatus());
                    }
                }
            }, ResourcesPlugin.getWorkspace().getRoot(), 0, monitor);
        }
        catch (CoreException e)
        {
            status.add(e.getStatus());
        }
    }

    private static void createFolders(IContainer container, IProgressMonitor monitor) throws CoreException
    {
        if (container instanceof IFolder && !container.exists())
        {
            createFolders(container.getParent(), monitor);
            ((IFolder) container).create(true, true, monitor);
        }
    }
}
