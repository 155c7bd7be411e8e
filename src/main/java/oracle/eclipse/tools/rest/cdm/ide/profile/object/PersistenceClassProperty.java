/*
 * Abstract type-valued property of a complex type's runtime options node whose value is a Java
 * class name stored in a wrapped CDM profile property. The name is read and written through that
 * property on the node's decorated profile object. The property's default value is reported as the
 * super type name. Type lookups go through a non-caching type helper in the Java project of the
 * mobile application controller referenced by the assembly that owns the context's file, and the
 * type is always treated as a class that must lie in that project.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.jdt.IMemberFilter;
import oracle.eclipse.tools.adf.dtrt.jdt.ITypeHelper;
import oracle.eclipse.tools.adf.dtrt.jdt.JDTUtil;
import oracle.eclipse.tools.adf.dtrt.jdt.MemberFilterUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTApplicationProjectType;
import oracle.eclipse.tools.adf.dtrt.util.DTRTApplicationUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.TypeValue;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.TypeValueProperty;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeRuntimeOptionsCDMProfileObject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;

public abstract class PersistenceClassProperty extends TypeValueProperty<ComplexTypeRuntimeOptionsCDMProfileNode> {
    
    /**
     * Wrapped CDM property that holds the class name; getTypeName, setTypeName and
     * getSuperTypeName all delegate to it.
     */
    private CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject,String> property;

    public PersistenceClassProperty(final CDMProfileObjectPropertyType<ComplexTypeRuntimeOptionsCDMProfileObject,String> property,
                                    final String propertyName) {

        super(propertyName);
        this.property = property;
    }

    @Override
    public Class<ComplexTypeRuntimeOptionsCDMProfileNode> getObjectType() {
        return ComplexTypeRuntimeOptionsCDMProfileNode.class;
    }    

    @Override
    protected IJavaProject getJavaProject(IOEPEContext context,
                                          ComplexTypeRuntimeOptionsCDMProfileNode object) {
        IJavaProject javaProject = null;
        if (object != null) {
            // The context must be an IRESTServiceContext, because the cast needs it; its file is
            // the starting point for finding the assembly project.
            IFile file = ((IRESTServiceContext)context).getFile();
            if (file != null) {
                IProject assemblyProject = DTRTApplicationUtil.getAssemblyProject(file);
                //Find the MobileApplicationController
                IProject maProject = null;
                if (assemblyProject != null) {
                    // Takes the first referenced project whose application type is
                    // MOBILE_APPLICATION_CONTROLLER; if there is none, maProject stays null.
                    maProject = DTRTApplicationUtil.getAssemblyReferencedProjects(assemblyProject).stream().filter(p->DTRTApplicationProjectType.getApplicationProjectType(p) == DTRTApplicationProjectType.MOBILE_APPLICATION_CONTROLLER).findFirst().orElse(null);
                }
                // JavaCore.create returns null for a null project, so a missing file, assembly or
                // controller project all lead to a null result.
                javaProject = JavaCore.create(maProject);
            }
        }
        return javaProject;
    }

    /**
     * Overridden as final to look the type up through a non-caching TypeHelper.
     */
    @Override
    protected final IType getType(IOEPEContext context,
                            ComplexTypeRuntimeOptionsCDMProfileNode object,
                                  IJavaProject javaProject,
                                  String typeName) throws CoreException {
        return JDTUtil.getNoCachingTypeHelper().findType(javaProject,
                typeName);
    }

    
    @Override
    protected final TypeValue.ElementKind getTypeElementKind(IOEPEContext context,
                                             ComplexTypeRuntimeOptionsCDMProfileNode object) {
        return TypeValue.ElementKind.CLASS;
    }

    @Override
    protected final boolean isSuperType(IOEPEContext context,
                                  ComplexTypeRuntimeOptionsCDMProfileNode object,
                                  String superType,
                                  IType type) throws CoreException {
        boolean isSuperType = false;
        // A null or empty super type name, or a null type, leaves the result false.
        if (!DTRTUtil.isEmpty(superType) && 
            type != null) {
            // An exact fully qualified match counts without consulting the helper; for example,
            // type a.B against superType a.B gives true.
            if (type.getFullyQualifiedName().equals(superType)) {
                isSuperType = true;
            } else {
                ITypeHelper typeHelper = JDTUtil.getNoCachingTypeHelper();
                if (typeHelper != null) {
                    // Otherwise the helper collects the type's super types, filtered by a finder
                    // for the name superType; any non-empty result makes this true.
                    isSuperType = !typeHelper.getSuperTypes(type,
                                                 true,
                                                 true,
                                                 true,
                                                 new IMemberFilter[] { new MemberFilterUtil.MemberFinder(true).findByName(superType) }).isEmpty();
                }
            }
        }
        return isSuperType;
    }

    @Override
    protected final  boolean typeMustBeInJavaProject(IOEPEContext context,
                                               ComplexTypeRuntimeOptionsCDMProfileNode object) {
        // Requires the type to be found in the project returned by getJavaProject.
        return true;
    }

    @Override
    protected final String getTypeName(IOEPEContext context,
                                 ComplexTypeRuntimeOptionsCDMProfileNode object) {
        // Reads from the node's decorated profile object rather than the node itself; setTypeName
        // writes to the same object.
        return this.property.getValue(object.getDecoratedObject());
    }

    @Override
    protected final void setTypeName(IContextCommand command,
                               ComplexTypeRuntimeOptionsCDMProfileNode object,
                               String typeName) {
        this.property.setValue(object.getDecoratedObject(),
                               typeName);
    }

    @Override
    protected String getSuperTypeName(IOEPEContext context,
                                      ComplexTypeRuntimeOptionsCDMProfileNode object) {
        // The wrapped property's default value for this object is reported as the super type name.
        return this.property.getPropertyDefaultValue(object.getDecoratedObject());
    }
    
    
}
