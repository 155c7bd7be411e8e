package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.click;
import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.type;
import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.withDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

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

/** Job 5: the data object (complex type) editor. */
public class DataObjectEditorTest
{
    private static final String CLASS_NAME = ComplexTypeCDMProfileNode.PROPERTY_CLASSNAME.getLabelforWidget();

    @Test
    public void persistedKeyClassNameAndRelationships()
    {
        EditorTestSupport ui = new EditorTestSupport();
        ILabelProvider labels = (ILabelProvider) ui.editor.getTreeViewer().getLabelProvider();
        try
        {
            ui.open("Department");
            Image persisted = labels.getImage(ui.node("Department"));
            click(ui.row(ComplexTypeCDMProfileNode.PROPERTY_PERSISTED.getLabelforWidget()));
            assertEquals(Boolean.FALSE, ComplexTypeCDMProfileNode.PROPERTY_PERSISTED.getValue(ui.editor.getContext(), ui.node("Department")));
            assertNotSame(persisted, labels.getImage(ui.node("Department")));

            assertEquals(Collections.singletonList("DepartmentPK"),
                Arrays.asList(((CCombo) ui.row(ComplexTypeCDMProfileNode.PROPERTY_PKEY.getLabelforWidget())).getItems()));

            type(ui.row(CLASS_NAME), "Dept");
            assertEquals("DEPT", ((Text) ui.row(ComplexTypeCDMProfileNode.PROPERTY_TABLENAME.getLabelforWidget())).getText());
            type(ui.row(CLASS_NAME), "1Dept");
            assertTrue(ui.problems().contains(JavaConventions.validateJavaTypeName("1Dept", "17", "17").getMessage()));

            withDialog(() -> click(ui.link(Messages.createRelationshipsQuickFixLabel)), dialog -> assertTrue(EditorTestSupport
                .controls(dialog, Label.class).stream().anyMatch(l -> l.getText().equals(
                    oracle.eclipse.tools.rest.cdm.ide.util.Messages.createRelationshipsAllCreated))));
            ui.editor.delete(ui.node("Relationships", "DepartmentEmployee"));
            assertEquals(Collections.singletonList("DepartmentEmployee0"), ui.children("Relationships"));
            ui.open("Department");
            click(ui.link(Messages.createRelationshipsQuickFixLabel));
            assertEquals(2, ui.children("Relationships").size());
            assertEquals(2, ui.table(1).getItemCount());
        }
        finally
        {
            ui.undo();
        }
    }

    @Test
    public void classNameRowFollowsUndoAndWarnsOfDiscouragedNames()
    {
        EditorTestSupport ui = new EditorTestSupport();
        try
        {
            ui.open("Employee");
            Text className = ui.row(CLASS_NAME);
            type(className, "staff");
            assertTrue(ui.problems().contains(JavaConventions.validateJavaTypeName("staff", "17", "17").getMessage()));
            assertEquals(IMessageProvider.WARNING, ui.form().getMessageType());
            assertEquals("STAFF", ((Text) ui.row(ComplexTypeCDMProfileNode.PROPERTY_TABLENAME.getLabelforWidget())).getText());
            ui.editor.getContext().undo(null);
            assertSame(className, ui.row(CLASS_NAME));
            assertEquals("Employee", className.getText());
            assertEquals("EMPLOYEE", ((Text) ui.row(ComplexTypeCDMProfileNode.PROPERTY_TABLENAME.getLabelforWidget())).getText());
            assertEquals(Collections.emptyList(), ui.problems());
            assertTrue(((Button) ui.row(ComplexTypeCDMProfileNode.PROPERTY_PERSISTED.getLabelforWidget())).getSelection());
        }
        finally
        {
            if (ui.editor.getContext().canRedo())
            {
                ui.editor.getContext().redo(null);
            }
            ui.undo();
        }
    }
}
