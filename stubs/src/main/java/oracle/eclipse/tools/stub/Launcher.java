// Stand-in for the host IDE, which no registry serves: starts Equinox with every jar of its own
// classpath as a bundle and runs an Eclipse application.
package oracle.eclipse.tools.stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

/**
 * Usage: {@code java -cp <classpath> oracle.eclipse.tools.stub.Launcher [-application ID] [-data WORKSPACE]}.
 * The application is the host ({@code oracle.eclipse.tools.stub.host}) unless named; the
 * workspace is {@code ./workspace} unless named.
 */
public final class Launcher
{
    /** Plain jars wrapped as bundles under these names, as the Eclipse bundles require them. */
    private static final Map<String, String> WRAPPED_NAMES = Map.of("batik-css", "org.apache.batik.css",
                                                                    "sac", "org.w3c.css.sac",
                                                                    "commons-jxpath", "org.apache.commons.jxpath");

    private static final String[] EAGER = { "org.apache.felix.scr", "org.eclipse.equinox.common",
                                            "org.eclipse.equinox.registry", "org.eclipse.core.runtime",
                                            "org.eclipse.equinox.app" };

    private Launcher()
    {
    }

    public static void main(String[] args) throws Exception
    {
        String application = "oracle.eclipse.tools.stub.host";
        File workspace = new File("workspace");
        // Only -application and -data are read, taken in pairs from the first argument on; any
        // other option, and a last argument without a value, are skipped rather than rejected.
        for (int i = 0; i + 1 < args.length; i += 2)
        {
            if ("-application".equals(args[i]))
            {
                application = args[i + 1];
            }
            else if ("-data".equals(args[i]))
            {
                workspace = new File(args[i + 1]);
            }
        }
        File configuration = new File(System.getProperty("java.io.tmpdir"), "cdm-host-" + ProcessHandle.current().pid());
        Map<String, String> properties = new HashMap<>();
        properties.put("osgi.instance.area", workspace.getAbsoluteFile().toURI().toString());
        properties.put("osgi.configuration.area", configuration.toURI().toString());
        properties.put("osgi.install.area", configuration.toURI().toString());
        properties.put("osgi.clean", "true");
        properties.put("eclipse.application", application);
        properties.put("eclipse.consoleLog", "true");
        properties.put("clearPersistedState", "true");
        EclipseStarter.setInitialProperties(properties);
        // The arguments given to main are not passed on here, so the application receives none of
        // them, unlike the Eclipse launcher, which hands arguments it does not recognise to the
        // application.
        BundleContext context = EclipseStarter.startup(new String[] { "-clearPersistedState" }, null);
        List<Bundle> bundles = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
        {
            Bundle bundle = install(context, new File(entry), configuration);
            if (bundle != null)
            {
                bundles.add(bundle);
            }
        }
        for (Bundle bundle : bundles)
        {
            if (bundle.getHeaders().get("Fragment-Host") == null)
            {
                try
                {
                    bundle.start(Bundle.START_ACTIVATION_POLICY);
                }
                catch (BundleException e)
                {
                    System.err.println(e.getMessage());
                }
            }
        }
        for (String name : EAGER)
        {
            for (Bundle bundle : bundles)
            {
                if (name.equals(bundle.getSymbolicName()))
                {
                    bundle.start();
                }
            }
        }
        Object result = null;
        try
        {
            result = EclipseStarter.run(null);
        }
        finally
        {
            EclipseStarter.shutdown();
            delete(configuration);
            // A restart or relaunch code from the application only becomes the process exit
            // status, since nothing here starts the framework again, unlike the Eclipse launcher,
            // which restarts on those codes.
            System.exit(result instanceof Integer ? (Integer) result : 1);
        }
    }

    /** Deletes a file or a folder with its contents (the configuration, once the framework stopped). */
    private static void delete(File file)
    {
        File[] children = file.listFiles();
        for (File child : children != null ? children : new File[0])
        {
            delete(child);
        }
        file.delete();
    }

    private static Bundle install(BundleContext context, File file, File configuration) throws IOException, BundleException
    {
        Manifest manifest = readManifest(file);
        String symbolicName = manifest == null ? null : manifest.getMainAttributes().getValue("Bundle-SymbolicName");
        String name = file.getName().replaceFirst("-[0-9].*", "");
        if (symbolicName != null && symbolicName.startsWith("org.eclipse.osgi;") || "org.eclipse.osgi".equals(symbolicName))
        {
            return null;
        }
        if (symbolicName == null || WRAPPED_NAMES.containsKey(name))
        {
            if (!file.isFile())
            {
                return null;
            }
            file = wrap(file, WRAPPED_NAMES.getOrDefault(name, name), configuration);
        }
        return context.installBundle("reference:" + file.toURI());
    }

    private static Manifest readManifest(File file) throws IOException
    {
        if (file.isDirectory())
        {
            File manifest = new File(file, "META-INF/MANIFEST.MF");
            if (!manifest.isFile())
            {
                return null;
            }
            try (InputStream in = new FileInputStream(manifest))
            {
                return new Manifest(in);
            }
        }
        if (!file.isFile())
        {
            return null;
        }
        try (JarFile jar = new JarFile(file))
        {
            return jar.getManifest();
        }
    }

    /** Copies a plain jar with a bundle manifest exporting all its packages. */
    private static File wrap(File file, String symbolicName, File configuration) throws IOException
    {
        String version = file.getName().replaceFirst("^.*?-([0-9][0-9.]*)[^/]*\\.jar$", "$1").replaceAll("\\.$", "");
        File wrapped = new File(configuration, "wrapped/" + symbolicName + ".jar");
        wrapped.getParentFile().mkdirs();
        try (JarFile jar = new JarFile(file))
        {
            TreeSet<String> packages = new TreeSet<>();
            for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();)
            {
                String entry = entries.nextElement().getName();
                int slash = entry.lastIndexOf('/');
                if (entry.endsWith(".class") && slash > 0 && !entry.startsWith("META-INF"))
                {
                    packages.add(entry.substring(0, slash).replace('/', '.') + ";version=\"" + version + "\"");
                }
            }
            Manifest manifest = new Manifest();
            Attributes attributes = manifest.getMainAttributes();
            attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
            attributes.putValue("Bundle-ManifestVersion", "2");
            attributes.putValue("Bundle-SymbolicName", symbolicName);
            attributes.putValue("Bundle-Version", version);
            if (!packages.isEmpty())
            {
                attributes.putValue("Export-Package", String.join(",", packages));
            }
            attributes.putValue("DynamicImport-Package", "*");
            try (JarOutputStream out = new JarOutputStream(new FileOutputStream(wrapped), manifest))
            {
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();)
                {
                    JarEntry entry = entries.nextElement();
                    if (!entry.getName().matches("META-INF/(MANIFEST.MF|[^/]*\\.(SF|RSA|DSA))") && !entry.isDirectory())
                    {
                        out.putNextEntry(new ZipEntry(entry.getName()));
                        jar.getInputStream(entry).transferTo(out);
                        out.closeEntry();
                    }
                }
            }
        }
        return wrapped;
    }
}
