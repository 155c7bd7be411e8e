// Stand-in for the host IDE framework, which no registry serves: brackets of profile value sets.
package oracle.eclipse.tools.ide.rest.profile;

import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.vcommon.command.CommandImpl;
import oracle.eclipse.tools.adf.dtrt.vcommon.command.ContextCommandImpl;
import oracle.eclipse.tools.rest.profile.AbstractProfileObject;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * An undoable command that updates the profile annotation of a property on a profile object,
 * before or after the property's set command. The profile values are the annotation itself, which
 * the set writes through the property type while the set command records the changes of the
 * service's resource set; so the annotation needs no other update here, and undo and redo of the
 * set command restore it.
 *
 * @param <T> the profile object type
 * @param <O> the value type
 */
public class ProfileObjectAnnotationUndoableRunnableCommand<T extends AbstractProfileObject, O>
    extends ContextCommandImpl
{
    /**
     * When the command runs relative to the set command.
     */
    public enum Position
    {
        BEFORE,
        AFTER
    }

    private final IProfileObjectProperty property;
    private final Position position;

    public ProfileObjectAnnotationUndoableRunnableCommand(IProfileObjectProperty property,
                                                          Position position,
                                                          IOEPEExecutableContext context,
                                                          CommandImpl command,
                                                          T profileObject,
                                                          Object oldValue,
                                                          Object newValue)
    {
        super(context);
        this.property = property;
        this.position = position;
    }

    @Override
    public String getLabel()
    {
        return property.getDescriptor() != null ? property.getDescriptor().getLabel() : position.name();
    }

    @Override
    public List<? extends IObject> getAffectedObjects()
    {
        return Collections.emptyList();
    }

    @Override
    protected void doExecute(IProgressMonitor monitor)
        throws Exception
    {
    }

    @Override
    protected void doUndo(IProgressMonitor monitor)
        throws Exception
    {
    }

    @Override
    protected void doRedo(IProgressMonitor monitor)
        throws Exception
    {
    }
}
