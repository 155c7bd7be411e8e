// Stand-in for the host IDE framework, which no registry serves: factories of property rows.
package oracle.eclipse.tools.adf.dtrt.vcommon.object.ui;

import java.util.Collection;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DescribableViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.TextViewer;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.StringDescriptor;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectSimplePropertyBindingHelper;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectSimplePropertyObservableValue;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.TypeValue;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Factories of property rows (a label and a value control bound to a property of an object) and
 * the helpers they use. The rows are returned unbound: the editor binds them with
 * {@link ObjectPropertiesEditor#addBindingHelper}. A read-only property gets a control that cannot
 * change it.
 */
public final class ObjectPropertyUIUtil
{
    private ObjectPropertyUIUtil()
    {
    }

    /**
     * A row whose value is a hyperlink showing the label and image of the value (the link's href
     * is the value), followed by the action links. Actions run through the executor; the
     * enablement handler, if any, decides their enablement.
     */
    @SuppressWarnings("rawtypes")
    public static ObjectSimplePropertyBindingHelper<IObservableValue> createDescribableViewerRow
    (
        IOEPEExecutableContext                        context,
        IObject                                       object,
        IObjectProperty                               objectProperty,
        FormToolkit                                   toolkit,
        Composite                                     parent,
        IHyperlinkListener                            hyperlinkListener,
        BasicViewerActionExecutor                     executor,
        DTRTViewer.IViewerActionEnablementHandler     enablementHandler,
        DTRTViewer.IViewerAction...                   actions
    )
    {
        createLabel(toolkit, parent, objectProperty);
        DescribableViewer viewer = new DescribableViewer();
        if (hyperlinkListener != null)
        {
            viewer.addHyperlinkListener(hyperlinkListener);
        }
        viewer.setActionEnablementHandler(enablementHandler);
        DTRTUIUtil.applyGrabHorizontallyGridData(viewer.createControl(toolkit, parent, actions));
        return new ObjectSimplePropertyBindingUIHelper<IObservableValue>(DTRTViewer.observeInput(viewer, executor),
            new ObjectSimplePropertyObservableValue(context, object, objectProperty));
    }

    /**
     * A row whose value is a {@link TextViewer} labelled by the label provider (by default the
     * property's value labels): a CCombo of the possible values when the property has some or
     * restricts its values to them (read-only then), a multi-line Text for a multi-line property, a
     * read-only Text for a list value, otherwise a Text.
     */
    public static ObjectSimplePropertyBindingHelper<?> createTextViewerRow
    (
        IOEPEExecutableContext                        context,
        IObject                                       object,
        IObjectProperty                               objectProperty,
        FormToolkit                                   toolkit,
        Composite                                     parent,
        ILabelProvider                                labelProvider,
        BasicViewerActionExecutor                     executor,
        DTRTViewer.IViewerActionEnablementHandler     enablementHandler,
        DTRTViewer.IViewerAction...                   actions
    )
    {
        createLabel(toolkit, parent, objectProperty);
        TextViewer viewer = new TextViewer();
        viewer.setLabelProvider(labelProvider != null ? labelProvider : new ObjectPropertyValueLabelProvider(objectProperty));
        viewer.setActionEnablementHandler(enablementHandler);
        List<?> values = objectProperty.isMultiValued() ? null : objectProperty.getPossibleValues(context, object);
        boolean readOnly = objectProperty.isReadOnly(context, object) || objectProperty.isMultiValued();
        boolean combo = values != null && (objectProperty.isValueRestrictedToPossibleValues() || !values.isEmpty());
        int style = objectProperty.isValueRestrictedToPossibleValues() || readOnly ? SWT.READ_ONLY : SWT.NONE;
        Control control = viewer.createControl(toolkit, parent, objectProperty.isMultilineWidget()
            ? style | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL : style, combo, actions);
        control.setToolTipText(objectProperty.getDescriptor().getToolTipText());
        control.setEnabled(!combo || !readOnly);
        if (combo)
        {
            viewer.setValues(values);
        }
        return new ObjectSimplePropertyBindingUIHelper<IObservableValue<Object>>(DTRTViewer.observeInput(viewer, executor),
            new ObjectSimplePropertyObservableValue(context, object, objectProperty));
    }

    /**
     * A row with a label and a check button bound to a Boolean property.
     */
    public static ObjectSimplePropertyBindingHelper<?> createCheckRow
    (
        IOEPEExecutableContext  context,
        IObject                 object,
        IObjectProperty         objectProperty,
        FormToolkit             toolkit,
        Composite               parent
    )
    {
        createLabel(toolkit, parent, objectProperty);
        Button button = toolkit.createButton(parent, null, SWT.CHECK);
        button.setToolTipText(objectProperty.getDescriptor().getToolTipText());
        button.setEnabled(!objectProperty.isReadOnly(context, object));
        return new ObjectSimplePropertyBindingHelper<IObservableValue<Boolean>>(
            WidgetProperties.buttonSelection().observe(button), new ObjectSimplePropertyObservableValue(context, object,
                                                                                                       objectProperty));
    }

    /**
     * A bare {@link TextViewer} whose control is a Text, with the action links.
     */
    public static TextViewer createTextViewer
    (
        FormToolkit                   toolkit,
        Composite                     parent,
        DTRTViewer.IViewerAction[]    actions
    )
    {
        TextViewer viewer = new TextViewer();
        DTRTUIUtil.applyGrabHorizontallyGridData(viewer.createControl(toolkit, parent, SWT.NONE, false, actions));
        return viewer;
    }

    private static void createLabel(FormToolkit toolkit, Composite parent, IObjectProperty objectProperty)
    {
        String text = objectProperty.getLabelforWidget();
        Label label = toolkit.createLabel(parent, text != null ? text : ""); //$NON-NLS-1$
        label.setToolTipText(objectProperty.getDescriptor().getToolTipText());
        GridDataFactory.swtDefaults().align(SWT.BEGINNING, objectProperty.isMultilineWidget() ? SWT.BEGINNING : SWT.CENTER)
            .applyTo(label);
    }

    /**
     * Runs the actions of a viewer row. Actions it leaves unhandled get the default handling:
     * selection and modify push the viewer's input into the model.
     */
    public static class BasicViewerActionExecutor
    {
        public BasicViewerActionExecutor()
        {
        }

        /**
         * Runs the action through {@link #doExecuteAction}; a failure is shown to the user.
         *
         * @return true if the action was handled.
         */
        public boolean executeAction(DTRTViewer viewer, DTRTViewer.IViewerAction action)
        {
            try
            {
                return doExecuteAction(viewer, action);
            }
            catch (Exception e)
            {
                ErrorDialog.openError(viewer.getShell(), action.getLabel(), null, DTRTUtil.createErrorStatus(e));
                return true;
            }
        }

        /**
         * @return true if the action was handled, false to leave it to the default handling (this
         *         implementation leaves every action to it)
         */
        protected boolean doExecuteAction(DTRTViewer viewer, DTRTViewer.IViewerAction action) throws Exception
        {
            return false;
        }
    }

    /**
     * The executor of read-only link rows: it handles every action by doing nothing, so the row
     * never changes the model.
     */
    public static class BasicURIViewerActionExecutor extends BasicViewerActionExecutor
    {
        public BasicURIViewerActionExecutor()
        {
        }

        @Override
        protected boolean doExecuteAction(DTRTViewer viewer, DTRTViewer.IViewerAction action) throws Exception
        {
            return true;
        }
    }

    /**
     * Labels a value of a property through its descriptor: text, image and tooltip.
     */
    public static class ObjectPropertyValueLabelProvider extends ColumnLabelProvider
    {
        private final IObjectProperty objectProperty;

        public ObjectPropertyValueLabelProvider(IObjectProperty objectProperty)
        {
            this.objectProperty = objectProperty;
        }

        /**
         * The descriptor of the value: the property's, or one labelled with the value's text for
         * no value, a string, a Java type or a list.
         */
        protected IDescriptor getDescriptor(Object value)
        {
            return value == null || value instanceof String || value instanceof TypeValue || value instanceof Collection
                ? new StringDescriptor(new ObjectSimplePropertyBindingHelper.ModelToStringConverter(objectProperty)
                    .convert(value))
                : objectProperty.toValueDescriptor(value);
        }

        @Override
        public String getText(Object element)
        {
            String label = getDescriptor(element).getLabel();
            return label != null ? label : ""; //$NON-NLS-1$
        }

        @Override
        public Image getImage(Object element)
        {
            Object image = getDescriptor(element).getImage();
            return image instanceof Image ? (Image) image : null;
        }

        @Override
        public String getToolTipText(Object element)
        {
            return getDescriptor(element).getToolTipText();
        }
    }
}
