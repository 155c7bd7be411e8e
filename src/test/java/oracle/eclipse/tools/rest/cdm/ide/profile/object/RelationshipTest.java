/*
 * Tests the sample's two Department/Employee relationships in the folder and relationship editors
 * and through the CDMProfileUtils commands. The tests remove, recreate, rename, re-point, reverse
 * and delete relationships, and check each change through undo and redo. Other tests check what
 * reversal does to the ends, default name and keys, which foreign keys are offered once a type is
 * deselected, and name uniqueness. A further test counts listeners on shared static properties by
 * reflection, to check that closed editors leave none behind. Helpers read relationship names
 * sorted and property values as labels.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.BaseObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.profile.Cardinality;
import oracle.eclipse.tools.rest.cdm.ide.SampleEditorSupport;
import oracle.eclipse.tools.rest.cdm.ide.profile.editor.Messages;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileUtils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * The sample's relationships between Department and Employee (Department.employees, named
 * DepartmentEmployee, and Employee.department, DepartmentEmployee0), in the folder and relationship
 * editors and through the plug-in's relationship commands.
 */
public class RelationshipTest extends SampleEditorSupport
{
    private static List<RelationshipCDMProfileNode> relationships()
    {
        // The children of the Relationships node, in the node's own order.
        return node("Relationships").getChildren();
    }

    private static List<String> names()
    {
        // Sorted, so assertions do not depend on the order of the children.
        return relationships().stream().map(r -> (String) RelationshipCDMProfileNode.PROPERTY_NAME.getValue(context(), r))
            .sorted().collect(Collectors.toList());
    }

    /** The value of the property: objects by their label. */
    private static Object get(RelationshipCDMProfileNode relationship, IObjectProperty property)
    {
        // IObject values become their descriptor labels, lists become lists of labels, and
        // anything else is returned as is. For example, PROPERTY_FKEY gives ["departmentId"] and
        // PROPERTY_PRIMARY_TYPE gives "Employee".
        Object value = property.getValue(context(), relationship);
        return value instanceof IObject ? ((IObject) value).getDescriptor().getLabel() : value instanceof List
            ? ((List<?>) value).stream().map(v -> ((IObject) v).getDescriptor().getLabel()).collect(Collectors.toList()) : value;
    }

    @Test
    public void relationshipsAreRemovedCreatedEditedReversedAndDeletedInTheEditors()
    {
        show(node("Relationships"));
        // Selecting the first row and clearing removes DepartmentEmployee, leaving
        // DepartmentEmployee0.
        select(table(0), 0);
        click(link(DTRTViewer.ACTION_CLEAR.getLabel(), 0));
        assertEquals(List.of("DepartmentEmployee0"), names());
        // The quick-fix link's dialog, confirmed with OK, recreates the missing relationship.
        dialogs(() -> click(link(Messages.createRelationshipsQuickFixLabel, 0)), dialog -> press(dialog, "OK"));
        assertEquals(List.of("DepartmentEmployee", "DepartmentEmployee0"), names());

        RelationshipCDMProfileNode relationship = show(relationships().get(0));
        // The first Text in the relationship editor is its name.
        type(controls(form().getBody(), Text.class).get(0), "staff");
        assertEquals("staff", get(relationship, RelationshipCDMProfileNode.PROPERTY_NAME));
        // The second browse link (index 1) sets the parent request.
        dialogs(() -> click(link(DTRTViewer.ACTION_BROWSE.getLabel(), 1)), dialog -> pick(dialog, "getDepartment"));
        assertEquals("getDepartment", get(relationship, RelationshipCDMProfileNode.PROPERTY_PARENT_REQUEST));
        // the parent's key comes from the employee's foreign key
        assertEquals("id|ATTRIBUTE|departmentId", items(variables()).get(0));
        // After reversal the cardinality is MANY_TO_ONE.
        click(link(Messages.reverseCardinalityLabel, 0));
        assertEquals(Cardinality.MANY_TO_ONE, get(relationship, RelationshipCDMProfileNode.PROPERTY_CARDINALITY));
        // a name of the user's own survives the reversal
        assertEquals("staff", get(relationship, RelationshipCDMProfileNode.PROPERTY_NAME));

        // After the delete, six undos bring the model back to a state where both relationships
        // exist again.
        assertTrue(editor().delete(relationship).isOK());
        assertEquals(List.of("DepartmentEmployee0"), names());
        undo(6);
        assertEquals(List.of("DepartmentEmployee", "DepartmentEmployee0"), names());
    }

    @Test
    public void theCardinalityShownFollowsTheUndoAndRedoOfAReversal()
    {
        show(relationships().get(0));
        click(link(Messages.reverseCardinalityLabel, 0));
        // The editor shows the primary end's multiplicity first, so reversal turns 1 and * into *
        // and 1.
        assertEquals(List.of("*", "1"), cardinality());
        undo(1);
        assertEquals(List.of("1", "*"), cardinality());
        redo();
        assertEquals(List.of("*", "1"), cardinality());
    }

    /** The multiplicities the relationship editor shows. */
    private static List<String> cardinality()
    {
        // Keeps only labels whose whole text is 1, * or ?.
        return controls(form().getBody(), Label.class).stream().map(Label::getText).filter(text -> text.matches("[1*?]"))
            .collect(Collectors.toList());
    }

