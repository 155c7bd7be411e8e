// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.object.ui;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.TextViewer;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectSimplePropertyBindingHelper;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Factories of property rows (a label and a value control bound to a property of an object) and
 * the helpers they use.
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
        throw new UnsupportedOperationException();
    }

    /**
     * A row whose value is a {@link TextViewer} (a CCombo when the property restricts its values)
     * labelled by the label provider.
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
        throw new UnsupportedOperationException();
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
        throw new UnsupportedOperationException();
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
        throw new UnsupportedOperationException();
    }

    /**
     * Runs the actions of a viewer row. Selection and modify push the edited input into the
     * model.
     */
    public static class BasicViewerActionExecutor
    {
        public BasicViewerActionExecutor()
        {
        }

        /**
         * Runs the action through {@link #doExecuteAction}, reporting any exception.
         *
         * @return true if the action was handled.
         */
        public boolean executeAction(DTRTViewer viewer, DTRTViewer.IViewerAction action)
        {
            throw new UnsupportedOperationException();
        }

        /**
         * @return true if the action was handled, false to leave it to the default handling.
         */
        protected boolean doExecuteAction(DTRTViewer viewer, DTRTViewer.IViewerAction action) throws Exception
        {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * The executor of read-only link rows.
     */
    public static class BasicURIViewerActionExecutor extends BasicViewerActionExecutor
    {
        public BasicURIViewerActionExecutor()
        {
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
         * The descriptor of the value.
         */
        protected IDescriptor getDescriptor(Object value)
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getText(Object element)
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Image getImage(Object element)
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getToolTipText(Object element)
        {
            throw new UnsupportedOperationException();
        }
    }
}
