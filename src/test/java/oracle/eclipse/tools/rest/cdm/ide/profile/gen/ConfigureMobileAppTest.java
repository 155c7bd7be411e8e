/*
 * Checks how Generate treats the mobile application descriptor, maf-application.xml, in the
 * sample's app project. One test makes the descriptor dirty in an open application editor, turns
 * on the profile's configure flag and runs Generate twice. It expects both save prompts the first
 * time, the user's edit kept, and the persistence registration written exactly once. The other
 * test runs Generate without the flag and expects the descriptor's bytes unchanged and no editor
 * left dirty. Both tests read the descriptor's bytes first; the first test writes them back in its
 * finally block, so the shared file starts the same for each test.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.ui.editor.MobileApplicationEditor;
import oracle.eclipse.tools.ide.ui.rest.editor.RESTServiceEditor;
import oracle.eclipse.tools.rest.cdm.ide.SampleEditorSupport;
import oracle.eclipse.tools.rest.cdm.ide.profile.Messages;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.DomainCDMProfileNode;
import oracle.eclipse.tools.stub.Sample;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.ui.IWorkbenchPage;
import org.junit.Test;

/** Configuring the sample's mobile application after Generate, with its maf-application.xml editor open. */
public class ConfigureMobileAppTest extends SampleEditorSupport
{
    /**
     * A workspace handle resolved when the class loads and shared by both tests; getContents fails
     * if the file is missing.
     */
    static final IFile DESCRIPTOR =
        ResourcesPlugin.getWorkspace().getRoot().getProject(Sample.APP_PROJECT).getFile("adf/META-INF/maf-application.xml");

    /**
     * The exact element text the descriptor must contain once; the first test counts its
     * occurrences with indexOf and lastIndexOf.
     */
    static final String REGISTRATION =
        "<persistence-configuration file=\"/Sample/adfmsrc/META-INF/mobile-persistence-config.properties\"/>";

    @Test
    public void configureOffersTheDirtyApplicationEditorForSavingThenRegistersThePersistenceOnce() throws Exception
    {
        // Kept so the finally block can write back the descriptor that Generate and the edit below
        // change.
        byte[] original = DESCRIPTOR.getContents().readAllBytes();
        RESTServiceEditor editor = editor();
        IWorkbenchPage page = editor.getSite().getPage();
        // Opens the descriptor on the application editor's id, so it has an editor that can hold
        // unsaved changes.
        MobileApplicationEditor application =
            (MobileApplicationEditor) page.openEditor(new RESTServiceEditor.FileInput(DESCRIPTOR), MobileApplicationEditor.ID);
        try
        {
            // Makes the application editor dirty; the vendor attribute marks the user's change,
            // which the check below looks for after saving.
            application.getTextWidget().setText(application.getTextWidget().getText().replace("<application ", "<application vendor=\"HR\" "));
            // The REST editor is activated again so Generate runs from it and not from the
            // application editor.
            page.activate(editor);
            set(node(), DomainCDMProfileNode.PROPERTY_CONFIGURE_MAF_APP, true);
            // Two prompts in this order: the REST editor's save first, then the dirty application
            // editor's.
            assertEquals(List.of(Messages.saveRESTEdTitle, Messages.saveMAFAppEdTitle), generate("Yes"));
            // A second Generate checks that the registration is not added again.
            generate("Yes");
            String text = new String(DESCRIPTOR.getContents().readAllBytes(), StandardCharsets.UTF_8);
            // indexOf equals lastIndexOf also when the text is absent (-1 == -1), so contains is
            // needed as well to prove exactly one copy.
            assertTrue(text, text.contains("vendor=\"HR\"") && text.indexOf(REGISTRATION) == text.lastIndexOf(REGISTRATION)
                && text.contains(REGISTRATION));
        }
        finally
        {
            // Closes without saving (false), so only what Generate wrote stays in the file.
            page.closeEditor(application, false);
            page.activate(editor);
            // Writes back the saved bytes with force true.
            DESCRIPTOR.setContents(new ByteArrayInputStream(original), true, false, null);
        }
    }

    @Test
    public void withoutTheConfigureFlagTheApplicationIsLeftAlone() throws Exception
    {
        byte[] original = DESCRIPTOR.getContents().readAllBytes();
        generate("Yes");
        // Even without the flag, Generate still writes the persistence properties file.
        assertTrue(PROJECT.getFile("adfmsrc/META-INF/mobile-persistence-config.properties").exists());
        // Compared as UTF-8 text, so a failure shows the difference.
        assertEquals(new String(original, StandardCharsets.UTF_8), new String(DESCRIPTOR.getContents().readAllBytes(), StandardCharsets.UTF_8));
        assertFalse(context().needsSaving());
    }
}
