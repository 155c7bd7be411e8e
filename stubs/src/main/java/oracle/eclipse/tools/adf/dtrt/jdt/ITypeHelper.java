// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.jdt;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;

/**
 * Looks up Java types and their hierarchy.
 */
public interface ITypeHelper
{
    IType findType(IJavaProject javaProject, String typeName) throws CoreException;

    boolean isAssignableFrom(IType superType, IType type) throws CoreException;

    /**
     * @return the supertypes of the type that match all the filters
     */
    List<IType> getSuperTypes(IType type, boolean includeClasses, boolean includeInterfaces, boolean recursive,
                              IMemberFilter[] filters)
        throws CoreException;
}
