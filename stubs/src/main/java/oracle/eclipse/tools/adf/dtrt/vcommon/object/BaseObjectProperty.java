// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.vcommon.command.CommandImpl;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;

/**
 * Base property. A set runs addBeforeCommands, doSetValue, handleSet and addAfterCommands, then
 * tells the listeners. Values may be cached per object (see {@link #isCacheValues()}).
 *
 * @param <N> type of the objects that have this property
 */
public abstract class BaseObjectProperty<N extends IObject>
    implements IObjectProperty
{
    private final String displayableName;

    protected BaseObjectProperty(String displayableName)
    {
        this.displayableName = displayableName;
    }

    @Override
    public abstract String getLabelforWidget();

    protected String getToolTipText()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public abstract Class<?> getType();

    public abstract Class<N> getObjectType();

    /**
     * Reads the value from the object, without the cache.
     */
    protected abstract Object doGetValue(IOEPEContext context, N object);

    /**
     * Writes the value; called inside the set command.
     */
    protected abstract void doSetValue(IContextCommand command, N object, Object value) throws Exception;

    /**
     * Converts an external (for example UI) value to the stored value.
     */
    protected Object doToValue(Object template, Object externalValue)
    {
        throw new UnsupportedOperationException();
    }

    public Object toValue(Object externalValue)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the cached value when {@link #isCacheValues()} holds, otherwise
     *         {@link #doGetValue(IOEPEContext, IObject)}
     */
    @Override
    public Object getValue(IOEPEContext context, IObject object)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isRequired(IOEPEContext context, IObject object)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isReadOnly(IOEPEContext context, IObject object)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isNull(IOEPEContext context, IObject object)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<?> getPossibleValues(IOEPEContext context, IObject object)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isValueRestrictedToPossibleValues()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isMultiValued()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isMultilineWidget()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public IDescriptor toValueDescriptor(Object value)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return a descriptor whose label is the displayable name and whose tooltip is
     *         {@link #getToolTipText()}
     */
    @Override
    public BaseDescriptor getDescriptor()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public IStatus validateValue(IOEPEContext context, IObject object, Object value)
    {
        throw new UnsupportedOperationException();
    }

    protected void validateValue(MultiStatus multiStatus, IOEPEContext context, IObject object, Object value)
        throws Exception
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Validates the object's current value.
     */
    protected void validateCurrentValue(MultiStatus multiStatus, IOEPEContext context, N object) throws Exception
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @return whether values are cached per object
     */
    protected boolean isCacheValues()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Drops the cached value of the object.
     */
    protected void unsetCachedValue(IObject object)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Tells the listeners that the object's value (and its possible values) may have changed.
     */
    protected void notifyStale(IObject object)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addListener(IObjectProperty.IObjectPropertyListener listener)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Hook run on every set, after {@link #doSetValue(IContextCommand, IObject, Object)}.
     */
    protected void handleSet(IContextCommand command, N object, Object oldValue, Object newValue)
    {
    }

    /**
     * Hook to add commands that run before the set.
     */
    protected void addBeforeCommands(IOEPEExecutableContext context, CommandImpl command, N object, Object oldValue,
                                     Object newValue)
    {
    }

    /**
     * Hook to add commands that run after the set.
     */
    protected void addAfterCommands(IOEPEExecutableContext context, CommandImpl command, N object, Object oldValue,
                                    Object newValue)
    {
    }
}
