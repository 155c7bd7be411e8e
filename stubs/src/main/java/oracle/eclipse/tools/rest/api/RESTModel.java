// Stand-in for the host IDE framework, which no registry serves: the EMF REST model (package, objects, files).
package oracle.eclipse.tools.rest.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.Domain;
import oracle.eclipse.tools.type.SimpleType;
import oracle.eclipse.tools.type.Type;
import oracle.eclipse.tools.type.UniqueIndex;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * The REST model: one EPackage built in code (registered when this class is first used), the
 * objects of its classes, factory methods and the XMI service files (<code>*.rest</code>).
 */
public final class RESTModel
{
    public static final String NS_URI = "urn:host:rest";

    public static final EPackage PACKAGE = EcoreFactory.eINSTANCE.createEPackage();

    private static final Map<EClass, Function<EClass, EObject>> CREATORS = new HashMap<EClass, Function<EClass, EObject>>();

    private static final EClass NAMED = eClass("NamedObject", null, null);
    private static final EClass TYPE = eClass("Type", NAMED, null);
    public static final EClass ROOT = eClass("Root", null, RootImpl::new);
    public static final EClass PROFILES_REGISTRY = eClass("ProfilesRegistry", null, ProfilesRegistryImpl::new);
    public static final EClass DOMAIN = eClass("Domain", NAMED, DomainImpl::new);
    public static final EClass COMPLEX_TYPE = eClass("ComplexType", TYPE, ComplexTypeImpl::new);
    public static final EClass SIMPLE_TYPE = eClass("SimpleType", TYPE, SimpleTypeImpl::new);
    public static final EClass ATTRIBUTE = eClass("Attribute", NAMED, AttributeImpl::new);
    public static final EClass UNIQUE_INDEX = eClass("UniqueIndex", NAMED, UniqueIndexImpl::new);
    public static final EClass REQUEST = eClass("Request", NAMED, RequestImpl::new);
    public static final EClass REPRESENTATION = eClass("Representation", null, RepresentationImpl::new);
    public static final EClass PATH = eClass("Path", NAMED, PathImpl::new);
    public static final EClass QUERY_PARAMETER = eClass("QueryParameter", NAMED, QueryParameterImpl::new);

    static
    {
        PACKAGE.setName("rest");
        PACKAGE.setNsPrefix("rest");
        PACKAGE.setNsURI(NS_URI);
        EClassifier string = EcorePackage.Literals.ESTRING;
        EClassifier eObject = EcorePackage.Literals.EOBJECT;
        attribute(NAMED, "name", string);
        reference(ROOT, "domain", DOMAIN, true, false);
        reference(ROOT, "requests", REQUEST, true, true);
        reference(ROOT, "profilesRegistry", eObject, true, false);
        reference(PROFILES_REGISTRY, "profiles", eObject, true, true);
        reference(DOMAIN, "types", TYPE, true, true);
        attribute(COMPLEX_TYPE, "description", string);
        reference(COMPLEX_TYPE, "attributes", ATTRIBUTE, true, true);
        reference(COMPLEX_TYPE, "uniqueIndexes", UNIQUE_INDEX, true, true);
        reference(ATTRIBUTE, "type", TYPE, false, false);
        attribute(ATTRIBUTE, "many", EcorePackage.Literals.EBOOLEAN);
        reference(UNIQUE_INDEX, "attributes", ATTRIBUTE, false, true);
        attribute(REQUEST, "method", string);
        attribute(REQUEST, "address", string);
        reference(REQUEST, "pathParameters", PATH, true, true);
        reference(REQUEST, "queryParameters", QUERY_PARAMETER, true, true);
        reference(REQUEST, "requestRepresentation", REPRESENTATION, true, false);
        reference(REQUEST, "responseRepresentations", REPRESENTATION, true, true);
        reference(REPRESENTATION, "type", TYPE, false, false);
        reference(PATH, "type", TYPE, false, false);
        reference(QUERY_PARAMETER, "type", TYPE, false, false);
        PACKAGE.setEFactoryInstance(new EFactoryImpl()
        {
            @Override
            public EObject create(EClass eClass)
            {
                Function<EClass, EObject> creator = CREATORS.get(eClass);
                if (creator == null)
                {
                    throw new IllegalArgumentException("Not a concrete class of the REST model: " + eClass.getName());
                }
                return creator.apply(eClass);
            }
        });
        EPackage.Registry.INSTANCE.put(NS_URI, PACKAGE);
    }

