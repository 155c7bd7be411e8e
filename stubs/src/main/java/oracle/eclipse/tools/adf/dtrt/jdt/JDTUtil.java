// Stand-in for the host IDE framework, which no registry serves: Java model helpers over JDT.
package oracle.eclipse.tools.adf.dtrt.jdt;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.ITypeHierarchy;

/**
 * Java model helpers.
 */
public final class JDTUtil
{
    /**
     * Looks types up in the Java model each time; it keeps no hierarchy between calls.
     */
    private static final ITypeHelper NO_CACHING_TYPE_HELPER = new ITypeHelper()
    {
        @Override
        public IType findType(IJavaProject javaProject, String typeName) throws CoreException
        {
            return javaProject != null && typeName != null && !typeName.isEmpty() ? javaProject.findType(typeName)
                : null;
        }

        @Override
        public boolean isAssignableFrom(IType superType, IType type) throws CoreException
        {
            return superType != null && type != null && type.newSupertypeHierarchy(null).contains(superType);
        }

        @Override
        public List<IType> getSuperTypes(IType type, boolean includeClasses, boolean includeInterfaces,
                                         boolean recursive, IMemberFilter[] filters)
            throws CoreException
        {
            ITypeHierarchy hierarchy = type.newSupertypeHierarchy(null);
            List<IType> superTypes = new ArrayList<IType>();
            for (IType superType : recursive ? hierarchy.getAllSupertypes(type) : hierarchy.getSupertypes(type))
            {
                boolean accepted = superType.isInterface() ? includeInterfaces : includeClasses;
                for (int i = 0; accepted && filters != null && i < filters.length; i++)
                {
                    accepted = filters[i].accept(superType);
                }
                if (accepted)
                {
                    superTypes.add(superType);
                }
            }
            return superTypes;
        }
    };

    private JDTUtil()
    {
    }

    /**
     * @return a type helper that caches nothing, or null if none is available
     */
    public static ITypeHelper getNoCachingTypeHelper()
    {
        return NO_CACHING_TYPE_HELPER;
    }
}
