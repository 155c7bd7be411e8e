package oracle.eclipse.tools.rest.cdm.ide.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.context.command.ISetCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;
import oracle.eclipse.tools.ide.rest.profile.AbstractIDEProfileManager;
import oracle.eclipse.tools.ide.rest.profile.IDEProfileUtil;
import oracle.eclipse.tools.ide.rest.profile.ProfileManagers;
import oracle.eclipse.tools.ide.rest.profile.ProfileNode;
import oracle.eclipse.tools.ide.ui.rest.editor.RESTServiceEditor;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeRuntimeOptionsCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.DomainCDMProfileNode;
import oracle.eclipse.tools.stub.Sample;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/** Jobs 2, 3 and 11: the profile tree, a new profile and validation, in the host editor on the sample. */
public class CDMProfileManagerImplTest
{
    static RESTServiceEditor editor()
    {
        return (RESTServiceEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
    }

    static DomainCDMProfileNode domain(RESTServiceEditor editor)
    {
        return (DomainCDMProfileNode) editor.getProfileNodes().get(0).getChildren().get(0);
    }

    static ComplexTypeCDMProfileNode type(RESTServiceEditor editor, String name)
    {
        return domain(editor).getChildren().stream().filter(c -> name.equals(c.getId()))
            .map(c -> (ComplexTypeCDMProfileNode) c).findFirst().get();
    }

    /** Sets the property as the editors do: an ISetCommand executed by the context, so it can be undone. */
    static IStatus set(RESTServiceContext context, IObject object, IObjectProperty property, Object value)
    {
        ISetCommand command = context.createCommand(ISetCommand.class);
        command.setObject(object);
        command.setProperty(property);
        command.setValue(value);
        return context.setExecuteCommand(command).canExecute().isOK() ? context.execute(new NullProgressMonitor())
            : context.canExecute();
    }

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
        RESTServiceEditor editor = editor();
        ProfileNode profile = editor.getProfileNodes().get(0);
        assertEquals(1, profile.getChildren().size());
        DomainCDMProfileNode domain = domain(editor);
        assertEquals(oracle.eclipse.tools.rest.cdm.ide.profile.object.Messages.DomainProfileNodeLabel,
            domain.getDescriptor().getLabel());
        List<? extends IObject> children = domain.getChildren();
        assertTrue(children.get(0) instanceof DomainCDMProfileNode.RelationshipsFolder);
        assertFalse(children.get(0).getChildren().isEmpty());
        assertEquals(List.of("Department", "Employee"),
            children.subList(1, children.size()).stream().map(IObject::getId).collect(Collectors.toList()));
        for (IObject type : children.subList(1, children.size()))
        {
            assertEquals(List.of(ComplexTypeCDMProfileNode.AttributesFolder.class,
                ComplexTypeCDMProfileNode.CRUDOperationsFolder.class, ComplexTypeCDMProfileNode.CustomOperationsFolder.class,
                ComplexTypeRuntimeOptionsCDMProfileNode.class),
                type.getChildren().stream().map(Object::getClass).collect(Collectors.toList()));
            // a persisted data object carries the overlay through the plug-in's decoration provider
            assertFalse(ProfileManagers.computeDecorationHandles(editor.getContext(), (ComplexTypeCDMProfileNode) type)
                .isEmpty());
        }
    }

    @Test
    public void newProfileIsNamedWithTheNextFreeNumberAndRegistered() throws Exception
    {
        RESTServiceEditor editor = editor();
        AbstractIDEProfileManager manager = editor.getProfileNodes().get(0).getManager();
        assertTrue(editor.newProfile(manager).isOK());
        try
        {
            assertEquals(List.of("CDMProfile1", "CDMProfile2"),
                editor.getProfileNodes().stream().map(ProfileNode::getId).collect(Collectors.toList()));
            assertEquals(2, IDEProfileUtil.getProfiles(editor.getContext()).size());
            assertTrue(editor.getProfileNodes().get(1).getChildren().get(0) instanceof DomainCDMProfileNode);
        }
        finally
        {
            editor.getContext().undo(new NullProgressMonitor());
        }
        assertEquals(1, editor.getProfileNodes().size());
    }

    @Test
    public void managerIsValidFromMobileRuntime232() throws Exception
    {
        AbstractIDEProfileManager manager = editor().getProfileNodes().get(0).getManager();
        IFile metadata = ResourcesPlugin.getWorkspace().getRoot().getProject(Sample.APP_PROJECT).getFile(".mobileapp");
        try
        {
            assertTrue(manager.isValid());
            writeRuntimeVersion(metadata, "2.3.1");
            assertFalse(manager.isValid());
            writeRuntimeVersion(metadata, "2.3.2");
            assertTrue(manager.isValid());
        }
        finally
        {
            writeRuntimeVersion(metadata, "2.4.0");
        }
    }

    private static void writeRuntimeVersion(IFile metadata, String version) throws Exception
    {
        metadata.setContents(new ByteArrayInputStream(("controllerProject=" + Sample.PROJECT + "\nruntimeVersion=" + version
            + "\n").getBytes(StandardCharsets.UTF_8)), true, false, null);
    }

    @Test
    public void domainWithoutDataObjectsIsAnError() throws Exception
    {
        RESTServiceEditor editor = editor();
        RESTServiceContext context = editor.getContext();
        assertTrue(messages(editor.validate(domain(editor)), IStatus.ERROR).isEmpty());
        set(context, type(editor, "Department"), ComplexTypeCDMProfileNode.PROPERTY_SELECTED, false);
        set(context, type(editor, "Employee"), ComplexTypeCDMProfileNode.PROPERTY_SELECTED, false);
        try
        {
            assertEquals(List.of(oracle.eclipse.tools.rest.cdm.ide.util.Messages.oneOrMoreDatatypesRequired),
                messages(editor.validate(domain(editor)), IStatus.ERROR));
        }
        finally
        {
            context.undo(new NullProgressMonitor());
            context.undo(new NullProgressMonitor());
        }
        assertEquals(3, domain(editor).getChildren().size());
    }

    @Test
    public void invalidDataObjectPackageIsAJdtErrorAndBlocksGenerate() throws Exception
    {
        RESTServiceEditor editor = editor();
        RESTServiceContext context = editor.getContext();
        ProfileNode profile = editor.getProfileNodes().get(0);
        assertTrue(set(context, domain(editor), DomainCDMProfileNode.PROPERTY_DATA_OBJECT_PACKAGE, "1bad.model").isOK());
        try
        {
            List<String> errors = messages(editor.validate(domain(editor)), IStatus.ERROR);
            assertEquals(1, errors.size());
            assertTrue(errors.get(0), errors.get(0).contains("1bad"));
            assertFalse(profile.getManager().canGenerate(profile));
        }
        finally
        {
            context.undo(new NullProgressMonitor());
        }
    }
}
