// Stand-in for the host IDE framework, which no registry serves: metadata of mobile applications.
package oracle.eclipse.tools.adf.dtrt.oepemetadata;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.osgi.framework.Version;

/**
 * Access to the project metadata. A mobile application's assembly project holds the file
 * {@value #METADATA_FILE}, Java properties naming the application controller project
 * ({@value #CONTROLLER_PROJECT}) and the runtime version ({@value #RUNTIME_VERSION}).
 */
public final class OEPEMetadataUtil
{
    public static final String METADATA_FILE = ".mobileapp"; //$NON-NLS-1$
    public static final String CONTROLLER_PROJECT = "controllerProject"; //$NON-NLS-1$
    public static final String RUNTIME_VERSION = "runtimeVersion"; //$NON-NLS-1$

    private OEPEMetadataUtil()
    {
    }

    /**
     * @return the mobile project metadata of the project (an assembly project, or the controller
     *         project an assembly project names), or null
     */
    public static IMobileProject getMobileProject(IProject project)
    {
        if (project != null)
        {
            for (IProject assemblyProject : ResourcesPlugin.getWorkspace().getRoot().getProjects())
            {
                Properties properties = read(assemblyProject.getFile(METADATA_FILE));
                if (properties != null &&
                    (assemblyProject.equals(project) || project.getName().equals(properties.getProperty(CONTROLLER_PROJECT))))
                {
                    return new MobileProject(assemblyProject, properties);
                }
            }
        }
        return null;
    }

    private static Properties read(IFile file)
    {
        if (file.exists())
        {
            try (InputStream in = file.getContents(true))
            {
                Properties properties = new Properties();
                properties.load(in);
                return properties;
            }
            catch (CoreException | IOException e)
            {
                // not readable: no metadata
            }
        }
        return null;
    }

    private static final class MobileProject
        implements IMobileProject
    {
        private final IProject assemblyProject;
        private final Properties properties;

        MobileProject(IProject assemblyProject, Properties properties)
        {
            this.assemblyProject = assemblyProject;
            this.properties = properties;
        }

        @Override
        public IProject getAssemblyProject()
        {
            return assemblyProject;
        }

        @Override
        public IProject getControllerProject()
        {
            String name = properties.getProperty(CONTROLLER_PROJECT);
            return name != null ? ResourcesPlugin.getWorkspace().getRoot().getProject(name) : null;
        }

        @Override
        public Version getRuntimeVersion()
        {
            try
            {
                return Version.parseVersion(properties.getProperty(RUNTIME_VERSION, "").trim()); //$NON-NLS-1$
            }
            catch (IllegalArgumentException e)
            {
                return Version.emptyVersion;
            }
        }
    }
}
