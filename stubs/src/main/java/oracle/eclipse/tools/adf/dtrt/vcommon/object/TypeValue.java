// Stand-in for the host IDE framework, which no registry serves: the value of a Java type property.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;

/**
 * The value of a {@link TypeValueProperty}: a Java type chosen in a project.
 */
public class TypeValue
{
    /**
     * The kinds of Java type.
     */
    public enum ElementKind
    {
        CLASS
    }

    private final IJavaProject javaProject;
    private final IType type;

    public TypeValue(IJavaProject javaProject, IType type)
    {
        this.javaProject = javaProject;
        this.type = type;
    }

    public IJavaProject getJavaProject()
    {
        return javaProject;
    }

    public IType getType()
    {
        return type;
    }
}
