/*
 * Drives the domain editor in the details pane: the target project and source folder, the
 * overwrite flag, the data object package check, and browsing, clearing and opening data objects
 * through the table's links. The first test adds a source folder named generated to the service's
 * project classpath to show that the source folder list is refilled. In finally it sets back the
 * raw classpath and deletes the folder, since those changes are not editor commands and the
 * inherited restore does not undo them. Dialogs opened by the Browse link are answered through
 * dialogs() with pick.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.rest.cdm.ide.SampleEditorSupport;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.DomainCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.profile.DomainCDMProfileObject;

import org.eclipse.core.resources.IFolder;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.junit.Test;

/** The domain (data model) editor. */
public class DomainEditorTest extends SampleEditorSupport
{
    private static final String PROJECT = DomainCDMProfileNode.PROPERTY_GEN_TARGET_PROJECT.getLabelforWidget();
    private static final String SOURCE = DomainCDMProfileNode.PROPERTY_GEN_TARGET_SOURCE_NAME.getLabelforWidget();
    private static final String PACKAGE = DomainCDMProfileNode.PROPERTY_DATA_OBJECT_PACKAGE.getLabelforWidget();

    @Test
    public void projectRefillsSourceFoldersOverwriteIsSetPackageIsCheckedAndDataObjectsAreBrowsedClearedAndOpened() throws Exception
    {
        IJavaProject project = JavaCore.create(context().getFile().getProject());
        // Kept before any change so finally can set the classpath back exactly.
        IClasspathEntry[] classpath = project.getRawClasspath();
        IFolder generated = project.getProject().getFolder("generated");
        try
        {
            DomainCDMProfileNode domain = show(node());
            generated.create(true, true, null);
            // Appends the generated folder as one more source entry after the existing ones.
            IClasspathEntry[] more = Arrays.copyOf(classpath, classpath.length + 1);
            more[classpath.length] = JavaCore.newSourceEntry(generated.getFullPath());
            project.setRawClasspath(more, null);
            CCombo projects = row(PROJECT);
            projects.select(1); // both projects read "Sample"
            fire(projects, SWT.Selection);
            // The combo's index 1 stores the APPLICATION project, and the source folder list then
            // shows generated after src, in classpath order.
            assertEquals(DomainCDMProfileObject.Project.APPLICATION,
                DomainCDMProfileNode.PROPERTY_GEN_TARGET_PROJECT.getValue(context(), domain));
            assertEquals(Arrays.asList("src", "generated"), Arrays.asList(((CCombo) row(SOURCE)).getItems()));

            click(row(DomainCDMProfileNode.PROPERTY_OVERWRITE_SERVICE_OBJECTS.getLabelforWidget()));
            assertEquals(Boolean.TRUE, DomainCDMProfileNode.PROPERTY_OVERWRITE_SERVICE_OBJECTS.getValue(context(), domain));

            // An invalid package is still stored as typed; the check shows only as JDT's package
            // name message in the pane.
            type(row(PACKAGE), "1hr");
            assertEquals("1hr", DomainCDMProfileNode.PROPERTY_DATA_OBJECT_PACKAGE.getValue(context(), domain));
            assertEquals(Collections.singletonList(JavaConventions.validatePackageName("1hr", "17", "17").getMessage()),
                problems());

            Table dataObjects = table(0);
            assertEquals(Arrays.asList("Department", "Employee"), items(dataObjects));
            dialogs(() -> click(link(DTRTViewer.ACTION_BROWSE.getLabel(), 0)), dialog ->
            {
                // The browse dialog offers only Location, the one type not yet selected, and pick
                // checks it and presses OK.
                assertEquals(Collections.singletonList("Location"), items(controls(dialog, Table.class).get(0)));
                pick(dialog, "Location");
            });
            // The added type goes first, both in the table and in the tree after the relationships
            // folder.
            assertEquals(Arrays.asList("Location", "Department", "Employee"), items(dataObjects));
            assertEquals(Arrays.asList("Relationships", "Location", "Department", "Employee"), children());
            // Clearing the selected row, Department, removes it from the table and from the tree.
            select(dataObjects, 1);
            click(link(DTRTViewer.ACTION_CLEAR.getLabel(), 0));
            assertEquals(Arrays.asList("Location", "Employee"), items(dataObjects));
            assertEquals(Arrays.asList("Relationships", "Location", "Employee"), children());
            select(dataObjects, 0);
            // Go to declaration on row 0 selects Location in the tree.
            click(link(DTRTViewer.ACTION_GOTO_DECLARATION.getLabel(), 0));
            assertEquals(node("Location"), ((IStructuredSelection) editor().getTreeViewer().getSelection()).getFirstElement());
        }
        finally
        {
            // Runs even when an assertion fails, so later tests see the original classpath and no
            // generated folder.
            project.setRawClasspath(classpath, null);
            generated.delete(true, null);
        }
    }

    @Test
    public void browseSaysSoWhenEveryTypeIsSelected()
    {
        show(node());
        // After Location is added every type is selected, so a second browse opens one dialog
        // whose label says so.
        dialogs(() -> click(link(DTRTViewer.ACTION_BROWSE.getLabel(), 0)), dialog -> pick(dialog, "Location"));
        assertEquals(1, dialogs(() -> click(link(DTRTViewer.ACTION_BROWSE.getLabel(), 0)), dialog -> assertTrue(
            controls(dialog, Label.class).stream().anyMatch(l -> Messages.allTypesSelected.equals(l.getText())))).size());
    }
}
