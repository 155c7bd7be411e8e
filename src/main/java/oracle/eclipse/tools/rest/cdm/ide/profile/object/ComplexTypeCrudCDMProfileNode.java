/*
 * Represents one CRUD operation of a complex type as a node in the CDM profile tree. Of the ten
 * static property definitions, the node exposes only those whose property type appears among the
 * operation's types. The node's descriptor is the descriptor of the first matching property, and
 * it is computed from the operation before the superclass constructor runs, so every operation
 * needs at least one matching type. The node has no children, and attribute lookups are delegated
 * to the complex type node that owns the CRUD operations folder.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.DTRTBundleIcon;
import oracle.eclipse.tools.adf.dtrt.util.ImageManager;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.object.type.IAttributeObject;
import oracle.eclipse.tools.rest.cdm.ide.profile.CDMProfileManagerImpl;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.CDMProfileRequestObjectProperty.REQUEST_PRIORITY;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode.CRUDOperationsFolder;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCrudOperationCDMProfileObject;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.SimpleType;

import org.eclipse.core.runtime.MultiStatus;

/**
 * The type parameter ties this node to a CRUD operation profile object, and IAttributeNodeProvider
 * lets attribute-based properties ask the node for the owning type's attribute nodes.
 */
public final class ComplexTypeCrudCDMProfileNode extends BaseCDMProfileNode<ComplexTypeCrudOperationCDMProfileObject>
	implements IAttributeNodeProvider
{
	/*************************************************************************
	 * Objects properties
	 *************************************************************************/

	public static final IObjectProperty PROPERTY_FIND_ALL = new CDMProfileCRUDRequestProperty(
		CDMProfileObjectPropertyType.CRUD_FIND_ALL_REQUEST, REQUEST_PRIORITY.GET, 
		Messages.findAllRequest)
	{
		@Override
		public String getLabelforWidget()
		{
			return Messages.findAllRequestLabel;
		}

		@Override
		protected String getToolTipText()
		{
			return Messages.findAllRequestTooltip;
		}
	};

	/**
	 * A boolean paired with the find-all request; like every entry in OBJECT_PROPERTIES, it
	 * appears on a node only when the operation's types include its property type.
	 */
	public static final IObjectProperty PROPERTY_FIND_ALL_DELETE_LOCAL = new CDMProfileBooleanObjectProperty<ComplexTypeCrudCDMProfileNode, ComplexTypeCrudOperationCDMProfileObject>(
		ComplexTypeCrudCDMProfileNode.class, CDMProfileObjectPropertyType.CRUD_FIND_ALL_REQUEST_LOCAL_DELETE, 
		Messages.deleteLocalRows)
	{
		@Override
		public String getLabelforWidget()
		{
			return Messages.deleteLocalRowsLabel;
		}

		@Override
		protected String getToolTipText()
		{
			return Messages.deleteLocalRowsTooltip;
		}
	};

	public static final IObjectProperty PROPERTY_QUICK_SEARCH = new CDMProfileCRUDRequestProperty(
		CDMProfileObjectPropertyType.CRUD_QUICK_SEARCH, REQUEST_PRIORITY.GET, 
		Messages.quickSearchRequest)
	{
		@Override
		public String getLabelforWidget()
		{
			return Messages.quickSearchRequestLabel;
		}

		@Override
		protected String getToolTipText()
		{
			return Messages.quickSearchRequestTooltip;
		}
	};

	public static final IObjectProperty PROPERTY_QUICK_SEARCH_DELETE_LOCAL = new CDMProfileBooleanObjectProperty<ComplexTypeCrudCDMProfileNode, ComplexTypeCrudOperationCDMProfileObject>(
		ComplexTypeCrudCDMProfileNode.class, CDMProfileObjectPropertyType.CRUD_QUICK_SEARCH_LOCAL_DELETE, 
		Messages.deleteLocalRows)
	{
		@Override
		public String getLabelforWidget()
		{
			return Messages.deleteLocalRowsLabel;
		}

		@Override
		protected String getToolTipText()
		{
			return Messages.deleteLocalRowsTooltip;
		}
	};

	public static final IObjectProperty PROPERTY_CANONICAL_RESOURCE = new CDMProfileCRUDRequestProperty(
		CDMProfileObjectPropertyType.CRUD_CANONICAL_RESOURCE, REQUEST_PRIORITY.GET,
		Messages.canonicalResourceRequest)
	{
		@Override
		public String getLabelforWidget()
		{
			return Messages.canonicalResourceRequestLabel;
		}

		@Override
		protected String getToolTipText()
		{
			return Messages.canonicalResourceRequestTooltip;
		}

	};

	/**
	 * Holds a reference to one attribute of the operation's complex type, chosen from a restricted
	 * candidate list; unlike the other properties, a null value is accepted.
	 */
	public static final IObjectProperty PROPERTY_CANONICAL_TRIGGER_ATTRIBUTE = new CDMProfileObjectReferenceProperty<ComplexTypeCrudCDMProfileNode, IAttributeObject, ComplexTypeCrudOperationCDMProfileObject, Attribute>(
		ComplexTypeCrudCDMProfileNode.class, IAttributeObject.class, CDMProfileObjectPropertyType.CRUD_CANONICAL_TRIGGER_ATTRIBUTE,
		Messages.canonicalTriggerAttribute)
	{
		@Override
		public String getLabelforWidget()
		{
			return Messages.canonicalTriggerAttributeLabel;
		}

		@Override
		protected String getToolTipText()
		{
			return Messages.canonicalTriggerAttributeTooltip;
		}

		@Override
		public List<?> getPossibleValues(final IOEPEContext context, final IObject object)
		{
			// Any object other than a CRUD node gets no candidates, and because values are
			// restricted, nothing can then be chosen.
			if (object instanceof ComplexTypeCrudCDMProfileNode)
			{
				final ComplexTypeCrudCDMProfileNode node = (ComplexTypeCrudCDMProfileNode) object;
				final ComplexType type = node.getDecoratedObject().getBaseObject();
				// Only attributes whose type is a SimpleType qualify, each mapped to its REST
				// object through the context, which must be an IRESTServiceContext. For example, a
				// type with id:string, name:string and address:Address yields two candidates.
				return type.getAttributes().stream().filter(a -> a.getType() instanceof SimpleType)
					.map(a -> (IAttributeObject) ((IRESTServiceContext) context).findRESTObject(a))
					.collect(Collectors.toList());
			}
			return Collections.emptyList();
		}

		@Override
		public boolean isValueRestrictedToPossibleValues()
		{
			return true;
		}

		@Override
		protected void validateValue(final MultiStatus multiStatus, final IOEPEContext context, final IObject object, final Object value) throws Exception
		{
			// Null means no trigger attribute is chosen and is not an error, so the superclass
			// validation runs only for a non-null value.
			if (value != null)
			{
				super.validateValue(multiStatus, context, object, value);
			}
		}
	};

	public static final IObjectProperty PROPERTY_CREATE_RESOURCE = new CDMProfileCRUDRequestProperty(
		CDMProfileObjectPropertyType.CRUD_CREATE_RESOURCE, REQUEST_PRIORITY.CREATE, 
		Messages.createResourceRequest)
	{
		@Override
		public String getLabelforWidget()
		{
			return Messages.createResourceRequestLabel;
		}

		@Override
		protected String getToolTipText()
		{
			return Messages.createResourceRequestTooltip;
		}
	};

	public static final IObjectProperty PROPERTY_UPDATE_RESOURCE = new CDMProfileCRUDRequestProperty(
		CDMProfileObjectPropertyType.CRUD_UPDATE_RESOURCE, REQUEST_PRIORITY.UPDATE, 
		Messages.updateResourceRequest)
	{
		@Override
		public String getLabelforWidget()
		{
			return Messages.updateResourceRequestLabel;
		}

		@Override
		protected String getToolTipText()
		{
			return Messages.updateResourceRequestTooltip;
		}
	};

	public static final IObjectProperty PROPERTY_MERGE_RESOURCE = new CDMProfileCRUDRequestProperty(
		CDMProfileObjectPropertyType.CRUD_MERGE_RESOURCE, REQUEST_PRIORITY.MERGE,
		Messages.mergeResourceRequest)
	{
		@Override
		public String getLabelforWidget()
		{
			return Messages.mergeResourceRequestLabel;
		}

		@Override
		protected String getToolTipText()
		{
			return Messages.mergeResourceRequestTooltip;
		}
	};

	public static final IObjectProperty PROPERTY_DELETE_RESOURCE = new CDMProfileCRUDRequestProperty(
		CDMProfileObjectPropertyType.CRUD_DELETE_RESOURCE, REQUEST_PRIORITY.DELETE,
		Messages.deleteResourceRequest)
	{
		@Override
		public String getLabelforWidget()
		{
			return Messages.deleteResourceRequestLabel;
		}

		@Override
		protected String getToolTipText()
		{
			return Messages.deleteResourceRequestTooltip;
		}
	};

	/**
	 * The order matters: getObjectProperties keeps it when filtering, and the first property that
	 * matches an operation supplies that node's descriptor.
	 */
	private final static List<? extends IObjectProperty> OBJECT_PROPERTIES =
		Collections.unmodifiableList(Arrays.asList(new IObjectProperty[]
		{
			PROPERTY_FIND_ALL, 
			PROPERTY_FIND_ALL_DELETE_LOCAL,
			PROPERTY_QUICK_SEARCH, 
			PROPERTY_QUICK_SEARCH_DELETE_LOCAL,
			PROPERTY_CANONICAL_RESOURCE, 
			PROPERTY_CANONICAL_TRIGGER_ATTRIBUTE,
			PROPERTY_CREATE_RESOURCE,
			PROPERTY_UPDATE_RESOURCE,
			PROPERTY_MERGE_RESOURCE,
			PROPERTY_DELETE_RESOURCE
		}));

	/**
	 * Constructs a new {@link ComplexTypeCrudCDMProfileNode} instance.
	 * 
	 * @param manager the {@link CDMProfileManagerImpl}
	 * @param parent parent {@link CRUDOperationsFolder}
	 * @param operation the {@link ComplexTypeCrudOperationCDMProfileObject}
	 */
	public ComplexTypeCrudCDMProfileNode(final CDMProfileManagerImpl manager, final CRUDOperationsFolder parent,
		final ComplexTypeCrudOperationCDMProfileObject operation)
	{
		// A static helper derives the descriptor from the operation, because no instance method
		// can be called before super completes.
		super(manager, parent, operation, getTypeDescriptor(operation));
	}

	@Override
	protected String getNodeId(final ComplexTypeCrudOperationCDMProfileObject object)
	{
		// The id is the name of the operation's first type, so an operation with an empty types
		// list fails here.
		return object.getTypes().get(0).name();
	}

	@Override
	public List<? extends IObjectProperty> getObjectProperties()
	{
		return getObjectProperties(getDecoratedObject());
	}

	private static List<? extends IObjectProperty> getObjectProperties(final ComplexTypeCrudOperationCDMProfileObject operation)
	{
		// Each property is cast to AbstractCDMProfileObjectProperty, so every entry must be one.
		// Example: an operation whose types are CRUD_FIND_ALL_REQUEST and
		// CRUD_FIND_ALL_REQUEST_LOCAL_DELETE yields [PROPERTY_FIND_ALL,
		// PROPERTY_FIND_ALL_DELETE_LOCAL].
		return OBJECT_PROPERTIES.stream()
			.map(o -> (AbstractCDMProfileObjectProperty<?, ?, ?>) o)
			.filter(p -> match(operation, p))
			.collect(Collectors.toList());
	}

	private static boolean match(final ComplexTypeCrudOperationCDMProfileObject operation, final AbstractCDMProfileObjectProperty<?, ?, ?> property)
	{
		// A property matches when any of the operation's types has a property type identical (by
		// ==) to the property's annotation property; the order of the types does not matter.
		if (operation.getTypes().stream()
			.filter(t -> t.getPropertyType() == property.getProfileObjectAnnotationProperty())
			.findFirst().orElse(null) != null)
		{
			return true;
		}
		return false;
	}

	private static BaseDescriptor getTypeDescriptor(final ComplexTypeCrudOperationCDMProfileObject operation)
	{
		// With no matching property, get(0) throws IndexOutOfBoundsException, and because this
		// runs in the constructor, the node is never created.
		return (BaseDescriptor) getObjectProperties(operation).get(0).getDescriptor();
	}

	@Override
	protected String doGetLabel()
	{
		// The label and tooltip come from the node's type descriptor rather than from the
		// operation, so every CRUD node of the same kind looks alike.
		return getTypeDescriptor().getLabel();
	}

	@Override
	protected String getToolTipText()
	{
		return getTypeDescriptor().getToolTipText();
	}

	@Override
	protected ImageManager.IImageData getImageData()
	{
		return DTRTBundleIcon.OPERATION;
	}

	@Override
	public List<? extends IRESTObjectChild> getChildren()
	{
		// CRUD operations are leaves of the profile tree.
		return Collections.emptyList();
	}

	@Override
	public List<? extends AttributeCDMProfileNode> getAttributes()
	{
		// The parent is the CRUD operations folder, and its parent must be a
		// ComplexTypeCDMProfileNode or the cast fails; attribute nodes are shared with that type
		// node.
		return ((ComplexTypeCDMProfileNode) getParent().getParent()).getAttributes();
	}

}
