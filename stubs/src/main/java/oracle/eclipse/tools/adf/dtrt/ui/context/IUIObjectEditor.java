// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.ui.context;

import oracle.eclipse.tools.adf.dtrt.object.IObject;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * The editor of one object, shown by the host in a details pane. Profile managers return one for
 * each node that can be edited.
 */
public interface IUIObjectEditor
{
    /**
     * Creates the editor's controls in the parent.
     */
    Control createControl(IManagedForm managedForm, FormToolkit toolkit, Composite parent);

    /**
     * The edited object.
     */
    IObject getObject();

    /**
     * Updates the controls from the edited object.
     */
    void refresh();

    /**
     * Releases the editor's controls and listeners.
     */
    void dispose();

    /**
     * Registers a listener told when the editor asks to navigate to other objects.
     */
    void addObjectSelectionListener(ISelectionChangedListener listener);
}
