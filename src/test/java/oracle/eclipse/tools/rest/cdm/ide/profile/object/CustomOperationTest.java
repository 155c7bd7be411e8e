package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import static oracle.eclipse.tools.rest.cdm.ide.profile.object.EditorDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.rest.cdm.ide.profile.editor.Messages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** Job 8: custom operations of the sample's Department, made with the host's New and edited in their editor. */
public class CustomOperationTest
{
    private static ComplexTypeCDMProfileNode.CustomOperationsFolder folder()
    {
        return (ComplexTypeCDMProfileNode.CustomOperationsFolder) type("Department").getChildren().get(2);
    }

    private static ComplexTypeCustomOpCDMProfileNode create()
    {
        assertTrue(editor().newObject(folder(), editor().getCreateableTypes(folder()).get(0)).isOK());
        List<ComplexTypeCustomOpCDMProfileNode> operations = folder().getChildren();
        return operations.get(operations.size() - 1);
    }

    @Test
    public void newOperationIsNamedGivenAResourceAndVariablesListedAndDeleted()
    {
        ComplexTypeCustomOpCDMProfileNode operation = create();
        Shell shell = show(operation);
        enter(find(shell, Text.class, t -> true).get(0), "raise");
        assertEquals("raise", ComplexTypeCustomOpCDMProfileNode.PROPERTY_NAME.getValue(context(), operation));
        Button deleteLocal = find(shell, Button.class, b -> (b.getStyle() & SWT.CHECK) != 0).get(0);
        deleteLocal.setSelection(true);
        fire(deleteLocal, SWT.Selection);
        assertEquals(Boolean.TRUE, ComplexTypeCustomOpCDMProfileNode.PROPERTY_DELETE_LOCAL.getValue(context(), operation));
        choose(Messages.chooseRequestTitle, "getDepartment");
        click(shell, DTRTViewer.ACTION_BROWSE.getLabel());
        assertEquals("RequestObject(getDepartment)",
            String.valueOf(ComplexTypeCustomOpCDMProfileNode.PROPERTY_RESOURCE.getValue(context(), operation)));
        assertEquals("id|ATTRIBUTE|id", row(variables(shell, 0), 0));

        Table list = find(show(folder()), Table.class, t -> true).get(0);
        assertEquals("raise", row(list, 0));
        assertTrue(editor().delete(operation).isOK());
        assertEquals(0, folder().getChildren().size());
    }

    @Test
    public void nameMustBeSetAJavaNameAndUniqueInItsDataObject()
    {
        ComplexTypeCustomOpCDMProfileNode raise = create();
        set(raise, ComplexTypeCustomOpCDMProfileNode.PROPERTY_NAME, "raise");
        IObject other = create();
        try
        {
            assertEquals(oracle.eclipse.tools.rest.cdm.ide.profile.object.Messages.customOpNameNotSet, error(other, ""));
            assertTrue(error(other, "1raise"), error(other, "1raise").contains("1raise"));
            assertEquals(NLS.bind(oracle.eclipse.tools.rest.cdm.ide.profile.object.Messages.customOpNameNotUnique, "Department"),
                error(other, "raise"));
            assertTrue(ComplexTypeCustomOpCDMProfileNode.PROPERTY_NAME.validateValue(context(), other, "lower").isOK());
        }
        finally
        {
            undo(3);
        }
    }

    private static String error(IObject operation, String name)
    {
        IStatus status = ComplexTypeCustomOpCDMProfileNode.PROPERTY_NAME.validateValue(context(), operation, name);
        assertEquals(IStatus.ERROR, status.getSeverity());
        return status.getChildren()[0].getMessage();
    }
}
