// Stand-in for the host IDE framework, which no registry serves: the base of the object properties
// (cached values, validation, the set path of the set command, listeners).
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.util.IDescribable;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.StringDescriptor;
import oracle.eclipse.tools.adf.dtrt.vcommon.command.CommandImpl;
import oracle.eclipse.tools.adf.dtrt.vcommon.command.ContextCommandImpl;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.util.EContentAdapter;

/**
 * Base property. A set runs addBeforeCommands, doSetValue, handleSet and addAfterCommands, then
 * tells the listeners. Values may be cached per object (see {@link #isCacheValues()}); any change
 * of the model of a context whose values were read drops all cached values.
 *
 * @param <N> type of the objects that have this property
 */
public abstract class BaseObjectProperty<N extends IObject>
    implements IObjectProperty
{
    /**
     * The contexts whose model changes drop the caches.
     */
    private static final Map<IOEPEContext, Boolean> WATCHED_CONTEXTS =
        Collections.synchronizedMap(new WeakHashMap<IOEPEContext, Boolean>());

    /**
     * Counts the changes of the watched models; a cache of an older count is stale.
     */
    private static volatile int generation;

    private final String displayableName;
    private final List<IObjectProperty.IObjectPropertyListener> listeners =
        new CopyOnWriteArrayList<IObjectProperty.IObjectPropertyListener>();
    private final Map<IObject, Object> cache = new WeakHashMap<IObject, Object>();
    private int cacheGeneration;

    protected BaseObjectProperty(String displayableName)
    {
        this.displayableName = displayableName;
    }

    @Override
    public abstract String getLabelforWidget();

    protected String getToolTipText()
    {
        return displayableName;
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
        return externalValue;
    }

    public Object toValue(Object externalValue)
    {
        return doToValue(null, externalValue);
    }

    /**
     * @return the cached value when {@link #isCacheValues()} holds, otherwise
     *         {@link #doGetValue(IOEPEContext, IObject)}
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object getValue(IOEPEContext context, IObject object)
    {
        if (!isCacheValues() || context == null || object == null)
        {
            return doGetValue(context, (N) object);
        }
        if (WATCHED_CONTEXTS.put(context, Boolean.TRUE) == null)
        {
            watch(context);
        }
        synchronized (cache)
        {
            if (cacheGeneration != generation)
            {
                cache.clear();
                cacheGeneration = generation;
            }
            if (cache.containsKey(object))
            {
                return cache.get(object);
            }
        }
        Object value = doGetValue(context, (N) object);
        synchronized (cache)
        {
            cache.put(object, value);
        }
        return value;
    }

    /**
     * Drops the caches on every change of the context's model (with every command operation of the
     * context when it has no EMF model).
     */
    private static void watch(IOEPEContext context)
    {
        Notifier model = ObjectPropertyUtil.getModel(context);
        if (model == null)
        {
            context.addListener((executableContext, command) -> generation++);
        }
        else
        {
            model.eAdapters().add(new EContentAdapter()
            {
                @Override
                public void notifyChanged(Notification notification)
                {
                    super.notifyChanged(notification);
                    generation++;
                }
            });
        }
    }

    @Override
    public boolean isRequired(IOEPEContext context, IObject object)
    {
        return false;
    }

    @Override
    public boolean isReadOnly(IOEPEContext context, IObject object)
    {
        return false;
    }

    @Override
    public boolean isNull(IOEPEContext context, IObject object)
    {
        return getValue(context, object) == null;
    }

    @Override
    public List<?> getPossibleValues(IOEPEContext context, IObject object)
    {
        return Collections.emptyList();
    }

    @Override
    public boolean isValueRestrictedToPossibleValues()
    {
        return false;
    }

    @Override
    public boolean isMultiValued()
    {
        return false;
    }

    @Override
    public boolean isMultilineWidget()
    {
        return false;
    }

    @Override
    public IDescriptor toValueDescriptor(Object value)
    {
        return value instanceof IDescribable ? ((IDescribable) value).getDescriptor()
            : new StringDescriptor(value != null ? value.toString() : "");
    }

    /**
     * @return a descriptor whose label is the displayable name and whose tooltip is
     *         {@link #getToolTipText()}
     */
    @Override
    public BaseDescriptor getDescriptor()
    {
        return new BaseDescriptor()
        {
            @Override
            public String getLabel()
            {
                return displayableName;
            }

            @Override
            public String getToolTipText()
            {
                return BaseObjectProperty.this.getToolTipText();
            }
        };
    }

    @Override
    public IStatus validateValue(IOEPEContext context, IObject object, Object value)
    {
        MultiStatus multiStatus = new MultiStatus(DTRTUtil.PLUGIN_ID, 0, displayableName, null);
        try
        {
            validateValue(multiStatus, context, object, value);
        }
        catch (Exception e)
        {
            multiStatus.add(DTRTUtil.createErrorStatus(e));
        }
        return multiStatus;
    }

    protected void validateValue(MultiStatus multiStatus, IOEPEContext context, IObject object, Object value)
        throws Exception
    {
        ObjectPropertyUtil.validateValue(multiStatus, context, object, this, value);
    }

    /**
     * Validates the object's current value.
     */
    protected void validateCurrentValue(MultiStatus multiStatus, IOEPEContext context, N object) throws Exception
    {
        validateValue(multiStatus, context, object, getValue(context, object));
    }

    /**
     * @return whether values are cached per object
     */
    protected boolean isCacheValues()
    {
        return true;
    }

    /**
     * Drops the cached value of the object.
     */
    protected void unsetCachedValue(IObject object)
    {
        synchronized (cache)
        {
            cache.remove(object);
        }
    }

    /**
     * Tells the listeners that the object's value (and its possible values) may have changed.
     */
    protected void notifyStale(IObject object)
    {
        for (IObjectProperty.IObjectPropertyListener listener : listeners)
        {
            listener.handleStale(object, this);
        }
    }

    @Override
    public void addListener(IObjectProperty.IObjectPropertyListener listener)
    {
        listeners.add(listener);
    }

    @Override
    public void removeListener(IObjectProperty.IObjectPropertyListener listener)
    {
        listeners.remove(listener);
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

    /**
     * Host addition, the set path of the set command (SetCommandImpl records step 1 only): step 0
     * runs addBeforeCommands; step 1 doSetValue and handleSet; step 2 addAfterCommands, then
     * {@link #notifySet}.
     */
    @SuppressWarnings("unchecked")
    public void runSetStep(int step, ContextCommandImpl command, IObject object, Object oldValue, Object newValue)
        throws Exception
    {
        IOEPEExecutableContext context = command.getCommandStack();
        if (step == 0)
        {
            addBeforeCommands(context, command, (N) object, oldValue, newValue);
        }
        else if (step == 1)
        {
            doSetValue(command, (N) object, newValue);
            handleSet(command, (N) object, oldValue, newValue);
        }
        else
        {
            addAfterCommands(context, command, (N) object, oldValue, newValue);
            notifySet(context, object, oldValue, newValue);
        }
    }

    /**
     * Host addition: drops the object's cached value and tells the listeners that the value was set
     * (after the set, and after its undo and redo, with the values swapped for the undo).
     */
    public void notifySet(IOEPEExecutableContext context, IObject object, Object oldValue, Object newValue)
    {
        unsetCachedValue(object);
        for (IObjectProperty.IObjectPropertyListener listener : listeners)
        {
            listener.handleSet(context, object, this, oldValue, newValue);
        }
    }
}
