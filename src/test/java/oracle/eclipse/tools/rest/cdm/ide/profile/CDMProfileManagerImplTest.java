/*
 * Tests the sample profile's tree, adding a profile, the manager's runtime-version check and
 * validation, driving the open REST service editor through SampleEditorSupport. Each test changes
 * the model only through undoable commands, so the inherited restore step can undo them
 * afterwards. The runtime-version test writes the metadata file directly and sets it back itself
 * in finally. A recursive helper flattens a validation status into the messages of one severity,
 * which the validation tests compare with the plug-in's message constants.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.ide.rest.profile.AbstractIDEProfileManager;
import oracle.eclipse.tools.ide.rest.profile.IDEProfileUtil;
import oracle.eclipse.tools.ide.rest.profile.ProfileManagers;
import oracle.eclipse.tools.ide.rest.profile.ProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.SampleEditorSupport;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeRuntimeOptionsCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.DomainCDMProfileNode;
import oracle.eclipse.tools.stub.Sample;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.junit.Test;

/** The profile tree, a new profile and validation, in the host editor on the sample. */
public class CDMProfileManagerImplTest extends SampleEditorSupport
{
    /**
     * Collects the messages of the given severity from the status tree, depth first, taking leaves
     * only. A multi-status contributes just its children's messages, so a multi-status holding one
     * ERROR leaf yields that leaf's message alone, not its own as well.
     */
    static List<String> messages(IStatus status, int severity)
    {
        List<String> messages = new ArrayList<>();
        if (status.getSeverity() == severity && !status.isMultiStatus())
        {
            messages.add(status.getMessage());
        }
        for (IStatus child : status.getChildren())
        {
            messages.addAll(messages(child, severity));
        }
        return messages;
    }

    @Test
    public void sampleTreeShowsRelationshipsThenEachSelectedTypeWithItsFolders() throws Exception
    {
        // The sample profile has a single child, the data model, which node() with no labels
        // returns.
        assertEquals(1, profile().getChildren().size());
        DomainCDMProfileNode domain = node();
        assertEquals(oracle.eclipse.tools.rest.cdm.ide.profile.object.Messages.DomainProfileNodeLabel,
            domain.getDescriptor().getLabel());
        List<? extends IObject> children = domain.getChildren();
        // The relationships folder comes first, ahead of the data objects, and the sample's folder
        // is not empty.
        assertTrue(children.get(0) instanceof DomainCDMProfileNode.RelationshipsFolder);
        assertFalse(children.get(0).getChildren().isEmpty());
        // The remaining children are the selected data objects, by id, in this order.
        assertEquals(List.of("Department", "Employee"),
            children.subList(1, children.size()).stream().map(IObject::getId).collect(Collectors.toList()));
        for (IObject type : children.subList(1, children.size()))
        {
            // Each data object shows its attributes, CRUD operations and custom operations folders
            // and then its runtime options node, in that order.
            assertEquals(List.of(ComplexTypeCDMProfileNode.AttributesFolder.class,
                ComplexTypeCDMProfileNode.CRUDOperationsFolder.class, ComplexTypeCDMProfileNode.CustomOperationsFolder.class,
                ComplexTypeRuntimeOptionsCDMProfileNode.class),
                type.getChildren().stream().map(Object::getClass).collect(Collectors.toList()));
            // a persisted data object carries the overlay through the plug-in's decoration provider
            assertFalse(ProfileManagers.computeDecorationHandles(context(), (ComplexTypeCDMProfileNode) type).isEmpty());
        }
    }

    @Test
    public void newProfileIsNamedWithTheNextFreeNumberAndRegistered() throws Exception
    {
        // Since CDMProfile1 exists, the new profile takes the next free number, 2, and is
        // registered in the service's profiles.
        assertTrue(editor().newProfile(profile().getManager()).isOK());
        assertEquals(List.of("CDMProfile1", "CDMProfile2"),
            editor().getProfileNodes().stream().map(ProfileNode::getId).collect(Collectors.toList()));
        assertEquals(2, IDEProfileUtil.getProfiles(context()).size());
        assertTrue(editor().getProfileNodes().get(1).getChildren().get(0) instanceof DomainCDMProfileNode);
        // Adding the profile is one undoable step, so undoing it once removes the profile node.
        undo(1);
        assertEquals(1, editor().getProfileNodes().size());
    }

    @Test
    public void managerIsValidFromMobileRuntime232() throws Exception
    {
        AbstractIDEProfileManager manager = profile().getManager();
        IFile metadata = ResourcesPlugin.getWorkspace().getRoot().getProject(Sample.APP_PROJECT).getFile(".mobileapp");
        try
        {
            // The manager is valid as the sample stands, invalid at runtime 2.3.1 and valid again
            // at 2.3.2, so 2.3.2 is the lowest version accepted.
            assertTrue(manager.isValid());
            writeRuntimeVersion(metadata, "2.3.1");
            assertFalse(manager.isValid());
            writeRuntimeVersion(metadata, "2.3.2");
            assertTrue(manager.isValid());
        }
        finally
        {
            // Written in finally so the file is not left at a rejected version when an assertion
            // fails.
            writeRuntimeVersion(metadata, "2.4.0");
        }
    }

    private static void writeRuntimeVersion(IFile metadata, String version) throws Exception
    {
        // Rewrites the whole metadata file, keeping the controller project entry; force true
        // writes even when the file is out of sync with disk, keepHistory false skips local
        // history.
        metadata.setContents(new ByteArrayInputStream(("controllerProject=" + Sample.PROJECT + "\nruntimeVersion=" + version
            + "\n").getBytes(StandardCharsets.UTF_8)), true, false, null);
    }

    @Test
    public void domainWithoutDataObjectsIsAnError() throws Exception
    {
        // The sample starts with no errors; deselecting both data objects through undoable set
        // commands leaves the domain without any.
        assertTrue(messages(editor().validate(node()), IStatus.ERROR).isEmpty());
        set(node("Department"), ComplexTypeCDMProfileNode.PROPERTY_SELECTED, false);
        set(node("Employee"), ComplexTypeCDMProfileNode.PROPERTY_SELECTED, false);
        // One domain-level message is expected, not one per deselected type.
        assertEquals(List.of(oracle.eclipse.tools.rest.cdm.ide.util.Messages.oneOrMoreDatatypesRequired),
            messages(editor().validate(node()), IStatus.ERROR));
        // Undoing both sets reselects both types, bringing back three children: the relationships
        // folder and the two data objects.
        undo(2);
        assertEquals(3, node().getChildren().size());
    }

    @Test
    public void invalidDataObjectPackageIsAJdtErrorAndBlocksGenerate() throws Exception
    {
        set(node(), DomainCDMProfileNode.PROPERTY_DATA_OBJECT_PACKAGE, "1bad.model");
        // A package segment that begins with a digit is not a valid Java identifier, so validation
        // reports one error naming 1bad and generation is refused while it stands.
        List<String> errors = messages(editor().validate(node()), IStatus.ERROR);
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).contains("1bad"));
        assertFalse(profile().getManager().canGenerate(profile()));
    }
}
