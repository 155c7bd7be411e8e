// Stand-in for the host IDE framework, which no registry serves: properties whose value is a Java
// type, stored by name and checked through JDT.
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.osgi.util.NLS;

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
        return TypeValue.class;
    }

    /**
     * @return the stored type resolved in the object's Java project, or null when no name is stored
     *         or it does not resolve
     */
    @Override
    protected Object doGetValue(IOEPEContext context, N object)
    {
        String typeName = getTypeName(context, object);
        IJavaProject javaProject = DTRTUtil.isEmpty(typeName) ? null : getJavaProject(context, object);
        try
        {
            IType type = javaProject != null ? getType(context, object, javaProject, typeName) : null;
            return type != null ? new TypeValue(javaProject, type) : null;
        }
        catch (CoreException e)
        {
            return null;
        }
    }

    /**
     * Stores the fully qualified name of a {@link TypeValue}, a String as it is, and null for
     * anything else.
     */
    @Override
    protected void doSetValue(IContextCommand command, N object, Object value) throws Exception
    {
        setTypeName(command, object, value instanceof TypeValue && ((TypeValue) value).getType() != null
            ? ((TypeValue) value).getType().getFullyQualifiedName() : value instanceof String ? (String) value : null);
    }

    /**
     * A stored name must resolve, then the value is checked as any other.
     */
    @Override
    protected void validateCurrentValue(MultiStatus multiStatus, IOEPEContext context, N object) throws Exception
    {
        String typeName = getTypeName(context, object);
        Object value = getValue(context, object);
        if (!DTRTUtil.isEmpty(typeName) && value == null)
        {
            multiStatus.add(DTRTUtil.createErrorStatus(NLS.bind("{0}: the type {1} cannot be found.",
                                                                getDescriptor().getLabel(), typeName)));
        }
        else
        {
            validateValue(multiStatus, context, object, value);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void validateValue(MultiStatus multiStatus, IOEPEContext context, IObject object, Object value)
        throws Exception
    {
        super.validateValue(multiStatus, context, object, value);
        IType type = value instanceof TypeValue ? ((TypeValue) value).getType() : null;
        if (type != null && getObjectType().isInstance(object))
        {
            N node = (N) object;
            String label = getDescriptor().getLabel();
            String name = type.getFullyQualifiedName();
            String superTypeName = getSuperTypeName(context, node);
            if (getTypeElementKind(context, node) == TypeValue.ElementKind.CLASS && !type.isClass())
            {
                multiStatus.add(DTRTUtil.createErrorStatus(NLS.bind("{0}: {1} is not a class.", label, name)));
            }
            if (typeMustBeInJavaProject(context, node)
                && (type.isBinary() || !type.getJavaProject().equals(getJavaProject(context, node))))
            {
                multiStatus.add(DTRTUtil.createErrorStatus(NLS.bind("{0}: {1} is not a type of the project.", label,
                                                                    name)));
            }
            if (!DTRTUtil.isEmpty(superTypeName) && !isSuperType(context, node, superTypeName, type))
            {
                multiStatus.add(DTRTUtil.createErrorStatus(NLS.bind("{0}: {1} does not extend {2}.",
                                                                    new Object[] { label, name, superTypeName })));
            }
        }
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