    private RESTModel()
    {
    }

    private static EClass eClass(String name, EClass superType, Function<EClass, EObject> creator)
    {
        EClass eClass = EcoreFactory.eINSTANCE.createEClass();
        eClass.setName(name);
        eClass.setAbstract(creator == null);
        if (superType != null)
        {
            eClass.getESuperTypes().add(superType);
        }
        PACKAGE.getEClassifiers().add(eClass);
        if (creator != null)
        {
            CREATORS.put(eClass, creator);
        }
        return eClass;
    }

    private static void attribute(EClass eClass, String name, EClassifier type)
    {
        EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
        attribute.setName(name);
        attribute.setEType(type);
        eClass.getEStructuralFeatures().add(attribute);
    }

    private static void reference(EClass eClass, String name, EClassifier type, boolean containment, boolean many)
    {
        EReference reference = EcoreFactory.eINSTANCE.createEReference();
        reference.setName(name);
        reference.setEType(type);
        reference.setContainment(containment);
        reference.setUpperBound(many ? -1 : 1);
        eClass.getEStructuralFeatures().add(reference);
    }

    //----- Factory methods: each new object is added to its parent -----

    /**
     * @return a new root with an empty domain of the given name
     */
    public static Root createRoot(String domainName)
    {
        Root root = (Root) PACKAGE.getEFactoryInstance().create(ROOT);
        add(root, "domain", DOMAIN, domainName);
        return root;
    }

    /**
     * @param name a Java type name such as "java.lang.String", "java.int" or "java.util.Date"
     */
    public static SimpleType createSimpleType(Domain domain, String name)
    {
        return add(domain, "types", SIMPLE_TYPE, name);
    }

    public static ComplexType createComplexType(Domain domain, String name, String description)
    {
        return set(add(domain, "types", COMPLEX_TYPE, name), "description", description);
    }

    /**
     * @param type a SimpleType, or a ComplexType for a reference to another type
     */
    public static Attribute createAttribute(ComplexType owner, String name, Type type, boolean many)
    {
        return set(set(add(owner, "attributes", ATTRIBUTE, name), "type", type), "many", many);
    }

    public static UniqueIndex createUniqueIndex(ComplexType owner, String name, Attribute... attributes)
    {
        UniqueIndex index = add(owner, "uniqueIndexes", UNIQUE_INDEX, name);
        index.getAttributes().addAll(java.util.Arrays.asList(attributes));
        return index;
    }

    /**
     * @param address the resource address, with a <code>{name}</code> per path parameter
     */
    public static Request createRequest(Root root, String name, HTTPMethod method, String address)
    {
        return set(set(add(root, "requests", REQUEST, name), "method", method.name()), "address", address);
    }

    /**
     * @param response true for a response representation, false for the request's body
     */
    public static Representation createRepresentation(Request request, Type type, boolean response)
    {
        return set(add(request, response ? "responseRepresentations" : "requestRepresentation", REPRESENTATION, null), "type", type);
    }

    public static Path createPath(Request request, String name, Type type)
    {
        return set(add(request, "pathParameters", PATH, name), "type", type);
    }

    public static QueryParameter createQueryParameter(Request request, String name, Type type)
    {
        return set(add(request, "queryParameters", QUERY_PARAMETER, name), "type", type);
    }

