/*
 * Tests custom operations of the sample's Department, held in its third child folder. create makes
 * each one through the editor's newObject with the folder's first creatable type and returns the
 * folder's last child. The first test sets a new operation's name, delete-local flag and resource.
 * It checks the variables listed for the resource, then checks the folder's table and deletes the
 * operation. The second test checks name validation through error, which expects an ERROR status
 * and returns its first child's message.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.rest.cdm.ide.SampleEditorSupport;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** Custom operations of the sample's Department, made with the host's New and edited in their editor. */
public class CustomOperationTest extends SampleEditorSupport
{
    private static ComplexTypeCDMProfileNode.CustomOperationsFolder folder()
    {
        // Department's third child (index 2) is the custom operations folder.
        return (ComplexTypeCDMProfileNode.CustomOperationsFolder) node("Department").getChildren().get(2);
    }

    private static ComplexTypeCustomOpCDMProfileNode create()
    {
        // The new operation is taken as the folder's last child, so it is assumed to be appended.
        assertTrue(editor().newObject(folder(), editor().getCreateableTypes(folder()).get(0)).isOK());
        List<ComplexTypeCustomOpCDMProfileNode> operations = folder().getChildren();
        return operations.get(operations.size() - 1);
    }

    @Test
    public void newOperationIsNamedGivenAResourceAndVariablesListedAndDeleted()
    {
        ComplexTypeCustomOpCDMProfileNode operation = show(create());
        // The first Text in the form is the name field.
        type(controls(form().getBody(), Text.class).get(0), "raise");
        assertEquals("raise", ComplexTypeCustomOpCDMProfileNode.PROPERTY_NAME.getValue(context(), operation));
        // The first check box in the form sets PROPERTY_DELETE_LOCAL.
        click(controls(form().getBody(), Button.class).stream().filter(b -> (b.getStyle() & SWT.CHECK) != 0).findFirst().get());
        assertEquals(Boolean.TRUE, ComplexTypeCustomOpCDMProfileNode.PROPERTY_DELETE_LOCAL.getValue(context(), operation));
        dialogs(() -> click(link(DTRTViewer.ACTION_BROWSE.getLabel(), 0)), dialog -> pick(dialog, "getDepartment"));
        assertEquals("RequestObject(getDepartment)",
            String.valueOf(ComplexTypeCustomOpCDMProfileNode.PROPERTY_RESOURCE.getValue(context(), operation)));
        // Picking getDepartment lists its id variable, mapped to the attribute id.
        assertEquals("id|ATTRIBUTE|id", items(variables()).get(0));

        show(folder());
        // The folder's table lists the operation by name.
        assertEquals("raise", items(table(0)).get(0));
        assertTrue(editor().delete(operation).isOK());
        // One delete empties the folder, so the sample starts with no custom operations.
        assertEquals(0, folder().getChildren().size());
    }

    @Test
    public void nameMustBeSetAJavaNameAndUniqueInItsDataObject()
    {
        set(create(), ComplexTypeCustomOpCDMProfileNode.PROPERTY_NAME, "raise");
        IObject other = create();
        // An empty name reports customOpNameNotSet.
        assertEquals(Messages.customOpNameNotSet, error(other, ""));
        // A name starting with a digit is rejected with a message that quotes it.
        assertTrue(error(other, "1raise"), error(other, "1raise").contains("1raise"));
        // The message for a duplicate name names the data object, Department.
        assertEquals(NLS.bind(Messages.customOpNameNotUnique, "Department"),
            error(other, "raise"));
        // A distinct name that is a valid Java name validates OK.
        assertTrue(ComplexTypeCustomOpCDMProfileNode.PROPERTY_NAME.validateValue(context(), other, "lower").isOK());
    }

    private static String error(IObject operation, String name)
    {
        // The errors are read from the status's first child, so validateValue returns a status
        // with children.
        IStatus status = ComplexTypeCustomOpCDMProfileNode.PROPERTY_NAME.validateValue(context(), operation, name);
        assertEquals(IStatus.ERROR, status.getSeverity());
        return status.getChildren()[0].getMessage();
    }
}
