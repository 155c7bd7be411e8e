// Stand-in for the host IDE framework, which no registry serves: the connection of a REST service.
package oracle.eclipse.tools.util.rest.client;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/**
 * Connection settings of a REST service: Java properties ({@value #NAME}, {@value #URL}) in the
 * file beside the service file with the extension {@value #EXTENSION}. Without that file, or
 * without a name in it, the connection is named after the service file.
 */
public class ConnectionHelper
{
    public static final String EXTENSION = "connection";
    public static final String NAME = "name";
    public static final String URL = "url";

    private final IFile serviceFile;

    /**
     * Host addition.
     */
    public ConnectionHelper(IFile serviceFile)
    {
        this.serviceFile = serviceFile;
    }

    /**
     * Host addition.
     *
     * @return the connection settings
     * @throws IOException if the connection file cannot be read
     */
    public Properties getSettings() throws IOException
    {
        Properties settings = new Properties();
        if (serviceFile != null)
        {
            IFile file = serviceFile.getProject().getFile(serviceFile.getProjectRelativePath().removeFileExtension()
                                                                     .addFileExtension(EXTENSION));
            if (file.exists())
            {
                try (InputStream in = file.getContents(true))
                {
                    settings.load(in);
                }
                catch (CoreException e)
                {
                    throw new IOException(e.getMessage(), e);
                }
            }
            settings.putIfAbsent(NAME, serviceFile.getFullPath().removeFileExtension().lastSegment());
        }
        return settings;
    }
}
