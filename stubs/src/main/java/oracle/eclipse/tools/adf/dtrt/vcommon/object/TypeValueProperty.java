// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;

/**
 * A property whose value is a Java type ({@link TypeValue}), stored by name. A value is valid when
 * its kind matches, it lies in the project if required, and it has the required supertype.
 *
 * @param <N> type of the objects that have this property
 */
public abstract class TypeValueProperty<N extends IObject>
    extends BaseObjectProperty<N>
{
    protected TypeValueProperty(String propertyName)
    {
        super(propertyName);
    }

    @Override
    public Class<?> getType()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    protected Object doGetValue(IOEPEContext context, N object)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void doSetValue(IContextCommand command, N object, Object value) throws Exception
    {
        throw new UnsupportedOperationException();
    }

    protected abstract IJavaProject getJavaProject(IOEPEContext context, N object);

    protected abstract IType getType(IOEPEContext context, N object, IJavaProject javaProject, String typeName)
        throws CoreException;

    protected abstract TypeValue.ElementKind getTypeElementKind(IOEPEContext context, N object);

    protected abstract boolean isSuperType(IOEPEContext context, N object, String superType, IType type)
        throws CoreException;

    protected abstract boolean typeMustBeInJavaProject(IOEPEContext context, N object);

    protected abstract String getTypeName(IOEPEContext context, N object);

    protected abstract void setTypeName(IContextCommand command, N object, String typeName);

    protected abstract String getSuperTypeName(IOEPEContext context, N object);
}
