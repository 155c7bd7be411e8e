// Stand-in for the host IDE framework, which no registry serves: the command setting a property of
// an object, undone and redone through the EMF changes it recorded.
package oracle.eclipse.tools.adf.dtrt.vcommon.command;

import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.context.command.ISetCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.BaseObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectPropertyUtil;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;
import org.eclipse.osgi.util.NLS;

/**
 * Sets a property of an object to a value through the property's set path. The before and after
 * commands the property adds undo and redo themselves; this command records the EMF changes of
 * doSetValue and handleSet in the context's resource set and undoes and redoes them with
 * {@link ChangeDescription#applyAndReverse()}, telling the property's listeners of each.
 */
public class SetCommandImpl
    extends ContextCommandImpl
    implements ISetCommand
{
    private IObject object;
    private IObjectProperty property;
    private Object value;
    private Object oldValue;
    private ChangeDescription changeDescription;

    public SetCommandImpl(IOEPEExecutableContext context)
    {
        super(context);
    }

    @Override
    public void setObject(IObject object)
    {
        this.object = object;
    }

    @Override
    public void setProperty(IObjectProperty property)
    {
        this.property = property;
    }

    @Override
    public void setValue(Object value)
    {
        this.value = value;
    }

    @Override
    public Object getValue()
    {
        return value;
    }

    /**
     * @return "Set" and the property's label
     */
    @Override
    public String getLabel()
    {
        return NLS.bind("Set {0}", property != null ? property.getDescriptor().getLabel() : "");
    }

    @Override
    public List<? extends IObject> getAffectedObjects()
    {
        return object != null ? Collections.singletonList(object) : Collections.<IObject>emptyList();
    }

    @Override
    public void dispose()
    {
        object = null;
        property = null;
        value = null;
        oldValue = null;
        changeDescription = null;
        super.dispose();
    }

    @Override
    protected void doExecute(IProgressMonitor monitor) throws Exception
    {
        BaseObjectProperty<?> setProperty = (BaseObjectProperty<?>) property;
        oldValue = setProperty.getValue(getCommandStack(), object);
        setProperty.runSetStep(0, this, object, oldValue, value);
        ChangeRecorder recorder = new ChangeRecorder();
        Notifier model = ObjectPropertyUtil.getModel(getCommandStack());
        recorder.beginRecording(model != null ? Collections.singleton(model) : Collections.emptySet());
        try
        {
            setProperty.runSetStep(1, this, object, oldValue, value);
        }
        finally
        {
            changeDescription = recorder.endRecording();
            recorder.dispose();
        }
        setProperty.runSetStep(2, this, object, oldValue, value);
    }

    @Override
    protected void doUndo(IProgressMonitor monitor) throws Exception
    {
        changeDescription.applyAndReverse();
        ((BaseObjectProperty<?>) property).notifySet(getCommandStack(), object, value, oldValue);
    }

    @Override
    protected void doRedo(IProgressMonitor monitor) throws Exception
    {
        changeDescription.applyAndReverse();
        ((BaseObjectProperty<?>) property).notifySet(getCommandStack(), object, oldValue, value);
    }
}
