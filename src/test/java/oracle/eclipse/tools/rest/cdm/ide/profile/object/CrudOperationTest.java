package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import static oracle.eclipse.tools.rest.cdm.ide.profile.object.EditorDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.ide.rest.object.restapi.IRequestObject;
import oracle.eclipse.tools.rest.cdm.ide.profile.editor.Messages;
import oracle.eclipse.tools.rest.cdm.profile.VariableValueProviders;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** Job 7: the CRUD operation editor, on the CRUD operations of the sample's Department. */
public class CrudOperationTest
{
    private static IObject operation(int index)
    {
        return type("Department").getChildren().get(1).getChildren().get(index);
    }

    /** The variable value providers of the find-all request, read from the model. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static VariableValueProviders<?, ?> providers(IObject findAll)
    {
        IRequestObject request = (IRequestObject) ComplexTypeCrudCDMProfileNode.PROPERTY_FIND_ALL.getValue(context(), findAll);
        return ((CDMProfileRequestObjectProperty) ComplexTypeCrudCDMProfileNode.PROPERTY_FIND_ALL)
            .getVariableValueProviders(context(), (BaseCDMProfileNode) findAll, request.getDecoratedObject());
    }

    @Test
    public void findAllRequestIsBrowsedItsVariableEditedUndoneAndRedoneThenCleared()
    {
        IObject findAll = operation(0);
        Shell shell = show(findAll);
        choose(Messages.chooseRequestTitle, "getDepartments");
        click(shell, DTRTViewer.ACTION_BROWSE.getLabel());
        assertEquals("RequestObject(getDepartments)",
            String.valueOf(ComplexTypeCrudCDMProfileNode.PROPERTY_FIND_ALL.getValue(context(), findAll)));
        Table variables = variables(shell, 0);
        assertEquals("name|ATTRIBUTE|name", row(variables, 0));

        // the variables dialog: a literal value instead of the attribute
        variables.setSelection(0);
        fire(variables, SWT.Selection);
        onDialog(Messages.editVariableDialogTitle, dialog ->
        {
            CCombo providers = find(dialog, CCombo.class, c -> c.indexOf("LITERAL") >= 0).get(0);
            providers.select(providers.indexOf("LITERAL"));
            fire(providers, SWT.Selection);
            Text value = find(dialog, Text.class, t -> (t.getStyle() & SWT.MULTI) != 0).get(0);
            value.setText("Sales");
            fire(value, SWT.KeyUp);
            ok(dialog);
        });
        fire(variables, SWT.DefaultSelection);
        assertEquals("name|LITERAL|Sales", row(variables, 0));
        assertEquals("Sales", providers(findAll).getVariableValueProviderPairs().get(0).getValue());
        undo(1);
        assertEquals("name|ATTRIBUTE|name", row(variables, 0));
        redo();
        assertEquals("name|LITERAL|Sales", row(variables, 0));

        click(shell, DTRTViewer.ACTION_CLEAR.getLabel());
        assertNull(ComplexTypeCrudCDMProfileNode.PROPERTY_FIND_ALL.getValue(context(), findAll));
        undo(3);
        assertNull(ComplexTypeCrudCDMProfileNode.PROPERTY_FIND_ALL.getValue(context(), findAll));
    }

    @Test
    public void canonicalTriggerAttributeOffersOnlySimpleTypedAttributes()
    {
        Shell shell = show(operation(2));
        List<String> offered = new ArrayList<>();
        onDialog(Messages.chooseAttributeTitle, dialog ->
        {
            for (TableItem item : find(dialog, Table.class, t -> true).get(0).getItems())
            {
                offered.add(item.getText());
            }
            dialog.close();
        });
        click(shell, DTRTViewer.ACTION_BROWSE.getLabel(), 1);
        // Department's location (a Location) and employees (Employees) are not offered
        assertEquals(List.of("id", "name", "budget", "locationId"), offered);
    }
}
