/*
 * Tests the CRUD operation editor on the sample's Department. The first test browses a find-all
 * request and edits its first variable to a literal through the variables dialog. It checks the
 * result in the table and in the model, then walks undo, redo and clear. The second test checks
 * which attributes the canonical trigger attribute browser offers. operation navigates the node
 * tree by child index, and providers reads the variable providers from the model rather than the
 * table.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.ide.rest.object.restapi.IRequestObject;
import oracle.eclipse.tools.rest.cdm.ide.SampleEditorSupport;
import oracle.eclipse.tools.rest.cdm.profile.VariableValueProviders;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** The CRUD operation editor, on the CRUD operations of the sample's Department. */
public class CrudOperationTest extends SampleEditorSupport
{
    /**
     * Department's second child (index 1) holds the CRUD operations; the tests use index 0 for
     * find-all and index 2 for the operation with the trigger attribute.
     */
    private static IObject operation(int index)
    {
        return node("Department").getChildren().get(1).getChildren().get(index);
    }

    /** The variable value providers of the find-all request, read from the model. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static VariableValueProviders<?, ?> providers(IObject findAll)
    {
        // The property's value is cast to IRequestObject, and the property itself to
        // CDMProfileRequestObjectProperty to reach getVariableValueProviders. That call is given
        // the request's decorated object.
        IRequestObject request = (IRequestObject) ComplexTypeCrudCDMProfileNode.PROPERTY_FIND_ALL.getValue(context(), findAll);
        return ((CDMProfileRequestObjectProperty) ComplexTypeCrudCDMProfileNode.PROPERTY_FIND_ALL)
            .getVariableValueProviders(context(), (BaseCDMProfileNode) findAll, request.getDecoratedObject());
    }

    @Test
    public void findAllRequestIsBrowsedItsVariableEditedUndoneAndRedoneThenCleared()
    {
        IObject findAll = show(operation(0));
        // The first browse link (index 0) picks the request.
        dialogs(() -> click(link(DTRTViewer.ACTION_BROWSE.getLabel(), 0)), dialog -> pick(dialog, "getDepartments"));
        assertEquals("RequestObject(getDepartments)",
            String.valueOf(ComplexTypeCrudCDMProfileNode.PROPERTY_FIND_ALL.getValue(context(), findAll)));
        Table variables = variables();
        // Table rows read as name|source|value.
        assertEquals("name|ATTRIBUTE|name", items(variables).get(0));

        // the variables dialog: a literal value instead of the attribute
        select(variables, 0);
        // A default selection on the selected row, as on double-click or Enter, opens the
        // variables dialog.
        dialogs(() -> fire(variables, SWT.DefaultSelection), dialog ->
        {
            // The combo offering LITERAL is the source selector.
            choose(controls(dialog, CCombo.class).stream().filter(c -> c.indexOf("LITERAL") >= 0).findFirst().get(), "LITERAL");
            // The multi-line Text is the value field.
            Text value = controls(dialog, Text.class).stream().filter(t -> (t.getStyle() & SWT.MULTI) != 0).findFirst().get();
            value.setText("Sales"); // as a paste does, with no key
            press(dialog, "OK");
        });
        assertEquals("name|LITERAL|Sales", items(variables).get(0));
        // The model agrees with the table, not just the widget.
        assertEquals("Sales", providers(findAll).getVariableValueProviderPairs().get(0).getValue());
        // One undo reverts the whole dialog edit.
        undo(1);
        assertEquals("name|ATTRIBUTE|name", items(variables).get(0));
        redo();
        assertEquals("name|LITERAL|Sales", items(variables).get(0));

        // Clearing the first link removes the request.
        click(link(DTRTViewer.ACTION_CLEAR.getLabel(), 0));
        assertNull(ComplexTypeCrudCDMProfileNode.PROPERTY_FIND_ALL.getValue(context(), findAll));
        // Three undos step back over the clear, the literal edit and the browse, returning to the
        // unset request, so the value is null again.
        undo(3);
        assertNull(ComplexTypeCrudCDMProfileNode.PROPERTY_FIND_ALL.getValue(context(), findAll));
    }

    @Test
    public void canonicalTriggerAttributeOffersOnlySimpleTypedAttributes()
    {
        // This operation's second browse link (index 1) opens the trigger attribute browser.
        show(operation(2));
        List<String> offered = new ArrayList<>();
        dialogs(() -> click(link(DTRTViewer.ACTION_BROWSE.getLabel(), 1)),
            dialog -> offered.addAll(items(controls(dialog, Table.class).get(0))));
        // Department's location (a Location) and employees (Employees) are not offered
        assertEquals(List.of("id", "name", "budget", "locationId"), offered);
    }
}
