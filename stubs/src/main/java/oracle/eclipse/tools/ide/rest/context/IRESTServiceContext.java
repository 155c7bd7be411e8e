// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.ide.rest.context;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.IDescribable;
import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.util.rest.client.ConnectionHelper;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * The context of one open REST service file: its model, its command stack and its IDE objects.
 */
public interface IRESTServiceContext
    extends IOEPEExecutableContext
{
    /**
     * @return the REST service file, or null
     */
    IFile getFile();

    boolean needsSaving();

    void save(IProgressMonitor monitor)
        throws InterruptedException, CoreException;

    /**
     * Validates the object and its descendants.
     */
    IStatus validate(IObject object,
                     IProgressMonitor monitor);

    List<? extends IDescribable> getAvailableDataTypes();

    /**
     * @return the IDE object wrapping the model object
     */
    IRESTObject findRESTObject(BaseObject object);

    /**
     * @return the model object wrapped by the IDE object
     */
    BaseObject findBaseObject(IRESTObject object);

    ConnectionHelper getConnectionHelper();

    /**
     * @return the IDE object of the service's root
     */
    IRESTObject getRoot();
}
