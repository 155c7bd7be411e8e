package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.choose;
import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.click;
import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import oracle.eclipse.tools.rest.cdm.ide.profile.object.AttributeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** Job 6: the attribute editor. */
public class AttributeEditorTest
{
    private static final String PERSISTED = AttributeCDMProfileNode.PROPERTY_PERSISTED.getLabelforWidget();
    private static final String KEY = AttributeCDMProfileNode.PROPERTY_KEY.getLabelforWidget();

    @Test
    public void javaNameAndTypeRefreshTheColumnAndKeysStayPersisted()
    {
        EditorTestSupport ui = new EditorTestSupport();
        try
        {
            ui.open("Department", "Attributes", "name");
            type(ui.row(AttributeCDMProfileNode.PROPERTY_JAVA_NAME.getLabelforWidget()), "title");
            assertEquals("title", AttributeCDMProfileNode.PROPERTY_JAVA_NAME.getValue(ui.editor.getContext(),
                ui.node("Department", "Attributes", "name")));
            assertEquals("TITLE", ((Text) ui.row(AttributeCDMProfileNode.PROPERTY_COLUMN_NAME.getLabelforWidget())).getText());
            CCombo columnType = ui.row(AttributeCDMProfileNode.PROPERTY_COLUMN_TYPE.getLabelforWidget());
            String text = columnType.getText();
            choose(ui.row(AttributeCDMProfileNode.PROPERTY_JAVA_TYPE.getLabelforWidget()), "java.int");
            assertNotEquals(text, columnType.getText());
            assertEquals(AttributeCDMProfileNode.PROPERTY_COLUMN_TYPE.getValue(ui.editor.getContext(),
                ui.node("Department", "Attributes", "name")), columnType.getText());
            assertFalse(((Button) ui.row(KEY)).isEnabled());
            assertFalse(((Button) ui.row(KEY)).getSelection());

            ui.open("Department", "Attributes", "id");
            assertTrue(((Button) ui.row(KEY)).getSelection());
            click(ui.row(PERSISTED));
            assertEquals(Collections.singletonList(oracle.eclipse.tools.rest.cdm.ide.profile.object.Messages.keyAttributesPersisted),
                ui.problems());
        }
        finally
        {
            ui.undo();
        }
    }

    @Test
    public void keyRuleHoldsOnlyForKeysOfPersistedTypes()
    {
        EditorTestSupport ui = new EditorTestSupport();
        try
        {
            ui.open("Employee", "Attributes", "firstName");
            click(ui.row(PERSISTED));
            assertEquals(Collections.emptyList(), ui.problems());
            ui.open("Employee");
            click(ui.row(ComplexTypeCDMProfileNode.PROPERTY_PERSISTED.getLabelforWidget()));
            ui.open("Employee", "Attributes", "id");
            click(ui.row(PERSISTED));
            assertEquals(Boolean.FALSE, AttributeCDMProfileNode.PROPERTY_PERSISTED.getValue(ui.editor.getContext(),
                ui.node("Employee", "Attributes", "id")));
            assertEquals(Collections.emptyList(), ui.problems());
        }
        finally
        {
            ui.undo();
        }
    }
}
