package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.choose;
import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.click;
import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.items;
import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.select;
import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.type;
import static oracle.eclipse.tools.rest.cdm.ide.profile.editor.EditorTestSupport.withDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.ide.rest.profile.IProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.DomainCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.profile.DomainCDMProfileObject;

import org.eclipse.core.resources.IFolder;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.junit.Test;

/** Job 4: the domain (data model) editor. */
public class DomainEditorTest
{
    private static final String PROJECT = DomainCDMProfileNode.PROPERTY_GEN_TARGET_PROJECT.getLabelforWidget();
    private static final String SOURCE = DomainCDMProfileNode.PROPERTY_GEN_TARGET_SOURCE_NAME.getLabelforWidget();
    private static final String PACKAGE = DomainCDMProfileNode.PROPERTY_DATA_OBJECT_PACKAGE.getLabelforWidget();

    @Test
    public void projectRefillsSourceFoldersPackageIsCheckedAndDataObjectsAreBrowsedClearedAndOpened() throws Exception
    {
        EditorTestSupport ui = new EditorTestSupport();
        IJavaProject project = JavaCore.create(ui.editor.getContext().getFile().getProject());
        IClasspathEntry[] classpath = project.getRawClasspath();
        IFolder generated = project.getProject().getFolder("generated");
        try
        {
            ui.open();
            generated.create(true, true, null);
            IClasspathEntry[] more = Arrays.copyOf(classpath, classpath.length + 1);
            more[classpath.length] = JavaCore.newSourceEntry(generated.getFullPath());
            project.setRawClasspath(more, null);
            CCombo projects = ui.row(PROJECT);
            choose(projects, 1);
            IProfileNode domain = ui.node();
            assertEquals(DomainCDMProfileObject.Project.APPLICATION,
                DomainCDMProfileNode.PROPERTY_GEN_TARGET_PROJECT.getValue(ui.editor.getContext(), domain));
            assertEquals(Arrays.asList("src", "generated"), Arrays.asList(((CCombo) ui.row(SOURCE)).getItems()));

            type(ui.row(PACKAGE), "1hr");
            assertEquals("1hr", DomainCDMProfileNode.PROPERTY_DATA_OBJECT_PACKAGE.getValue(ui.editor.getContext(), domain));
            assertEquals(Collections.singletonList(JavaConventions.validatePackageName("1hr", "17", "17").getMessage()),
                ui.problems());

            Table dataObjects = ui.table(0);
            assertEquals(Arrays.asList("Department", "Employee"), items(dataObjects));
            withDialog(() -> click(ui.link(DTRTViewer.ACTION_BROWSE.getLabel())), dialog ->
            {
                assertEquals(Collections.singletonList("Location"), items(EditorTestSupport.controls(dialog, Table.class).get(0)));
                EditorTestSupport.check(dialog, "Location");
                EditorTestSupport.press(dialog, "OK");
            });
            assertEquals(Arrays.asList("Location", "Department", "Employee"), items(dataObjects));
            assertEquals(Arrays.asList("Relationships", "Location", "Department", "Employee"), ui.children());
            select(dataObjects, 1);
            click(ui.link(DTRTViewer.ACTION_CLEAR.getLabel()));
            assertEquals(Arrays.asList("Location", "Employee"), items(dataObjects));
            assertEquals(Arrays.asList("Relationships", "Location", "Employee"), ui.children());
            select(dataObjects, 0);
            click(ui.link(DTRTViewer.ACTION_GOTO_DECLARATION.getLabel()));
            assertEquals("Location", ui.selected());
        }
        finally
        {
            ui.undo();
            project.setRawClasspath(classpath, null);
            generated.delete(true, null);
        }
    }

    @Test
    public void browseSaysSoWhenEveryTypeIsSelected()
    {
        EditorTestSupport ui = new EditorTestSupport();
        try
        {
            ui.open();
            withDialog(() -> click(ui.link(DTRTViewer.ACTION_BROWSE.getLabel())), dialog ->
            {
                EditorTestSupport.check(dialog, "Location");
                EditorTestSupport.press(dialog, "OK");
            });
            withDialog(() -> click(ui.link(DTRTViewer.ACTION_BROWSE.getLabel())), dialog -> assertTrue(EditorTestSupport
                .controls(dialog, Label.class).stream().anyMatch(l -> Messages.allTypesSelected.equals(l.getText()))));
        }
        finally
        {
            ui.undo();
        }
    }
}
