/*
 * Drives a data object's runtime options editor: the read-in-background flag, the payload date
 * format, the remote persistence manager class, and the sort order table with its edit and move
 * links. The persistence manager row resolves the typed name to a type and shows a problem when
 * the class is not accepted, while the text keeps what was typed.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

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
import oracle.eclipse.tools.rest.cdm.ide.SampleEditorSupport;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeRuntimeOptionsCDMProfileNode;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** The runtime options editor. */
public class RuntimeOptionsEditorTest extends SampleEditorSupport
{
    /**
     * Package prefix of the persistence manager classes typed below.
     */
    private static final String MANAGERS = "oracle.maf.api.cdm.persistence.manager.";
    private static final String REMOTE = ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_REMOTE_PERSISTENCE_MANAGER
        .getLabelforWidget();

    @Test
    public void flagsFormatsPersistenceManagerAndSortOrder()
    {
        IObject options = show(node("Department", "Runtime Options"));
        // Read in background starts checked, so one click clears it.
        click(row(ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_READ_IN_BACKGROUND.getLabelforWidget()));
        assertEquals(Boolean.FALSE, ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_READ_IN_BACKGROUND.getValue(context(), options));
        type(row(ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_PAYLOAD_DATE_FORMAT.getLabelforWidget()), "dd.MM.yyyy");
        assertEquals("dd.MM.yyyy", ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_PAYLOAD_DATE_FORMAT.getValue(context(), options));

        // LocalPersistenceManager is rejected with one problem whose text names
        // RemotePersistenceManager; MCSPersistenceManager is then accepted with no problem.
        type(row(REMOTE), MANAGERS + "LocalPersistenceManager");
        assertEquals(1, problems().size());
        assertTrue(problems().get(0).contains(MANAGERS + "RemotePersistenceManager"));
        type(row(REMOTE), MANAGERS + "MCSPersistenceManager");
        assertEquals(Collections.emptyList(), problems());
        // The accepted value is stored as a TypeValue resolved to the fully qualified class.
        assertEquals(MANAGERS + "MCSPersistenceManager", ((TypeValue) ComplexTypeRuntimeOptionsCDMProfileNode
            .PROPERTY_REMOTE_PERSISTENCE_MANAGER.getValue(context(), options)).getType().getFullyQualifiedName());

        Table sortOrder = table(0);
        // Department sorts by id alone at first; the edit dialog adds name after it.
        assertEquals(Collections.singletonList("id"), items(sortOrder));
        dialogs(() -> click(link(DTRTViewer.ACTION_EDIT.getLabel(), 0)), dialog -> pick(dialog, "name"));
        assertEquals(Arrays.asList("id", "name"), items(sortOrder));
        select(sortOrder, 1);
        // With the last row selected move down is disabled; move up swaps the two rows, and the
        // stored sort order follows the table.
        assertFalse(link(DTRTViewer.ACTION_MOVE_DOWN.getLabel(), 0).isEnabled());
        click(link(DTRTViewer.ACTION_MOVE_UP.getLabel(), 0));
        assertEquals(Arrays.asList("name", "id"), items(sortOrder));
        assertEquals(Arrays.asList("name", "id"), ((List<?>) ComplexTypeRuntimeOptionsCDMProfileNode.PROPERTY_SORT_ORDER
            .getValue(context(), options)).stream().map(a -> ((IObject) a).getDescriptor().getLabel())
            .collect(Collectors.toList()));
    }

    @Test
    public void unknownPersistenceManagerClassKeepsItsNameAndIsReported()
    {
        show(node("Employee", "Runtime Options"));
        // A class that cannot be found keeps its typed name in the text and is reported by one
        // problem naming it.
        type(row(REMOTE), "hr.NoSuchManager");
        assertEquals("hr.NoSuchManager", ((Text) row(REMOTE)).getText());
        assertEquals(1, problems().size());
        assertTrue(problems().get(0).contains("hr.NoSuchManager"));
    }
}
