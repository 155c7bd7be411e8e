/*
 * Drives the data object editor: the persisted flag and its tree icon, the primary key choices,
 * the class name with its derived table name and Java naming checks, and the quick fix link that
 * creates relationships. Expected problem texts are built with JDT's JavaConventions at source and
 * compliance level 17, and the tests expect the pane to show those texts.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import oracle.eclipse.tools.rest.cdm.ide.SampleEditorSupport;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;

import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** The data object (complex type) editor. */
public class DataObjectEditorTest extends SampleEditorSupport
{
    private static final String CLASS_NAME = ComplexTypeCDMProfileNode.PROPERTY_CLASSNAME.getLabelforWidget();

    @Test
    public void persistedKeyClassNameAndRelationships()
    {
        ILabelProvider labels = (ILabelProvider) editor().getTreeViewer().getLabelProvider();
        ComplexTypeCDMProfileNode department = show(node("Department"));
        // Kept to show that clearing persisted changes the icon the tree's label provider returns
        // for the node.
        Image persisted = labels.getImage(department);
        click(row(ComplexTypeCDMProfileNode.PROPERTY_PERSISTED.getLabelforWidget()));
        assertEquals(Boolean.FALSE, ComplexTypeCDMProfileNode.PROPERTY_PERSISTED.getValue(context(), department));
        assertNotSame(persisted, labels.getImage(department));

        // Department offers a single primary key choice, DepartmentPK.
        assertEquals(Collections.singletonList("DepartmentPK"),
            Arrays.asList(((CCombo) row(ComplexTypeCDMProfileNode.PROPERTY_PKEY.getLabelforWidget())).getItems()));

        type(row(CLASS_NAME), "Dept");
        assertEquals("DEPT", ((Text) row(ComplexTypeCDMProfileNode.PROPERTY_TABLENAME.getLabelforWidget())).getText());
        // 1Dept is not a valid type name, and the problem shown is JDT's message for it.
        type(row(CLASS_NAME), "1Dept");
        assertTrue(problems().contains(JavaConventions.validateJavaTypeName("1Dept", "17", "17").getMessage()));

        // With every relationship already present the quick fix opens one dialog, whose label says
        // all were created; dialogs() closes it after the check.
        assertEquals(1, dialogs(() -> click(link(Messages.createRelationshipsQuickFixLabel, 0)), dialog -> assertTrue(
            controls(dialog, Label.class).stream().anyMatch(l -> l.getText().equals(
                oracle.eclipse.tools.rest.cdm.ide.util.Messages.createRelationshipsAllCreated)))).size());
        // Deleting DepartmentEmployee leaves DepartmentEmployee0; the quick fix then recreates the
        // missing one, giving two relationships, and the pane's second table lists both.
        editor().delete(node("Relationships", "DepartmentEmployee"));
        assertEquals(Collections.singletonList("DepartmentEmployee0"), children("Relationships"));
        show(department);
        click(link(Messages.createRelationshipsQuickFixLabel, 0));
        assertEquals(2, children("Relationships").size());
        assertEquals(2, table(1).getItemCount());
    }

    @Test
    public void classNameRowFollowsUndoAndWarnsOfDiscouragedNames()
    {
        show(node("Employee"));
        Text className = row(CLASS_NAME);
        // staff starts in lower case, which JDT reports only as a warning, so the form's message
        // type is WARNING while the table name still follows as STAFF.
        type(className, "staff");
        assertTrue(problems().contains(JavaConventions.validateJavaTypeName("staff", "17", "17").getMessage()));
        assertEquals(IMessageProvider.WARNING, form().getMessageType());
        assertEquals("STAFF", ((Text) row(ComplexTypeCDMProfileNode.PROPERTY_TABLENAME.getLabelforWidget())).getText());
        // Undoing the rename refreshes the same text control in place, restoring Employee and
        // EMPLOYEE with no problems left and persisted still checked.
        undo(1);
        assertSame(className, row(CLASS_NAME));
        assertEquals("Employee", className.getText());
        assertEquals("EMPLOYEE", ((Text) row(ComplexTypeCDMProfileNode.PROPERTY_TABLENAME.getLabelforWidget())).getText());
        assertEquals(Collections.emptyList(), problems());
        assertTrue(((Button) row(ComplexTypeCDMProfileNode.PROPERTY_PERSISTED.getLabelforWidget())).getSelection());
    }
}
