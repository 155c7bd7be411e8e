// Stand-in for the host IDE, which no registry serves: the example's sample workspace (a Java
// project with a REST service file and a CDM profile, and a mobile application assembly project).
package oracle.eclipse.tools.stub;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;
import oracle.eclipse.tools.ide.rest.profile.AbstractIDEProfileManager;
import oracle.eclipse.tools.ide.rest.profile.ProfileManagers;
import oracle.eclipse.tools.rest.api.HTTPMethod;
import oracle.eclipse.tools.rest.api.RESTModel;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.DomainCDMProfileObject;
import oracle.eclipse.tools.rest.profile.ProfileChildObject;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.Domain;
import oracle.eclipse.tools.type.SimpleType;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;

/**
 * Prepares the sample workspace when it is absent.
 */
public final class Sample
{
    public static final String PROJECT = "Sample"; //$NON-NLS-1$
    public static final String APP_PROJECT = "SampleApp"; //$NON-NLS-1$
    public static final String SERVICE = "src/service.rest"; //$NON-NLS-1$

    private Sample()
    {
    }

    /** The sample service file, created with its projects when absent. */
    public static IFile prepare(IProgressMonitor monitor) throws Exception
    {
        IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
        IProject project = root.getProject(PROJECT);
        IFile file = project.getFile(SERVICE);
        if (!project.exists())
        {
            ResourcesPlugin.getWorkspace().run(m ->
            {
                createJavaProject(project, m);
                createAppProject(root.getProject(APP_PROJECT), m);
            }, monitor);
        }
        if (!file.exists())
        {
            createService(file, monitor);
        }
        return file;
    }

    /** Writes the service (Department, Employee, Location and their requests) and adds a CDM profile. */
    private static void createService(IFile file, IProgressMonitor monitor) throws Exception
    {
        Root root = RESTModel.createRoot("HR"); //$NON-NLS-1$
        Domain domain = root.getDomain();
        SimpleType string = RESTModel.createSimpleType(domain, "java.lang.String"); //$NON-NLS-1$
        SimpleType integer = RESTModel.createSimpleType(domain, "java.int"); //$NON-NLS-1$
        SimpleType longType = RESTModel.createSimpleType(domain, "java.long"); //$NON-NLS-1$
        SimpleType bool = RESTModel.createSimpleType(domain, "java.boolean"); //$NON-NLS-1$
        SimpleType real = RESTModel.createSimpleType(domain, "java.double"); //$NON-NLS-1$
        SimpleType date = RESTModel.createSimpleType(domain, "java.util.Date"); //$NON-NLS-1$
        ComplexType location = RESTModel.createComplexType(domain, "Location", "An office location"); //$NON-NLS-1$ //$NON-NLS-2$
        ComplexType department = RESTModel.createComplexType(domain, "Department", "A department of the company"); //$NON-NLS-1$ //$NON-NLS-2$
        ComplexType employee = RESTModel.createComplexType(domain, "Employee", "An employee of a department"); //$NON-NLS-1$ //$NON-NLS-2$
        RESTModel.createUniqueIndex(location, "LocationPK", RESTModel.createAttribute(location, "id", longType, false)); //$NON-NLS-1$ //$NON-NLS-2$
        RESTModel.createAttribute(location, "city", string, false); //$NON-NLS-1$
        RESTModel.createAttribute(location, "postalCode", string, false); //$NON-NLS-1$
        RESTModel.createUniqueIndex(department, "DepartmentPK", RESTModel.createAttribute(department, "id", integer, false)); //$NON-NLS-1$ //$NON-NLS-2$
        RESTModel.createAttribute(department, "name", string, false); //$NON-NLS-1$
        RESTModel.createAttribute(department, "budget", real, false); //$NON-NLS-1$
        RESTModel.createAttribute(department, "location", location, false); //$NON-NLS-1$
        RESTModel.createAttribute(department, "locationId", longType, false); //$NON-NLS-1$
        RESTModel.createAttribute(department, "employees", employee, true); //$NON-NLS-1$
        RESTModel.createUniqueIndex(employee, "EmployeePK", RESTModel.createAttribute(employee, "id", longType, false)); //$NON-NLS-1$ //$NON-NLS-2$
        RESTModel.createAttribute(employee, "firstName", string, false); //$NON-NLS-1$
        RESTModel.createAttribute(employee, "lastName", string, false); //$NON-NLS-1$
        RESTModel.createAttribute(employee, "hireDate", date, false); //$NON-NLS-1$
        RESTModel.createAttribute(employee, "salary", real, false); //$NON-NLS-1$
        RESTModel.createAttribute(employee, "active", bool, false); //$NON-NLS-1$
        RESTModel.createAttribute(employee, "department", department, false); //$NON-NLS-1$
        RESTModel.createAttribute(employee, "departmentId", integer, false); //$NON-NLS-1$
        createRequests(root, location, longType, "locations", "city", string); //$NON-NLS-1$ //$NON-NLS-2$
        createRequests(root, department, integer, "departments", "name", string); //$NON-NLS-1$ //$NON-NLS-2$
        createRequests(root, employee, longType, "employees", "active", bool); //$NON-NLS-1$ //$NON-NLS-2$
        Request children = RESTModel.createRequest(root, "getDepartmentEmployees", HTTPMethod.GET, "/departments/{id}/employees"); //$NON-NLS-1$ //$NON-NLS-2$
        RESTModel.createPath(children, "id", integer); //$NON-NLS-1$
        RESTModel.createQueryParameter(children, "lastName", string); //$NON-NLS-1$
        RESTModel.createRepresentation(children, employee, true);
        RESTModel.save(root, file, monitor);

        // The CDM profile, made as the host's New Profile makes it, with Department and Employee selected.
        RESTServiceContext context = new RESTServiceContext(file);
        try
        {
            for (AbstractIDEProfileManager manager : ProfileManagers.createManagers(context))
            {
                if (manager.canCreateProfile())
                {
                    for (ProfileChildObject object : manager.createProfile().getProfileModel().getChildren())
                    {
                        for (ComplexTypeCDMProfileObject type : ((DomainCDMProfileObject) object).getComplexTypes())
                        {
                            CDMProfileObjectPropertyType.TYPE_IS_SELECTED.setValue(type,
                                !location.getName().equals(type.getBaseObject().getName()));
                        }
                    }
                }
                manager.dispose();
            }
            context.save(monitor);
        }
        finally
        {
            context.dispose();
        }
    }