    @SuppressWarnings("unchecked")
    private static <T> T add(EObject parent, String feature, EClass eClass, String name)
    {
        EObject object = PACKAGE.getEFactoryInstance().create(eClass);
        if (name != null)
        {
            set(object, "name", name);
        }
        EStructuralFeature eFeature = parent.eClass().getEStructuralFeature(feature);
        if (eFeature.isMany())
        {
            ((EList<EObject>) parent.eGet(eFeature)).add(object);
        }
        else
        {
            parent.eSet(eFeature, object);
        }
        return (T) object;
    }

    private static <T extends EObject> T set(T object, String feature, Object value)
    {
        object.eSet(object.eClass().getEStructuralFeature(feature), value);
        return object;
    }

    //----- Files -----

    /**
     * @return a resource set that reads and writes <code>*.rest</code> files as XMI
     */
    public static ResourceSet createResourceSet()
    {
        ResourceSet resourceSet = new ResourceSetImpl();
        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("rest", new XMIResourceFactoryImpl());
        resourceSet.getPackageRegistry().put(NS_URI, PACKAGE);
        return resourceSet;
    }

    /**
     * Loads the service file into a new resource of the resource set.
     *
     * @return the model's root
     */
    public static Root load(ResourceSet resourceSet, IFile file)
        throws CoreException
    {
        Resource resource = resourceSet.createResource(uri(file));
        try
        {
            resource.load(file.getContents(true), null);
        }
        catch (IOException e)
        {
            throw new CoreException(new Status(IStatus.ERROR, "oracle.eclipse.tools.stub", "Cannot read " + file.getFullPath(), e));
        }
        for (EObject object : resource.getContents())
        {
            if (object instanceof Root)
            {
                return (Root) object;
            }
        }
        throw new CoreException(new Status(IStatus.ERROR, "oracle.eclipse.tools.stub", "No REST service in " + file.getFullPath()));
    }

    /**
     * Writes the root's resource (a new one if the root has none) as XMI into the file, creating
     * the file if it does not exist.
     */
    public static void save(Root root, IFile file, IProgressMonitor monitor)
        throws CoreException
    {
        Resource resource = root.eResource();
        if (resource == null)
        {
            resource = createResourceSet().createResource(uri(file));
            resource.getContents().add(root);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            resource.save(out, Collections.singletonMap(XMLResource.OPTION_ENCODING, "UTF-8"));
        }
        catch (IOException e)
        {
            throw new CoreException(new Status(IStatus.ERROR, "oracle.eclipse.tools.stub", "Cannot write " + file.getFullPath(), e));
        }
        ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
        if (file.exists())
        {
            file.setContents(in, IResource.FORCE | IResource.KEEP_HISTORY, monitor);
        }
        else
        {
            file.create(in, true, monitor);
        }
        resource.setModified(false);
    }

    private static URI uri(IFile file)
    {
        return URI.createPlatformResourceURI(file.getFullPath().toString(), true);
    }

    //----- Objects: hand-written classes whose values are the EClass's features -----

    /**
     * Base of the model objects; the features are dynamic, so values go through eGet and eSet.
     */
    private static class ModelObject
        extends MinimalEObjectImpl.Container
    {
        ModelObject(EClass eClass)
        {
            eSetClass(eClass);
        }

        protected Object get(String feature)
        {
            return eGet(eClass().getEStructuralFeature(feature));
        }

        @SuppressWarnings("unchecked")
        protected <E> EList<E> list(String feature)
        {
            return (EList<E>) get(feature);
        }

        public String getName()
        {
            return (String) get("name");
        }

        @Override
        public String toString()
        {
            return eClass().getName() + "(" + (eClass().getEStructuralFeature("name") != null ? getName() : "") + ")";
        }
    }

