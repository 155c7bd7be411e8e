package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.click;
import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.items;
import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.select;
import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.type;
import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.withDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.TypeValue;
import oracle.eclipse.tools.ide.rest.profile.IProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeRuntimeOptionsCDMProfileNode;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** Job 9: the runtime options editor. */
public class RuntimeOptionsEditorTest
{
    private static final String MANAGERS = "oracle.maf.api.cdm.persistence.manager.";
    private static final String REMOTE = ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_REMOTE_PERSISTENCE_MANAGER
        .getLabelforWidget();

    @Test
    public void flagsFormatsPersistenceManagerAndSortOrder()
    {
        EditorTestSupport ui = new EditorTestSupport();
        try
        {
            ui.open("Department", "Runtime Options");
            IProfileNode options = ui.node("Department", "Runtime Options");
            click(ui.row(ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_READ_IN_BACKGROUND.getLabelforWidget()));
            assertEquals(Boolean.FALSE, ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_READ_IN_BACKGROUND
                .getValue(ui.editor.getContext(), options));
            type(ui.row(ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_PAYLOAD_DATE_FORMAT.getLabelforWidget()), "dd.MM.yyyy");
            assertEquals("dd.MM.yyyy", ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_PAYLOAD_DATE_FORMAT
                .getValue(ui.editor.getContext(), options));

            type(ui.row(REMOTE), MANAGERS + "LocalPersistenceManager");
            assertEquals(1, ui.problems().size());
            assertTrue(ui.problems().get(0).contains(MANAGERS + "RemotePersistenceManager"));
            type(ui.row(REMOTE), MANAGERS + "MCSPersistenceManager");
            assertEquals(Collections.emptyList(), ui.problems());
            assertEquals(MANAGERS + "MCSPersistenceManager", ((TypeValue) ComplexTypeRuntimeOptionsCDMProfileNode
                .PROPERTY_REMOTE_PERSISTENCE_MANAGER.getValue(ui.editor.getContext(), options)).getType().getFullyQualifiedName());

            Table sortOrder = ui.table(0);
            assertEquals(Collections.singletonList("id"), items(sortOrder));
            withDialog(() -> click(ui.link(DTRTViewer.ACTION_EDIT.getLabel())), dialog ->
            {
                EditorTestSupport.check(dialog, "name");
                EditorTestSupport.press(dialog, "OK");
            });
            assertEquals(Arrays.asList("id", "name"), items(sortOrder));
            select(sortOrder, 1);
            assertFalse(ui.link(DTRTViewer.ACTION_MOVE_DOWN.getLabel()).isEnabled());
            click(ui.link(DTRTViewer.ACTION_MOVE_UP.getLabel()));
            assertEquals(Arrays.asList("name", "id"), items(sortOrder));
            assertEquals(Arrays.asList("name", "id"), ((List<?>) ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_SORT_ORDER
                .getValue(ui.editor.getContext(), options)).stream().map(a -> ((IObject) a).getDescriptor().getLabel())
                .collect(Collectors.toList()));
        }
        finally
        {
            ui.undo();
        }
    }

    @Test
    public void unknownPersistenceManagerClassKeepsItsNameAndIsReported()
    {
        EditorTestSupport ui = new EditorTestSupport();
        try
        {
            ui.open("Employee", "Runtime Options");
            type(ui.row(REMOTE), "hr.NoSuchManager");
            assertEquals("hr.NoSuchManager", ((Text) ui.row(REMOTE)).getText());
            assertEquals(1, ui.problems().size());
            assertTrue(ui.problems().get(0).contains("hr.NoSuchManager"));
        }
        finally
        {
            ui.undo();
        }
    }
}