    @Test
    public void reversingSwapsTheEndsTheirLabelsAndTheDefaultNameAndResetsTheKeys()
    {
        RelationshipCDMProfileNode relationship = relationships().get(0);
        assertEquals(List.of("departmentId"), get(relationship, RelationshipCDMProfileNode.PROPERTY_FKEY));
        // This test reverses through CDMProfileUtils directly rather than through the editor link.
        assertTrue(CDMProfileUtils.reverseRelationshipCardinality(context(), editor().getSite().getShell(), relationship));
        // The default name follows the new ends: primary Employee plus foreign Department gives
        // EmployeeDepartment.
        assertEquals("EmployeeDepartment", get(relationship, RelationshipCDMProfileNode.PROPERTY_NAME));
        assertEquals(Cardinality.MANY_TO_ONE, get(relationship, RelationshipCDMProfileNode.PROPERTY_CARDINALITY));
        assertEquals(List.of("Employee", "department", "Department", "employees"), List.of(
            get(relationship, RelationshipCDMProfileNode.PROPERTY_PRIMARY_TYPE),
            get(relationship, RelationshipCDMProfileNode.PROPERTY_PRIMARY_SIDE_LABEL),
            get(relationship, RelationshipCDMProfileNode.PROPERTY_FOREIGN_TYPE),
            get(relationship, RelationshipCDMProfileNode.PROPERTY_FOREIGN_SIDE_LABEL)));
        // the primary key is the new primary type's; no Department attribute names an employee key
        assertEquals("EmployeePK", get(relationship, RelationshipCDMProfileNode.PROPERTY_PKEY));
        // The foreign key list is reset to empty.
        assertEquals(List.of(), get(relationship, RelationshipCDMProfileNode.PROPERTY_FKEY));
        // A single undo restores both the default name and the foreign key.
        undo(1);
        assertEquals("DepartmentEmployee", get(relationship, RelationshipCDMProfileNode.PROPERTY_NAME));
        assertEquals(List.of("departmentId"), get(relationship, RelationshipCDMProfileNode.PROPERTY_FKEY));
    }

    @Test
    public void aRemovalIsUndoneWithTheRelationshipsValuesAndRedone()
    {
        RelationshipCDMProfileNode relationship = relationships().get(0);
        set(relationship, RelationshipCDMProfileNode.PROPERTY_DESCRIPTION, "Who works where");
        assertTrue(CDMProfileUtils.removeRelationships(context(), editor().getSite().getShell(), List.of(relationship)));
        assertEquals(List.of("DepartmentEmployee0"), names());
        // One undo reverses the removal, and redo removes the relationship again.
        undo(1);
        assertEquals("Who works where", get(relationships().get(0), RelationshipCDMProfileNode.PROPERTY_DESCRIPTION));
        redo();
        assertEquals(List.of("DepartmentEmployee0"), names());
        // Two more undos bring both relationships back.
        undo(2);
        assertEquals(List.of("DepartmentEmployee", "DepartmentEmployee0"), names());
    }

    @Test
    public void aRelationshipWhoseForeignTypeIsNoLongerSelectedOffersNoForeignKeys()
    {
        RelationshipCDMProfileNode relationship = relationships().get(0);
        set(node("Employee"), ComplexTypeCDMProfileNode.PROPERTY_SELECTED, false);
        assertEquals(List.of(), RelationshipCDMProfileNode.PROPERTY_FKEY.getPossibleValues(context(), relationship));
    }

    @Test
    public void editorsLeaveNoListenersOnTheSharedPropertiesOnceClosed() throws Exception
    {
        show(node());
        // Counts listeners with only the profile node shown, then opens the relationship and
        // runtime options editors and returns; equal counts mean each editor removed what it
        // added.
        List<Integer> before = listeners();
        show(relationships().get(0));
        show(node("Department", "Runtime Options"));
        show(node());
        assertEquals(before, listeners());
    }

    /** The number of listeners of the properties the relationship and runtime options editors listen to. */
    private static List<Integer> listeners() throws Exception
    {
        // Reads BaseObjectProperty's private listeners field by reflection and treats its value as
        // a List.
        Field listeners = BaseObjectProperty.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        List<Integer> sizes = new ArrayList<>();
        // The three shared properties these editors listen to, checked in a fixed order so the
        // lists compare element by element.
        for (IObjectProperty property : List.of(RelationshipCDMProfileNode.PROPERTY_CARDINALITY,
            RelationshipCDMProfileNode.PROPERTY_PKEY, ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_SORT_ORDER))
        {
            sizes.add(((List<?>) listeners.get(property)).size());
        }
        return sizes;
    }

    @Test
    public void namesAreUniqueAmongTheRelationships()
    {
        // Validating the first relationship's name on the second one yields nonUniqueName for that
        // name.
        IStatus status = RelationshipCDMProfileNode.PROPERTY_NAME.validateValue(context(), relationships().get(1),
            "DepartmentEmployee");
        assertEquals(NLS.bind(oracle.eclipse.tools.ide.rest.profile.Messages.nonUniqueName, "DepartmentEmployee"),
            status.getChildren()[0].getMessage());
        // created together, the two relationships of the same types get the default name and a numbered one
        CDMProfileUtils.removeRelationships(context(), editor().getSite().getShell(), relationships());
        assertEquals(List.of(), names());
        assertTrue(CDMProfileUtils.createAllRelationships(context(), editor().getSite().getShell(),
            List.of(node("Department"), node("Employee"))));
        assertEquals(List.of("DepartmentEmployee", "DepartmentEmployee0"), names());
    }
}
