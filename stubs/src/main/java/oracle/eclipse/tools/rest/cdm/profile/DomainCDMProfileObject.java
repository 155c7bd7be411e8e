// Stand-in for the host IDE framework, which no registry serves: CDM profile objects in EAnnotations.
package oracle.eclipse.tools.rest.cdm.profile;

import java.util.List;
import java.util.Locale;

import oracle.eclipse.tools.adf.dtrt.oepemetadata.IMobileProject;
import oracle.eclipse.tools.adf.dtrt.oepemetadata.OEPEMetadataUtil;
import oracle.eclipse.tools.common.NamedObject;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.Domain;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

/**
 * CDM values of the domain; the single child of a CDM profile's root. Its children are the
 * complex type profile objects.
 */
public class DomainCDMProfileObject
    extends BaseCDMProfileObject<Domain>
{
    static final String KIND = "cdm.domain"; //$NON-NLS-1$

    /**
     * The project generation writes into.
     */
    public enum Project
    {
        /** The project of the REST service file. */
        CURRENT,
        /** The mobile application controller project referenced by the assembly project. */
        APPLICATION
    }

    DomainCDMProfileObject(EAnnotation annotation)
    {
        super(annotation);
    }

    public String getTargetSourceFolder()
    {
        return CDMProfileObjectPropertyType.DOMAIN_GEN_TARGET_SOURCE_NAME.getValue(this);
    }

    /**
     * Host addition.
     *
     * @return the profile objects of the complex types
     */
    public List<ComplexTypeCDMProfileObject> getComplexTypes()
    {
        return getChildren(ComplexTypeCDMProfileObject.class);
    }

    /**
     * Host addition.
     *
     * @return the profile object of the complex type, or null
     */
    public ComplexTypeCDMProfileObject getComplexType(ComplexType type)
    {
        return getComplexTypes().stream().filter(t -> t.getBaseObject() == type).findFirst().orElse(null);
    }

    /**
     * Host addition.
     *
     * @return the project generation writes into, or null
     */
    public IProject getTargetProject()
    {
        Root root = getProfile() != null ? getProfile().getRoot() : null;
        URI uri = root != null && root.eResource() != null ? root.eResource().getURI() : null;
        if (uri == null || !uri.isPlatformResource())
        {
            return null;
        }
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(URI.decode(uri.segment(1)));
        if (CDMProfileObjectPropertyType.DOMAIN_GEN_TARGET_PROJECT.getValue(this) == Project.APPLICATION)
        {
            IMobileProject mobileProject = OEPEMetadataUtil.getMobileProject(project);
            return mobileProject != null ? mobileProject.getControllerProject() : null;
        }
        return project;
    }

    @Override
    protected Object getDefaultValue(CDMProfileObjectPropertyType<?, ?> property)
    {
        if (property == CDMProfileObjectPropertyType.DOMAIN_GEN_TARGET_PROJECT)
        {
            return Project.CURRENT;
        }
        if (property == CDMProfileObjectPropertyType.DOMAIN_GEN_TARGET_SOURCE_NAME)
        {
            return getFirstSourceFolder(getTargetProject());
        }
        if (property == CDMProfileObjectPropertyType.DOMAIN_DATA_OBJECT_PACKAGE_NAME)
        {
            return getBasePackage() + "model"; //$NON-NLS-1$
        }
        if (property == CDMProfileObjectPropertyType.DOMAIN_SERVICE_OBJECT_PACKAGE_NAME)
        {
            return getBasePackage() + "service"; //$NON-NLS-1$
        }
        // data objects are generated, service classes may hold the user's code
        return property == CDMProfileObjectPropertyType.DOMAIN_OVERWRITE_DATA_OBJECTS ? Boolean.TRUE :
               property == CDMProfileObjectPropertyType.DOMAIN_OVERWRITE_SERVICE_OBJECTS ||
               property == CDMProfileObjectPropertyType.DOMAIN_CONFIGURE_MAF_APP ? Boolean.FALSE : null;
    }

    @Override
    protected boolean isRequired(CDMProfileObjectPropertyType<?, ?> property)
    {
        return property == CDMProfileObjectPropertyType.DOMAIN_GEN_TARGET_PROJECT ||
               property == CDMProfileObjectPropertyType.DOMAIN_GEN_TARGET_SOURCE_NAME ||
               property == CDMProfileObjectPropertyType.DOMAIN_DATA_OBJECT_PACKAGE_NAME ||
               property == CDMProfileObjectPropertyType.DOMAIN_SERVICE_OBJECT_PACKAGE_NAME;
    }

    /**
     * @return the package segment from the name of the domain (or else the service), with its dot
     */
    private String getBasePackage()
    {
        String name = getBaseObject() != null ? getBaseObject().getName() : null;
        if ((name == null || name.isEmpty()) && getProfile() != null && getProfile().getRoot() instanceof NamedObject)
        {
            name = ((NamedObject)getProfile().getRoot()).getName();
        }
        String segment = name == null ? "" : name.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9_]", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        return segment.isEmpty() ? "" : (Character.isJavaIdentifierStart(segment.charAt(0)) ? "" : "_") + segment + '.'; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    private static String getFirstSourceFolder(IProject project)
    {
        IJavaProject javaProject = project != null ? JavaCore.create(project) : null;
        if (javaProject != null && javaProject.exists())
        {
            try
            {
                for (IClasspathEntry entry : javaProject.getRawClasspath())
                {
                    if (entry.getEntryKind() == IClasspathEntry.CPE_SOURCE)
                    {
                        return entry.getPath().lastSegment();
                    }
                }
            }
            catch (JavaModelException e)
            {
                // no source folder
            }
        }
        return null;
    }
}