    private static class RootImpl
        extends ModelObject
        implements Root
    {
        RootImpl(EClass eClass)
        {
            super(eClass);
        }

        @Override
        public Domain getDomain()
        {
            return (Domain) get("domain");
        }

        @Override
        public EObject getProfilesRegistry()
        {
            return (EObject) get("profilesRegistry");
        }

        @Override
        public void setProfilesRegistry(EObject registry)
        {
            set(this, "profilesRegistry", registry);
        }
    }

    /**
     * The registry of a service's profiles: its contents are its modifiable <code>profiles</code> list.
     */
    private static class ProfilesRegistryImpl
        extends ModelObject
    {
        ProfilesRegistryImpl(EClass eClass)
        {
            super(eClass);
        }

        /**
         * Unlike MinimalEObjectImpl, whose eContents() is an unmodifiable view over the
         * containment features, this returns the registry's own many-valued "profiles" list from
         * eGet, so adding to or removing from the result changes the stored profiles.
         */
        @Override
        public EList<EObject> eContents()
        {
            return list("profiles");
        }
    }

    private static class DomainImpl
        extends ModelObject
        implements Domain
    {
        DomainImpl(EClass eClass)
        {
            super(eClass);
        }

        @Override
        public EList<Type> getTypes()
        {
            return list("types");
        }
    }

    private static class ComplexTypeImpl
        extends ModelObject
        implements ComplexType
    {
        ComplexTypeImpl(EClass eClass)
        {
            super(eClass);
        }

        @Override
        public EList<Attribute> getAttributes()
        {
            return list("attributes");
        }

        @Override
        public EList<UniqueIndex> getUniqueIndexes()
        {
            return list("uniqueIndexes");
        }

        @Override
        public String getDescription()
        {
            return (String) get("description");
        }
    }

    private static class SimpleTypeImpl
        extends ModelObject
        implements SimpleType
    {
        SimpleTypeImpl(EClass eClass)
        {
            super(eClass);
        }
    }

    private static class AttributeImpl
        extends ModelObject
        implements Attribute
    {
        AttributeImpl(EClass eClass)
        {
            super(eClass);
        }

        @Override
        public Type getType()
        {
            return (Type) get("type");
        }

        @Override
        public boolean isMany()
        {
            return (Boolean) get("many");
        }
    }

    private static class UniqueIndexImpl
        extends ModelObject
        implements UniqueIndex
    {
        UniqueIndexImpl(EClass eClass)
        {
            super(eClass);
        }

        @Override
        public EList<Attribute> getAttributes()
        {
            return list("attributes");
        }
    }

    private static class RequestImpl
        extends ModelObject
        implements Request
    {
        RequestImpl(EClass eClass)
        {
            super(eClass);
        }

        @Override
        public HTTPMethod getMethod()
        {
            String method = (String) get("method");
            return method == null ? null : HTTPMethod.valueOf(method);
        }

        @Override
        public String getAddress()
        {
            return (String) get("address");
        }

        @Override
        public EList<Path> getPathParameters()
        {
            return list("pathParameters");
        }

        @Override
        public EList<QueryParameter> getQueryParameters()
        {
            return list("queryParameters");
        }
    }

    private static class RepresentationImpl
        extends ModelObject
        implements Representation
    {
        RepresentationImpl(EClass eClass)
        {
            super(eClass);
        }

        @Override
        public Type getType()
        {
            return (Type) get("type");
        }
    }

    private static class PathImpl
        extends ModelObject
        implements Path
    {
        PathImpl(EClass eClass)
        {
            super(eClass);
        }

        @Override
        public Type getType()
        {
            return (Type) get("type");
        }

        @Override
        public String getValue()
        {
            return "{" + getName() + "}";
        }
    }

    private static class QueryParameterImpl
        extends ModelObject
        implements QueryParameter
    {
        QueryParameterImpl(EClass eClass)
        {
            super(eClass);
        }

        @Override
        public Type getType()
        {
            return (Type) get("type");
        }
    }
}
