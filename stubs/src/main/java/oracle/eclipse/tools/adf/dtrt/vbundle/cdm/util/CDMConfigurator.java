// Stand-in for the host IDE framework, which no registry serves: configures mobile applications for CDM.
package oracle.eclipse.tools.adf.dtrt.vbundle.cdm.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.eclipse.tools.adf.dtrt.oepemetadata.IMobileProject;
import oracle.eclipse.tools.adf.dtrt.oepemetadata.OEPEMetadataUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Configures the mobile application for the data objects generated from a service file: registers
 * the generated persistence configuration ({@value #CONFIGURATION} of the file's project, or else
 * of the application's controller project) in the application descriptor {@value #DESCRIPTOR} of
 * the assembly project, as a {@code <persistence-configuration file="<workspace path>"/>} element
 * of its root element, once.
 */
public class CDMConfigurator
{
    public static final String DESCRIPTOR = "adf/META-INF/maf-application.xml";
    public static final String CONFIGURATION = "adfmsrc/META-INF/mobile-persistence-config.properties";

    private static final String HOST_ID = "oracle.eclipse.tools.stub";

    private static final Pattern ROOT_END = Pattern.compile("(/>|>(?s:.*)(</[^>]+>))\\s*$");

    private final IFile file;

    private final IMobileProject mobileProject;

    private CDMConfigurator(IFile file, IMobileProject mobileProject)
    {
        this.file = file;
        this.mobileProject = mobileProject;
    }

    /**
     * @return the configurator for the service file, or null when its project is in no mobile application
     */
    public static CDMConfigurator getCDMConfigurator(IFile file)
    {
        IMobileProject mobileProject = file != null ? OEPEMetadataUtil.getMobileProject(file.getProject()) : null;
        return mobileProject != null ? new CDMConfigurator(file, mobileProject) : null;
    }

    /**
     * @return OK when the configuration is registered (now or before), else an error
     */
    public IStatus configure(IProgressMonitor monitor)
    {
        IProject controller = mobileProject.getControllerProject();
        IFile configuration = file.getProject().getFile(CONFIGURATION);
        if (!configuration.exists() && controller != null)
        {
            configuration = controller.getFile(CONFIGURATION);
        }
        IFile descriptor = mobileProject.getAssemblyProject().getFile(DESCRIPTOR);
        if (!configuration.exists() || !descriptor.exists())
        {
            return new Status(IStatus.ERROR, HOST_ID, "Not found: " + (configuration.exists() ? descriptor : configuration).getFullPath());
        }
        try
        {
            Charset charset = Charset.forName(descriptor.getCharset());
            String text;
            try (InputStream in = descriptor.getContents(true))
            {
                text = new String(in.readAllBytes(), charset);
            }
            String element = "<persistence-configuration file=\""
                + configuration.getFullPath().toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") + "\"/>";
            if (text.contains(element))
            {
                return Status.OK_STATUS;
            }
            Matcher matcher = ROOT_END.matcher(text);
            if (!matcher.find())
            {
                return new Status(IStatus.ERROR, HOST_ID, "No root element in " + descriptor.getFullPath());
            }
            text = matcher.group(2) == null ? text.substring(0, matcher.start()) + ">\n  " + element + "\n</"
                + text.replaceFirst("(?s)^.*?<([^?!\\s/>]+).*$", "$1") + ">\n"
                : text.substring(0, matcher.start(2)) + "  " + element + "\n" + text.substring(matcher.start(2));
            descriptor.setContents(new ByteArrayInputStream(text.getBytes(charset)), IResource.KEEP_HISTORY, monitor);
            return Status.OK_STATUS;
        }
        catch (CoreException e)
        {
            return e.getStatus();
        }
        catch (IOException e)
        {
            return new Status(IStatus.ERROR, HOST_ID, e.getMessage(), e);
        }
    }
}
