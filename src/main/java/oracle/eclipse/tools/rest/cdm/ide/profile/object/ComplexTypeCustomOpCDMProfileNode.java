/*
 * Represents a user-defined operation of a complex type as a node in the CDM profile tree,
 * exposing a name, a local-delete flag and the request the operation is bound to. The name is
 * checked as a Java method name against the project's compiler settings and must be unique among
 * the sibling operations in the custom operations folder. Request candidates come from the
 * representations of the operation's base type. The label, tooltip and URI segment are taken from
 * the operation's name, request and id, falling back to the superclass when the node is disposed
 * or the value is missing, and attribute lookups go to the owning complex type node.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.DTRTBundleIcon;
import oracle.eclipse.tools.adf.dtrt.util.DTRTObjectUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.ITypedDescribable;
import oracle.eclipse.tools.adf.dtrt.util.ImageManager;
import oracle.eclipse.tools.adf.dtrt.util.StringDescriptor;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.object.restapi.IRequestObject;
import oracle.eclipse.tools.rest.api.Representation;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.cdm.ide.profile.CDMProfileManagerImpl;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode.CustomOperationsFolder;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCustomOperationCDMProfileObject;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.Type;
import oracle.eclipse.tools.util.rest.api.APIUtil;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.osgi.util.NLS;

public final class ComplexTypeCustomOpCDMProfileNode
	extends BaseCDMProfileNode<ComplexTypeCustomOperationCDMProfileObject>
	implements IAttributeNodeProvider
{
	/*************************************************************************
	 * Objects properties
	 *************************************************************************/

	public static final IObjectProperty PROPERTY_NAME = new CDMProfileStringObjectProperty<ComplexTypeCustomOpCDMProfileNode, ComplexTypeCustomOperationCDMProfileObject>(
		ComplexTypeCustomOpCDMProfileNode.class, CDMProfileObjectPropertyType.CUSTOM_OPERATION_NAME, Messages.customOpName)
	{
		@Override
		public String getLabelforWidget()
		{
			return Messages.customOpNameLabel;
		}

		@Override
		protected String getToolTipText()
		{
			return Messages.customOpNameTooltip;
		}

		@Override
		protected void validateValue(final MultiStatus multiStatus, final IOEPEContext context, final IObject object, final Object value) throws Exception
		{
			// A null value, the "<not set>" placeholder and an empty string all report the same
			// not-set error, while a non-String value passes without any check.
			if (value == null)
			{
				multiStatus.add(DTRTUtil.createErrorStatus(Messages.customOpNameNotSet));
			}
			else if (value instanceof String)
			{
				if (!value.equals("<not set>") && !DTRTUtil.isEmpty((String) value))
				{
					// The identifier checks run only when the service file's project exists as a
					// Java project; otherwise only uniqueness is checked.
					final IJavaProject javaProject = JavaCore.create(((IRESTServiceContext) context).getFile().getProject());
					if (javaProject.exists())
					{
						// Passing true inherits the workspace defaults when the project sets no
						// level, so the same name may be legal in one project and rejected in
						// another.
						final String sourceLevel = javaProject.getOption(JavaCore.COMPILER_SOURCE, true);
						final String complianceLevel = javaProject.getOption(JavaCore.COMPILER_COMPLIANCE, true);
						final IStatus status = JavaConventions.validateMethodName((String) value, sourceLevel, complianceLevel);
						DTRTUtil.addNotOKStatus(multiStatus, status);
						// An invalid identifier ends validation here, so no uniqueness error is
						// stacked on top of it; a discouraged name (a warning) still gets it.
						if (status.getSeverity() == IStatus.ERROR)
						{
							return;
						}
					}
					// Siblings are the folder's children other than this node, and each must be a
					// ComplexTypeCustomOpCDMProfileNode. Example: with siblings named "refresh"
					// and "sync", the value "sync" is reported as not unique.
					final CustomOperationsFolder folder = (CustomOperationsFolder) object.getParent();
					final Object duplicate = folder.getChildren().stream()
						.filter(o -> !o.equals(object))
						.map(o -> ((ComplexTypeCustomOpCDMProfileNode) o).getDecoratedObject())
						.filter(n -> value.equals(n.getName()))
						.findFirst().orElse(null);
					if (duplicate != null)
					{
						// The message is bound to the owning complex type's name, not to the
						// duplicated operation name.
						multiStatus.add(DTRTUtil.createErrorStatus(NLS.bind(Messages.customOpNameNotUnique, getDataObjectName(object))));
					}
				}
				else
				{
					multiStatus.add(DTRTUtil.createErrorStatus(Messages.customOpNameNotSet));
				}
			}
		}
	};

	public static final IObjectProperty PROPERTY_RESOURCE = new CDMProfileRequestObjectProperty<ComplexTypeCustomOpCDMProfileNode, ComplexTypeCustomOperationCDMProfileObject, ComplexType>(
		ComplexTypeCustomOpCDMProfileNode.class, CDMProfileObjectPropertyType.CUSTOM_OPERATION_RESOURCE, ComplexType.class, null, Messages.customOpResource)
	{
		@Override
		public String getLabelforWidget()
		{
			return Messages.customOpResourceLabel;
		}

		@Override
		protected String getToolTipText()
		{
			return Messages.customOpResourceTooltip;
		}

		@Override
		public List<?> getPossibleValues(final IOEPEContext context, final IObject object)
		{
			// Disposed nodes and objects of any other class get an empty candidate list.
			if (DTRTObjectUtil.isNotDisposed(object) && object instanceof ComplexTypeCustomOpCDMProfileNode)
			{
				final ComplexTypeCustomOperationCDMProfileObject customOpObject =
					((ComplexTypeCustomOpCDMProfileNode) object).getDecoratedObject();
				// Representations are searched from the profile root for the operation's base
				// object, cast to Type; a null result also ends in an empty list.
				final List<Representation> representations = APIUtil.findRepresentations(
					customOpObject.getProfile().getRoot(), (Type) customOpObject.getBaseObject());
				if (representations != null)
				{
					final List<IRequestObject> list = new ArrayList<>(representations.size());
					for (final Representation representation : representations)
					{
						// Representations with no parent request are skipped, and a request with
						// several representations is listed once.
						final Request request = getParentRequest(representation);
						if (request != null)
						{
							// The REST object is looked up through the context, which must be an
							// IRESTServiceContext, and the contains check relies on equals to drop
							// repeats.
							final IRequestObject requestObject = (IRequestObject) ((IRESTServiceContext) context).findRESTObject(request);
							if (!list.contains(requestObject))
								list.add(requestObject);
						}
					}
					return list;
				}
			}
			return Collections.emptyList();
		}
	};

	public static final IObjectProperty PROPERTY_DELETE_LOCAL = new CDMProfileBooleanObjectProperty<ComplexTypeCustomOpCDMProfileNode, ComplexTypeCustomOperationCDMProfileObject>(
		ComplexTypeCustomOpCDMProfileNode.class, CDMProfileObjectPropertyType.CUSTOM_OPERATION_LOCAL_DELETE, Messages.deleteLocalRows)
	{
		@Override
		public String getLabelforWidget()
		{
			return Messages.deleteLocalRowsLabel;
		}

		@Override
		protected String getToolTipText()
		{
			return Messages.deleteLocalRowsCustomOpTooltip;
		}
	};

	/**
	 * getObjectProperties returns this list unfiltered, so every custom operation shows all three
	 * properties.
	 */
	private final static List<? extends IObjectProperty> OBJECT_PROPERTIES =
		Collections.unmodifiableList(Arrays.asList(new IObjectProperty[]
		{
			PROPERTY_NAME, PROPERTY_DELETE_LOCAL, PROPERTY_RESOURCE
		}));

	/**
	 * This descriptor is shared by every instance, and it is handed to the superclass constructor,
	 * so the generic label is always the same.
	 */
	private static final BaseDescriptor TYPE_DESCRIPTOR = new BaseDescriptor()
	{
		@Override
		public String getLabel()
		{
			return Messages.customOperation;
		}
	};
	/**
	 * Describes the custom operation kind without a node: each call to getTypeDescriptor builds a
	 * new StringDescriptor, while getDescriptor returns the shared TYPE_DESCRIPTOR.
	 */
	public static final ITypedDescribable TYPED_DESCRIBABLE = new ITypedDescribable()
	{
		@Override
		public IDescriptor getTypeDescriptor()
		{
			return new StringDescriptor(Messages.customOperation);
		}

		@Override
		public IDescriptor getDescriptor()
		{
			return TYPE_DESCRIPTOR;
		}
	};

	/**
	 * Constructs a new {@link ComplexTypeCustomOpCDMProfileNode} instance.
	 * 
	 * @param manager the {@link CDMProfileManagerImpl}
	 * @param parent parent {@link CustomOperationsFolder}
	 * @param operation the {@link ComplexTypeCustomOperationCDMProfileObject}
	 */
	public ComplexTypeCustomOpCDMProfileNode(final CDMProfileManagerImpl manager, final CustomOperationsFolder parent,
		final ComplexTypeCustomOperationCDMProfileObject operation)
	{
		super(manager, parent, operation, TYPE_DESCRIPTOR);
	}

	private static String getDataObjectName(final IObject object)
	{
		// The object's parent is the custom operations folder, and the folder's parent must be a
		// ComplexTypeCDMProfileNode or the cast fails.
		final ComplexTypeCDMProfileNode dataObject = (ComplexTypeCDMProfileNode) (object.getParent().getParent());
		return dataObject.getDecoratedObject().getBaseObject().getName();
	}

	@Override
	protected String getNodeId(final ComplexTypeCustomOperationCDMProfileObject object)
	{
		// The id is used only once a name is set, so every unnamed operation shares
		// Messages.nullString as its id.
		return object.getName() != null ? object.getId() : Messages.nullString;
	}

	@Override
	public List<? extends IObjectProperty> getObjectProperties()
	{
		return OBJECT_PROPERTIES;
	}

	@Override
	protected String doGetLabel()
	{
		// A named operation shows its own name; a disposed or unnamed operation falls back to the
		// generic superclass label.
		return !isDisposed() && getDecoratedObject().getName() != null
			? getDecoratedObject().getName() : super.doGetLabel();
	}

	@Override
	protected String getToolTipText()
	{
		// The tooltip names the bound request when there is one, so it changes whenever
		// PROPERTY_RESOURCE changes.
		return !isDisposed() && getDecoratedObject().getRequest() != null
			? getDecoratedObject().getRequest().getName() : super.getToolTipText();
	}

	@Override
	protected ImageManager.IImageData getImageData()
	{
		return DTRTBundleIcon.OPERATION;
	}

	@Override
	public List<? extends IRESTObjectChild> getChildren()
	{
		return Collections.emptyList();
	}

	@Override
	protected String computeNotEncodedURISegment()
	{
		// The URI segment is the operation's id, which stays stable if the name changes; it
		// becomes null once the node is disposed.
		return !isDisposed()
			? getDecoratedObject().getId() : null;
	}

	@Override
	public List<? extends AttributeCDMProfileNode> getAttributes()
	{
		// Attribute nodes belong to the complex type node two levels up, the same instances used
		// by the sibling CRUD nodes.
		return ((ComplexTypeCDMProfileNode) getParent().getParent()).getAttributes();
	}

}
