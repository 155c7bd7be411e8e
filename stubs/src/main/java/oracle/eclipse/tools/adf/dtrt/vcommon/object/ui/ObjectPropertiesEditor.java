// Stand-in for the host IDE framework, which no registry serves: the form of the properties of an
// object, bound to it both ways.
package oracle.eclipse.tools.adf.dtrt.vcommon.object.ui;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.context.AbstractUIObjectEditor;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.TextViewer;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectPropertyUtil;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectSimplePropertyBindingHelper;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectSimplePropertyObservableValue;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.IObserving;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.databinding.swt.ISWTObservable;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A form of the properties of an object: one label and value row per property, bound to the
 * object. {@link #createControl} creates a Composite with a 2-column GridLayout and calls
 * {@link #addControls} on it. A widget change sets the value through a set command on the context;
 * after every command operation of the context the rows show the values and possible values again,
 * and each row's validation problem is shown on its control by the form's message manager.
 */
public class ObjectPropertiesEditor extends AbstractUIObjectEditor
{
    private final List<ObjectSimplePropertyBindingHelper<?>> helpers = new ArrayList<ObjectSimplePropertyBindingHelper<?>>();
    private DataBindingContext dataBindingContext = new DataBindingContext();
    private IManagedForm managedForm;

    public ObjectPropertiesEditor
    (
        IOEPEExecutableContext  context,
        IObject                 object,
        boolean                 flag
    )
    {
        super(context, object);
    }

    @Override
    public Control createControl
    (
        IManagedForm managedForm,
        FormToolkit  toolkit,
        Composite    parent
    )
    {
        this.managedForm = managedForm;
        Composite composite = createComposite(toolkit, parent);
        composite.setLayout(new GridLayout(2, false));
        if (parent.getLayout() instanceof GridLayout)
        {
            composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        }
        addControls(managedForm, toolkit, composite);
        listenToContext();
        updateRows();
        return composite;
    }

    /**
     * Updates the bindings and the rendered rows from the object, and lays the form out again
     * (rows may have been shown, hidden or resized).
     */
    @Override
    public void refresh()
    {
        updateRows();
        dataBindingContext.updateTargets();
        if (getComposite() != null && !getComposite().isDisposed() && getComposite().getSize().x > 0)
        {
            getComposite().layout(true, true);
            managedForm.reflow(true);
        }
    }

    /**
     * Reloads the possible values of the combo rows, fires the changes of the values and shows the
     * rows' validation.
     */
    @Override
    protected void handleContextChange()
    {
        updateRows();
    }

    private void updateRows()
    {
        if (getComposite() == null || getComposite().isDisposed())
        {
            return;
        }
        for (ObjectSimplePropertyBindingHelper<?> helper : new ArrayList<ObjectSimplePropertyBindingHelper<?>>(helpers))
        {
            ObjectSimplePropertyObservableValue value = helper.getObjectObservableValue();
            Object target = helper.getTargetObservableValue();
            if (target instanceof IObserving && ((IObserving) target).getObserved() instanceof TextViewer)
            {
                IObjectProperty property = value.getObjectProperty();
                if (!property.isMultiValued())
                {
                    ((TextViewer) ((IObserving) target).getObserved()).setValues(property.getPossibleValues(getContext(), getObject()));
                }
            }
            value.update();
            Widget widget = getFirstWidget(helper);
            IStatus status = DTRTUtil.getLeafStatus(value.validate());
            if (managedForm != null && widget instanceof Control && !widget.isDisposed())
            {
                if (status.isOK())
                {
                    managedForm.getMessageManager().removeMessage(helper, (Control) widget);
                }
                else
                {
                    managedForm.getMessageManager().addMessage(helper, status.getMessage(), null,
                        status.matches(IStatus.ERROR) ? IMessageProvider.ERROR
                            : status.matches(IStatus.WARNING) ? IMessageProvider.WARNING : IMessageProvider.INFORMATION,
                        (Control) widget);
                }
            }
        }
    }

    @Override
    public void dispose()
    {
        if (managedForm != null && !managedForm.getForm().isDisposed())
        {
            managedForm.getMessageManager().removeAllMessages();
        }
        dataBindingContext.dispose();
        for (ObjectSimplePropertyBindingHelper<?> helper : helpers)
        {
            helper.getObjectObservableValue().dispose();
            ((IObservableValue<?>) helper.getTargetObservableValue()).dispose();
        }
        helpers.clear();
        super.dispose();
    }

    /**
     * Renders each property of the object that {@link #shouldRender} accepts, in order, with
     * {@link #renderObjectProperty}.
     */
    protected void addControls
    (
        IManagedForm managedForm,
        FormToolkit  toolkit,
        Composite    parent
    )
    {
        for (IObjectProperty objectProperty : ObjectPropertyUtil.getObjectProperties(getObject()))
        {
            if (objectProperty != null && shouldRender(objectProperty))
            {
                renderObjectProperty(managedForm, toolkit, parent, objectProperty);
            }
        }
    }

    /**
     * Renders the label and value row of the property (a check box for a Boolean, otherwise a
     * {@link ObjectPropertyUIUtil#createTextViewerRow text viewer row} reporting selection and
     * modify), registers its binding helper and returns it.
     */
    protected ObjectSimplePropertyBindingHelper<?> renderObjectProperty
    (
        IManagedForm      managedForm,
        FormToolkit       toolkit,
        Composite         parent,
        IObjectProperty   objectProperty
    )
    {
        return addBindingHelper(objectProperty.getType() == Boolean.class
            ? ObjectPropertyUIUtil.createCheckRow(getContext(), getObject(), objectProperty, toolkit, parent)
            : ObjectPropertyUIUtil.createTextViewerRow(getContext(), getObject(), objectProperty, toolkit, parent, null,
                new ObjectPropertyUIUtil.BasicViewerActionExecutor(), null, DTRTViewer.ACTION_SELECTION,
                DTRTViewer.ACTION_MODIFY));
    }

    /**
     * Whether the property gets a row: every property does.
     */
    protected boolean shouldRender(IObjectProperty objectProperty)
    {
        return true;
    }

    /**
     * Binds the helper in the editor's binding context and records it, once; returns it.
     */
    protected ObjectSimplePropertyBindingHelper<?> addBindingHelper(ObjectSimplePropertyBindingHelper<?> helper)
    {
        if (!helpers.contains(helper))
        {
            helpers.add(helper);
            helper.bind(dataBindingContext);
        }
        return helper;
    }

    /**
     * The value control of the helper's row.
     */
    protected Widget getFirstWidget(ObjectSimplePropertyBindingHelper<?> helper)
    {
        Object target = helper.getTargetObservableValue();
        return target instanceof ISWTObservable ? ((ISWTObservable) target).getWidget() : null;
    }

    /**
     * The value control of the row of the property.
     */
    protected Widget getFirstWidget(IObjectProperty objectProperty)
    {
        for (ObjectSimplePropertyBindingHelper<?> helper : helpers)
        {
            if (helper.getObjectObservableValue().getObjectProperty() == objectProperty)
            {
                return getFirstWidget(helper);
            }
        }
        return null;
    }

    protected DataBindingContext getDataBindingContext()
    {
        return dataBindingContext;
    }
}
