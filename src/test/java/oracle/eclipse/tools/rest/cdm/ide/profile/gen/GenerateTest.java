package oracle.eclipse.tools.rest.cdm.ide.profile.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import oracle.eclipse.tools.rest.cdm.ide.profile.Messages;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.DomainCDMProfileNode;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.formatter.DefaultCodeFormatterConstants;
import org.junit.Test;

/** Job 12: Generate on the sample's profile in the host editor, reading the generated files. */
public class GenerateTest extends GenerationTestSupport
{
    @Test
    public void generateSavesTheServiceThenWritesFormattedClassesAndPersistenceFilesAndReplacesThemNextTime() throws Exception
    {
        ComplexTypeCDMProfileNode employee = (ComplexTypeCDMProfileNode) domain().getChildren().stream()
            .filter(c -> "Employee".equals(c.getId())).findFirst().get();
        set(employee, ComplexTypeCDMProfileNode.PROPERTY_CLASSNAME, "Staff");
        IJavaProject javaProject = JavaCore.create(PROJECT);
        javaProject.setOption(DefaultCodeFormatterConstants.FORMATTER_TAB_CHAR, JavaCore.SPACE);
        javaProject.setOption(DefaultCodeFormatterConstants.FORMATTER_TAB_SIZE, "3");
        try
        {
            Answers answers = new Answers("Yes");
            assertTrue(generate(answers).isOK());
            assertEquals(List.of(Messages.saveRESTEdTitle), answers.titles);
            assertFalse(editor().getContext().needsSaving());
        }
        finally
        {
            javaProject.setOptions(null);
        }
        String department = read("src/hr/model/Department.java");
        assertTrue(department, department.startsWith("package hr.model;")
            && department.contains("\npublic class Department {\n\n   private int id;\n")
            && department.contains("   private List<Staff> employees = new ArrayList<Staff>();\n")
            && department.contains("   public void setName(String name) {\n      this.name = name;\n"));
        assertTrue(read("src/hr/model/Staff.java").contains("\n   private Department department;\n"));
        assertTrue(read("src/hr/service/StaffService.java").contains("public class StaffService {"));
        assertTrue(read("adfmsrc/META-INF/persistence-mapping.xml").contains(
            "<data-object class=\"hr.model.Staff\" service=\"hr.service.StaffService\" persisted=\"true\" table=\"STAFF\">"));
        assertTrue(read("adfmsrc/META-INF/mobile-persistence-config.properties").contains("ddl.script=META-INF/HR.sql\n"));
        assertTrue(read("adfmsrc/META-INF/HR.sql").contains(
            "CREATE TABLE DEPARTMENT (\n    ID INTEGER NOT NULL,\n    NAME VARCHAR,\n    BUDGET DOUBLE,\n    LOCATION_ID BIGINT,\n"
                + "    PRIMARY KEY (ID)\n);"));

        IFile file = PROJECT.getFile("src/hr/model/Department.java");
        file.setContents(new ByteArrayInputStream("class Department {}".getBytes(StandardCharsets.UTF_8)), true, false, null);
        Answers none = new Answers("Yes");
        assertTrue(generate(none).isOK());
        assertEquals(List.of(), none.titles);
        assertTrue(read("src/hr/model/Department.java").contains("private List<Staff> employees"));
    }

    @Test
    public void declinedSaveGeneratesNothing()
    {
        set(domain(), DomainCDMProfileNode.PROPERTY_CONFIGURE_MAF_APP, true);
        assertTrue(generate(new Answers("No")).isOK());
        assertTrue(editor().getContext().needsSaving());
        assertFalse(PROJECT.getFolder("src/hr").exists() || PROJECT.getFolder("adfmsrc").exists());
    }

    @Test
    public void failedWriteIsAnErrorNamingTheFile() throws Exception
    {
        assertTrue(generate(new Answers("Yes")).isOK());
        IFile file = PROJECT.getFile("src/hr/model/Department.java");
        org.eclipse.core.resources.ResourceAttributes attributes = file.getResourceAttributes();
        attributes.setReadOnly(true);
        file.setResourceAttributes(attributes);
        try
        {
            IStatus status = generate(new Answers("Yes"));
            assertEquals(IStatus.ERROR, status.getSeverity());
            assertTrue(status.getMessage(), status.getMessage().contains("Department.java"));
        }
        finally
        {
            attributes.setReadOnly(false);
            file.setResourceAttributes(attributes);
        }
    }
}
