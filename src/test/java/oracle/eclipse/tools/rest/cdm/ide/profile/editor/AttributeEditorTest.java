/*
 * Drives the attribute editor in the details pane: renaming an attribute and changing its Java
 * type through the widgets, and the rule that key attributes of a persisted data object must stay
 * persisted. Rows are found by the labels the node properties give their widgets, and each change
 * goes through the editor's commands, so the inherited restore step undoes it.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.rest.cdm.ide.SampleEditorSupport;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.AttributeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** The attribute editor. */
public class AttributeEditorTest extends SampleEditorSupport
{
    /**
     * Row labels are taken from the properties, so they match the details pane without copying its
     * text.
     */
    private static final String PERSISTED = AttributeCDMProfileNode.PROPERTY_PERSISTED.getLabelforWidget();
    private static final String KEY = AttributeCDMProfileNode.PROPERTY_KEY.getLabelforWidget();

    @Test
    public void javaNameAndTypeRefreshTheColumnAndKeysStayPersisted()
    {
        AttributeCDMProfileNode name = show(node("Department", "Attributes", "name"));
        // A Java name of title derives the column name TITLE in upper case, and the pane refreshes
        // that row without the node being reselected.
        type(row(AttributeCDMProfileNode.PROPERTY_JAVA_NAME.getLabelforWidget()), "title");
        assertEquals("title", AttributeCDMProfileNode.PROPERTY_JAVA_NAME.getValue(context(), name));
        assertEquals("TITLE", ((Text) row(AttributeCDMProfileNode.PROPERTY_COLUMN_NAME.getLabelforWidget())).getText());
        CCombo columnType = row(AttributeCDMProfileNode.PROPERTY_COLUMN_TYPE.getLabelforWidget());
        // The column type before the change, kept to show that choosing a Java type updates it.
        String text = columnType.getText();
        CCombo javaType = row(AttributeCDMProfileNode.PROPERTY_JAVA_TYPE.getLabelforWidget());
        // String first, then the primitives, then the rest, Date last
        assertEquals(List.of("java.lang.String", "java.boolean", "java.double", "java.int", "java.long", "java.util.Date"),
            List.of(javaType.getItems()));
        choose(javaType, "java.int");
        assertNotEquals(text, columnType.getText());
        assertEquals(AttributeCDMProfileNode.PROPERTY_COLUMN_TYPE.getValue(context(), name), columnType.getText());
        // name is not a key, so its key check box is disabled and unchecked.
        assertFalse(((Button) row(KEY)).isEnabled());
        assertFalse(((Button) row(KEY)).getSelection());

        show(node("Department", "Attributes", "id"));
        // id is a key of Department, so unchecking its persisted box breaks the rule, and the pane
        // then shows exactly one problem, the keys-must-be-persisted message.
        assertTrue(((Button) row(KEY)).getSelection());
        click(row(PERSISTED));
        assertEquals(Collections.singletonList(oracle.eclipse.tools.rest.cdm.ide.profile.object.Messages.keyAttributesPersisted),
            problems());
    }

    @Test
    public void keyRuleHoldsOnlyForKeysOfPersistedTypes()
    {
        // firstName is not a key, so making it non-persisted raises no problem.
        show(node("Employee", "Attributes", "firstName"));
        click(row(PERSISTED));
        assertEquals(Collections.emptyList(), problems());
        show(node("Employee"));
        // Once Employee itself is not persisted, its key id may be made non-persisted too: the
        // value changes and no problem is shown.
        click(row(ComplexTypeCDMProfileNode.PROPERTY_PERSISTED.getLabelforWidget()));
        show(node("Employee", "Attributes", "id"));
        click(row(PERSISTED));
        assertEquals(Boolean.FALSE, AttributeCDMProfileNode.PROPERTY_PERSISTED.getValue(context(),
            node("Employee", "Attributes", "id")));
        assertEquals(Collections.emptyList(), problems());
    }
}
