/*
 * Builds the properties editor for a CDM profile attribute node. A viewer of the underlying REST
 * object sits above the inherited property fields, and read-only properties are greyed out.
 * Following the viewer's link to an object forwards that object as a selection to the editor's
 * selection listeners.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectSimplePropertyBindingHelper;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectPropertiesEditor;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.AttributeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.util.ProfileUIUtils;

import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class AttributeCDMProfileNodeEditor extends ObjectPropertiesEditor
{
    public AttributeCDMProfileNodeEditor
    (
        IRESTServiceContext         context,
        AttributeCDMProfileNode     object
    )
    {
        super(context, object, false);
    }

    @Override
    protected void addControls
    (
        IManagedForm managedForm,
        FormToolkit  toolkit,
        Composite    parent
    )
    {
        // The viewer is created before super.addControls so it renders above the property
        // controls. handleGotoObject is passed as the callback for navigating to the shown object.
        ProfileUIUtils.createRESTObjectViewer
          (
            toolkit,
            parent,
            getRESTObject(),
            this::handleGotoObject,
            Messages.attributeLabel
         );

        super.addControls(managedForm, toolkit, parent);
    }

    @Override
    protected ObjectSimplePropertyBindingHelper<?> renderObjectProperty
    (
        IManagedForm      managedForm,
        FormToolkit       toolkit,
        Composite         parent,
        IObjectProperty   objectProperty
    )
    {
        ObjectSimplePropertyBindingHelper<?> helper =
          super.renderObjectProperty(managedForm, toolkit, parent, objectProperty);

        // Read-only properties keep their widget but get the inactive-title foreground colour.
        // This cast assumes the helper's target observable is an SWT observable whose widget is a
        // Control.
        if (objectProperty.isReadOnly(getContext(), getObject()))
        {
            ISWTObservableValue uiObservable =
              (ISWTObservableValue)helper.getTargetObservableValue();

            ((Control)uiObservable.getWidget()).setForeground(
              parent.getDisplay().getSystemColor(SWT.COLOR_TITLE_INACTIVE_FOREGROUND));
        }

        return helper;
    }

    private IObject getRESTObject()
    {
        // Maps the node's decorated object back to its base object, then resolves that through the
        // REST service context. Returns null when no object is being edited, and the viewer above
        // then receives null.
        return getObject() != null ?
          ((IRESTServiceContext)getContext()).findRESTObject(
            ((AttributeCDMProfileNode)
              getObject()).getDecoratedObject().getBaseObject()) : null;
    }

    private void handleGotoObject
    (
        IObject object
    )
    {
        // Wrapping the object in a one-element selection lets listeners treat navigation like an
        // ordinary selection change.
        notifyObjectSelectionListeners(new StructuredSelection(object));
    }
}
