/*
 * Runs Generate on the sample profile from the host editor and reads back what it writes into
 * PROJECT. The main test renames Employee to Staff and sets project formatter options. It checks
 * the Java classes, the persistence mapping, the configuration and the SQL script. It then
 * overwrites Department.java with a user's version and generates again to check the merge. The
 * other tests check that declining the save writes nothing, and that a read-only target makes
 * Generate return an error status that names the file. The read helper decodes each file as UTF-8.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import oracle.eclipse.tools.rest.cdm.ide.SampleEditorSupport;
import oracle.eclipse.tools.rest.cdm.ide.profile.Messages;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.DomainCDMProfileNode;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.formatter.DefaultCodeFormatterConstants;
import org.junit.Test;

/** Generate on the sample's profile in the host editor, reading the generated files. */
public class GenerateTest extends SampleEditorSupport
{
    /**
     * Returns the whole file as UTF-8 text; getContents throws a CoreException if the file does
     * not exist.
     */
    private static String read(String path) throws Exception
    {
        return new String(PROJECT.getFile(path).getContents().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void generateSavesTheServiceThenWritesFormattedClassesAndPersistenceFilesAndMergesThemNextTime() throws Exception
    {
        set(node("Employee"), ComplexTypeCDMProfileNode.PROPERTY_CLASSNAME, "Staff");
        // Project-specific formatter options: spaces with a tab size of 3. The expected text below
        // uses three-space indentation, for example "   private int id;", and six spaces inside
        // method bodies.
        IJavaProject javaProject = JavaCore.create(PROJECT);
        javaProject.setOption(DefaultCodeFormatterConstants.FORMATTER_TAB_CHAR, JavaCore.SPACE);
        javaProject.setOption(DefaultCodeFormatterConstants.FORMATTER_TAB_SIZE, "3");
        try
        {
            // Only the REST editor's save prompt appears, because no application editor is open.
            assertEquals(List.of(Messages.saveRESTEdTitle), generate("Yes"));
            assertFalse(context().needsSaving());
        }
        finally
        {
            // Passing null drops the project-specific options after Generate has formatted the
            // files, so later tests use the defaults.
            javaProject.setOptions(null);
        }
        String department = read("src/hr/model/Department.java");
        // The renamed class shows up in other classes' references, for example List<Staff> in
        // Department.
        assertTrue(department, department.startsWith("package hr.model;")
            && department.contains("\npublic class Department {\n\n   private int id;\n")
            && department.contains("   private List<Staff> employees = new ArrayList<Staff>();\n")
            && department.contains("   public void setName(String name) {\n      this.name = name;\n"));
        assertTrue(read("src/hr/model/Staff.java").contains("\n   private Department department;\n"));
        assertTrue(read("src/hr/service/StaffService.java").contains("public class StaffService {"));
        // The mapping names the renamed class and its service, with table STAFF.
        assertTrue(read("adfmsrc/META-INF/persistence-mapping.xml").contains(
            "<data-object class=\"hr.model.Staff\" service=\"hr.service.StaffService\" persisted=\"true\" table=\"STAFF\">"));
        assertTrue(read("adfmsrc/META-INF/mobile-persistence-config.properties").contains("ddl.script=META-INF/HR.sql\n"));
        // The expected DDL lists Department's columns in attribute order, with ID as NOT NULL
        // primary key.
        assertTrue(read("adfmsrc/META-INF/HR.sql").contains(
            "CREATE TABLE DEPARTMENT (\n    ID INTEGER NOT NULL,\n    NAME VARCHAR,\n    BUDGET DOUBLE,\n    LOCATION_ID BIGINT,\n"
                + "    PRIMARY KEY (ID)\n);"));

        IFile file = PROJECT.getFile("src/hr/model/Department.java");
        // A user's version of the class: package-private, four-space indented, with its own import
        // and method, and an id field that Generate also produces.
        String own = "import java.util.Locale;\n\nclass Department {\n    private int id;\n\n"
            + "    public String label() {\n        return Locale.ROOT.toString();\n    }\n}\n";
        file.setContents(new ByteArrayInputStream(own.getBytes(StandardCharsets.UTF_8)), true, false, null);
        // Nothing is dirty now, so Generate shows no prompt and returns an empty list.
        assertEquals(List.of(), generate("Yes"));
        // the generated members replace the file's, and the user's own method and its import stay
        String merged = read("src/hr/model/Department.java");
        // id appears once, so the generated field replaced the user's one instead of being added
        // beside it, while label() and its Locale import survive.
        assertTrue(merged, merged.contains("private List<Staff> employees") && merged.contains("\nimport java.util.Locale;\n")
            && merged.contains("    public String label() {\n") && merged.indexOf("private int id;") == merged.lastIndexOf("private int id;"));
    }

    @Test
    public void declinedSaveGeneratesNothing()
    {
        set(node(), DomainCDMProfileNode.PROPERTY_CONFIGURE_MAF_APP, true);
        // Answering No to the save prompt must stop Generate before it writes anything.
        generate("No");
        // The editor stays dirty because its save was declined.
        assertTrue(context().needsSaving());
        assertFalse(PROJECT.getFolder("src/hr").exists() || PROJECT.getFolder("adfmsrc").exists());
    }

    @Test
    public void failedWriteIsAnErrorNamingTheFile() throws Exception
    {
        // Generates once first, so Department.java exists before it is made read-only.
        generate("Yes");
        IFile file = PROJECT.getFile("src/hr/model/Department.java");
        ResourceAttributes attributes = file.getResourceAttributes();
        attributes.setReadOnly(true);
        file.setResourceAttributes(attributes);
        try
        {
            IStatus[] status = new IStatus[1];
            // generate is called directly to capture its IStatus; the one-element array lets the
            // lambda store the result.
            dialogs(() -> status[0] = editor().generate(profile()), dialog -> press(dialog, "Yes"));
            assertEquals(IStatus.ERROR, status[0].getSeverity());
            assertTrue(status[0].getMessage(), status[0].getMessage().contains("Department.java"));
        }
        finally
        {
            // Clears the read-only flag so later tests can rewrite the file.
            attributes.setReadOnly(false);
            file.setResourceAttributes(attributes);
        }
    }
}