    /** GET (all, with a query parameter, and one), POST, PUT, PATCH and DELETE of the type. */
    private static void createRequests(Root root, ComplexType type, SimpleType idType, String resource, String query,
                                       SimpleType queryType)
    {
        Request all = RESTModel.createRequest(root, "get" + type.getName() + "s", HTTPMethod.GET, "/" + resource); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        RESTModel.createQueryParameter(all, query, queryType);
        RESTModel.createRepresentation(all, type, true);
        Request create = RESTModel.createRequest(root, "create" + type.getName(), HTTPMethod.POST, "/" + resource); //$NON-NLS-1$ //$NON-NLS-2$
        RESTModel.createRepresentation(create, type, false);
        RESTModel.createRepresentation(create, type, true);
        for (HTTPMethod method : new HTTPMethod[] { HTTPMethod.GET, HTTPMethod.PUT, HTTPMethod.PATCH, HTTPMethod.DELETE })
        {
            Request request = RESTModel.createRequest(root, method.name().toLowerCase() + type.getName(), method,
                "/" + resource + "/{id}"); //$NON-NLS-1$ //$NON-NLS-2$
            RESTModel.createPath(request, "id", idType); //$NON-NLS-1$
            if (method == HTTPMethod.PUT || method == HTTPMethod.PATCH)
            {
                RESTModel.createRepresentation(request, type, false);
            }
            if (method != HTTPMethod.DELETE)
            {
                RESTModel.createRepresentation(request, type, true);
            }
        }
    }

    private static void createJavaProject(IProject project, IProgressMonitor monitor) throws CoreException
    {
        project.create(monitor);
        project.open(monitor);
        IProjectDescription description = project.getDescription();
        description.setNatureIds(new String[] { JavaCore.NATURE_ID });
        project.setDescription(description, monitor);
        project.getFolder("src").create(true, true, monitor); //$NON-NLS-1$
        JavaCore.create(project).setRawClasspath(new IClasspathEntry[] {
            JavaCore.newSourceEntry(project.getFullPath().append("src")), //$NON-NLS-1$
            JavaCore.newContainerEntry(new Path("org.eclipse.jdt.launching.JRE_CONTAINER")) }, //$NON-NLS-1$
            project.getFullPath().append("bin"), monitor); //$NON-NLS-1$
        createPersistenceManagers(project.getFolder("src"), monitor); //$NON-NLS-1$
    }

    /** The classes the runtime options' persistence managers must be or extend, and a subclass of the remote one. */
    private static void createPersistenceManagers(IFolder folder, IProgressMonitor monitor) throws CoreException
    {
        String pkg = "oracle.maf.api.cdm.persistence.manager"; //$NON-NLS-1$
        for (String segment : pkg.split("\\.")) //$NON-NLS-1$
        {
            folder = folder.getFolder(segment);
            folder.create(true, true, monitor);
        }
        for (String[] type : new String[][] { { "RemotePersistenceManager", "" }, { "LocalPersistenceManager", "" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            { "MCSPersistenceManager", " extends RemotePersistenceManager" } }) //$NON-NLS-1$ //$NON-NLS-2$
        {
            write(folder.getFile(type[0] + ".java"), "package " + pkg + ";\n\npublic class " + type[0] + type[1] //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                + "\n{\n}\n", monitor); //$NON-NLS-1$
        }
    }

    private static void createAppProject(IProject project, IProgressMonitor monitor) throws CoreException
    {
        project.create(monitor);
        project.open(monitor);
        write(project.getFile(".mobileapp"), "controllerProject=" + PROJECT + "\nruntimeVersion=2.4.0\n", monitor); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        IFolder adf = project.getFolder("adf"); //$NON-NLS-1$
        adf.create(true, true, monitor);
        adf.getFolder("META-INF").create(true, true, monitor); //$NON-NLS-1$
        write(adf.getFile("META-INF/maf-application.xml"), //$NON-NLS-1$
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<application id=\"" + APP_PROJECT + "\" name=\"" //$NON-NLS-1$ //$NON-NLS-2$
                + APP_PROJECT + "\"/>\n", monitor); //$NON-NLS-1$
    }

    private static void write(IFile file, String text, IProgressMonitor monitor) throws CoreException
    {
        file.create(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, monitor);
    }
}
