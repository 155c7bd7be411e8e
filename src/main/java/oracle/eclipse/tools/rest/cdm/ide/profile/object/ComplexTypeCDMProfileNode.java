/*
 * Decorates a complex-type profile object as a tree node that exposes five editable properties and
 * four child entries: an attributes folder, a CRUD operations folder, a custom operations folder
 * and a runtime options node. getChildren rebuilds those four entries on every call and stores
 * them in the children field. getAttributes and getCRUDOperations read the stored field, so they
 * return empty lists until getChildren has run at least once, and again after disposal. The
 * table-name property listens for sets of the class-name property and then drops its cached value.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.BasicDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.CompoundList;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectPropertyAdapter;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.object.type.IUniqueIndexObject;
import oracle.eclipse.tools.ide.rest.util.RESTBundleIcon;
import oracle.eclipse.tools.rest.cdm.ide.profile.CDMProfileManagerImpl;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCDMProfileObject;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.UniqueIndex;

import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.core.JavaCore;

/**
 * CDM profile node of a complex type
 */
@SuppressWarnings("nls")
public final class ComplexTypeCDMProfileNode extends BaseCDMProfileNode<ComplexTypeCDMProfileObject> implements IAttributeNodeProvider {

	/**
	 * Boolean persistence flag; showDecoratorHandle reads its value to decide whether this node
	 * shows a decorator handle.
	 */
	public static final IObjectProperty PROPERTY_PERSISTED = new CDMProfileBooleanObjectProperty
	<ComplexTypeCDMProfileNode, ComplexTypeCDMProfileObject>(
			ComplexTypeCDMProfileNode.class,
			CDMProfileObjectPropertyType.TYPE_IS_PERSISTED,
			Messages.dataObjectPersistence) {

		@Override
		public String getLabelforWidget() {
			return Messages.persistenceLabel;
		}

		@Override
		protected String getToolTipText() {
			return Messages.persistenceTooltip;
		}
	};

	/**
	 * Selection flag with a null widget label and tooltip; it is not part of OBJECT_PROPERTIES, so
	 * getObjectProperties does not return it.
	 */
	public static final IObjectProperty PROPERTY_SELECTED = new CDMProfileBooleanObjectProperty
	<ComplexTypeCDMProfileNode, ComplexTypeCDMProfileObject>(
			ComplexTypeCDMProfileNode.class,
			CDMProfileObjectPropertyType.TYPE_IS_SELECTED,
			Messages.dataObjectSelected) {

		@Override
		public String getLabelforWidget() {
			return null;
		}

		@Override
		protected String getToolTipText() {
			return null;
		}
	};
	
	/**
	 * Primary key of the type, chosen among its unique indexes
	 */
	public static final IObjectProperty PROPERTY_PKEY = new CDMProfileObjectReferenceProperty
	<ComplexTypeCDMProfileNode, IUniqueIndexObject, ComplexTypeCDMProfileObject, UniqueIndex>(
			ComplexTypeCDMProfileNode.class,
			IUniqueIndexObject.class,
			CDMProfileObjectPropertyType.TYPE_PRIMARY_KEY,
			Messages.typePrimaryKey) {

		@Override
		public String getLabelforWidget() {
			return Messages.typePrimaryKeyLabel;
		}

		@Override
		protected String getToolTipText() {
			return Messages.typePrimaryKeyTooltip;
		}
		
		// Maps each unique index of the decorated complex type to its REST object through the
		// context, keeping the index order; any other kind of object gets an empty list. The
		// context must be an IRESTServiceContext, or the cast throws.
		@Override
		public List<?> getPossibleValues(IOEPEContext context, IObject object) {

			if (object instanceof ComplexTypeCDMProfileNode) {
				ComplexTypeCDMProfileNode node = (ComplexTypeCDMProfileNode) object;
				ComplexType baseObject = node.getDecoratedObject().getBaseObject();

				return toUniqueIndexObjects((IRESTServiceContext)context, baseObject.getUniqueIndexes());

			} else {
				return Collections.emptyList();
			}

		}
		
		// Editable only when the type has at least one unique index. For example, a type with zero
		// indexes is read-only, which matches its empty possible-values list. Objects that are not
		// nodes of this class are always read-only.
		@Override
		public boolean isReadOnly(IOEPEContext context, IObject object) {
			if (object instanceof ComplexTypeCDMProfileNode) {
				ComplexTypeCDMProfileNode node = (ComplexTypeCDMProfileNode) object;
				ComplexType baseObject = node.getDecoratedObject().getBaseObject();
				return baseObject.getUniqueIndexes().isEmpty();
			} else {
				return true;
			}
		}
		
		// Returns one entry per index; the result of findRESTObject is cast directly, so a failed
		// lookup shows up as a null element rather than being dropped.
		private List<IUniqueIndexObject> toUniqueIndexObjects(IRESTServiceContext context, List<UniqueIndex> uniqueIndexes) {
			return uniqueIndexes.stream().map(i -> (IUniqueIndexObject)(context.findRESTObject(i))).collect(Collectors.toList());
		}		
		
		// Together with isValueRestrictedToPossibleValues, this makes the primary key mandatory
		// and limits it to one of the type's unique indexes.
		@Override
		public boolean isRequired(IOEPEContext context, IObject instance) {
			return true;
		}

		@Override
		public boolean isValueRestrictedToPossibleValues() {
			return true;
		}		
	};	

	/**
	 * Java class name of the data object
	 */
	public static final IObjectProperty PROPERTY_CLASSNAME = new CDMProfileStringObjectProperty
	<ComplexTypeCDMProfileNode, ComplexTypeCDMProfileObject>(
			ComplexTypeCDMProfileNode.class,
			CDMProfileObjectPropertyType.TYPE_JAVA_IDENTIFIER,
			Messages.javaClassName) {

		@Override
		public String getLabelforWidget() {
			return Messages.classNameLabel;
		}

		@Override
		protected String getToolTipText() {
			return Messages.classNameTooltip;
		}
		
		// Skips validation for an empty value or a null object. Otherwise it checks the name
		// against the source and compliance levels of the JDT project behind the context file,
		// with true making missing project options fall back to workspace defaults. For example,
		// 1Order adds an error status while Order passes. If the project is not a Java project,
		// the handle does not exist and nothing is checked.
		@Override
		protected void validateValue(MultiStatus multiStatus, IOEPEContext context, IObject object, Object value)
				throws Exception {
			if ( DTRTUtil.isEmpty((String) value) || object == null) {
				return;
			}

			IJavaProject javaProject = JavaCore.create( ((IRESTServiceContext)context).getFile().getProject());
			if ( javaProject.exists() ) {

				String sourceLevel = javaProject.getOption( JavaCore.COMPILER_SOURCE, true );
				String complianceLevel = javaProject.getOption( JavaCore.COMPILER_COMPLIANCE, true );

				DTRTUtil.addNotOKStatus(multiStatus, JavaConventions.validateJavaTypeName( (String) value, sourceLevel, complianceLevel ) );	
			}

		}
		
		
	};
	
	/**
	 * Java class name of the data object service
	 */
	public static final IObjectProperty PROPERTY_SERVICE_CLASSNAME = new CDMProfileStringObjectProperty
	<ComplexTypeCDMProfileNode, ComplexTypeCDMProfileObject>(
			ComplexTypeCDMProfileNode.class,
			CDMProfileObjectPropertyType.TYPE_JAVA_SERVICE_IDENTIFIER,
			Messages.serviceClassName) {

		@Override
		public String getLabelforWidget() {
			return Messages.serviceClassNameLabel;
		}

		@Override
		protected String getToolTipText() {
			return Messages.serviceClassNameTooltip;
		}
		
		// Same check as the class-name property: empty values and null objects pass, and other
		// values are validated as Java type names at the project's source and compliance levels,
		// but only when the JDT project exists.
		@Override
		protected void validateValue(MultiStatus multiStatus, IOEPEContext context, IObject object, Object value)
				throws Exception {
			
			if ( DTRTUtil.isEmpty((String) value) || object == null) {
				return;
			}

			IJavaProject javaProject = JavaCore.create( ((IRESTServiceContext)context).getFile().getProject());
			if ( javaProject.exists() ) {

				String sourceLevel = javaProject.getOption( JavaCore.COMPILER_SOURCE, true );
				String complianceLevel = javaProject.getOption( JavaCore.COMPILER_COMPLIANCE, true );

				DTRTUtil.addNotOKStatus(multiStatus, JavaConventions.validateJavaTypeName( (String) value, sourceLevel, complianceLevel ) );	
			}

			
		}

	};
	
	/**
	 * Read-only database table name, refreshed when the class name changes
	 */
	public static final IObjectProperty PROPERTY_TABLENAME = new CDMProfileStringObjectProperty
	<ComplexTypeCDMProfileNode, ComplexTypeCDMProfileObject>(
			ComplexTypeCDMProfileNode.class,
			CDMProfileObjectPropertyType.TYPE_DATABASE_IDENTIFIER,
			Messages.databaseTableName) {

		
		{
			// This instance initializer runs while the static fields are being initialized, so it
			// depends on PROPERTY_CLASSNAME being declared above this field; moving this field
			// earlier would make the addListener call fail on null.
			IObjectPropertyListener listener = new ObjectPropertyAdapter() {
				
				public void handleSet(IOEPEExecutableContext context, IObject object, IObjectProperty objectProperty, Object oldValue, Object newValue) {
					if ( objectProperty == ComplexTypeCDMProfileNode.PROPERTY_CLASSNAME ) {
						// Dropping the cached value before the stale notification ensures that
						// listeners re-reading the table name get a fresh value instead of one
						// derived from the old class name.
						unsetCachedValue(object);
						notifyStale(object);
					}
				}

			};
			
			PROPERTY_CLASSNAME.addListener(listener);
		}
		
		
		@Override
		public String getLabelforWidget() {
			return Messages.tableNameLabel;
		}

		@Override
		protected String getToolTipText() {
			return Messages.tableNameTooltip;
		}
		
		// Always read-only, for every instance, regardless of the persistence flag or the class
		// name.
		@Override
		public boolean isReadOnly(IOEPEContext context, IObject instance) {
			return true;
		}
		
		
	};	
	
	/**
	 * The five properties returned by getObjectProperties, in this order; the list cannot be
	 * modified and is shared by every node.
	 */
	public static final List<? extends IObjectProperty> OBJECT_PROPERTIES = Collections.unmodifiableList(
			Arrays.asList(
					PROPERTY_PERSISTED,
					PROPERTY_PKEY,
					PROPERTY_CLASSNAME,
					PROPERTY_SERVICE_CLASSNAME,
					PROPERTY_TABLENAME
					
				)
			);	
	
	@Override
	public List<? extends IObjectProperty> getObjectProperties() {
		return OBJECT_PROPERTIES;
	}		
	
	/**
	 * Inner folder whose children are the type's attribute nodes; it is non-static so each
	 * instance stays bound to the enclosing node.
	 */
	public class AttributesFolder extends CDMChildObjectFolder {

		public AttributesFolder(ComplexTypeCDMProfileNode parent) {
			super(parent, FolderType.ATTRIBUTES);
		}

		/**
		 * Each attribute profile object of the parent's decorated object becomes a node created by
		 * the manager with this folder as parent. Unlike the two operation folders, the result is
		 * wrapped in a dynamic CompoundList.
		 */
		@Override
		protected List<IRESTObjectChild> createChildrenList() {
			
			List<IRESTObjectChild> list;
			
			// A missing parent yields an empty list instead of a NullPointerException.
			if ( getParentNode() != null ) {
				list = getParentNode().getDecoratedObject().getAttributesProfileObjects().stream().map(o -> getManager().createNode(this, o)).collect(Collectors.toList());
			} else {
				list = Collections.emptyList();
			}
			
			return (new CompoundList(list)).setDynamic(true);
		}

		private ComplexTypeCDMProfileNode getParentNode() {
			return (ComplexTypeCDMProfileNode) getParent();
		}		
		
	}

	/**
	 * Folder whose children are the nodes of the type's CRUD operation profile objects, returned
	 * as a plain list.
	 */
	public class CRUDOperationsFolder extends CDMChildObjectFolder {

		public CRUDOperationsFolder(ComplexTypeCDMProfileNode parent) {
			super(parent, FolderType.CRUD_OPERATIONS);
		}

		@Override
		protected List<IRESTObjectChild> createChildrenList() {
			
			List<IRESTObjectChild> list;
			
			if ( getParentNode() != null ) {
				list = getParentNode().getDecoratedObject().getCRUDOperationProfileObjects().stream().map(o -> getManager().createNode(this, o)).collect(Collectors.toList());			
			} else {
				list = Collections.emptyList();
			}
			
			return list;
		}

		private ComplexTypeCDMProfileNode getParentNode() {
			return (ComplexTypeCDMProfileNode) getParent();
		}		
		
	}
	
	/**
	 * Folder whose children are the nodes of the type's custom operation profile objects, returned
	 * as a plain list.
	 */
	public class CustomOperationsFolder extends CDMChildObjectFolder {

		public CustomOperationsFolder(ComplexTypeCDMProfileNode parent) {
			super(parent, FolderType.CUSTOM_OPERATIONS);
		}

		@Override
		protected List<IRESTObjectChild> createChildrenList() {
			List<IRESTObjectChild> list;
			
			if ( getParentNode() != null ) {
				list = getParentNode().getDecoratedObject().getCustomOperationProfileObjects().stream().map(o -> getManager().createNode(this, o)).collect(Collectors.toList());			
			} else {
				list = Collections.emptyList();
			}
			
			return list;			
		}

		private ComplexTypeCDMProfileNode getParentNode() {
			return (ComplexTypeCDMProfileNode) getParent();
		}		
		
	}	
	
	/**
	 * Label, description and icon handed to the base class by the constructor; every node of this
	 * class shares this one descriptor.
	 */
	public static final BaseDescriptor TYPE_DESCRIPTOR = new BasicDescriptor(
			Messages.ComplexTypeProfileNodeLabel,
			Messages.ComplexTypeProfileNodeDescription,
			RESTBundleIcon.TYPES);


	public ComplexTypeCDMProfileNode(CDMProfileManagerImpl manager, ICDMProfileNode parent, ComplexTypeCDMProfileObject decoratedObject) {
		super(manager, parent, decoratedObject, TYPE_DESCRIPTOR);
	}	
	
	/**
	 * Clearing the stored children makes getFolders, and with it getAttributes and
	 * getCRUDOperations, return empty lists after disposal.
	 */
	@Override
	protected void doDispose() {
		children = null;
	}	
	
	/**
	 * Last list built by getChildren; it is null before the first call and after disposal.
	 */
	private List<? extends ICDMProfileNode> children;

	/**
	 * Creates new folder and runtime-options instances on each call, always in the order
	 * attributes, CRUD, custom, runtime options, and replaces the stored list, so folders returned
	 * by an earlier call are no longer the ones the lookups see.
	 */
	@Override
	public List<? extends ICDMProfileNode> getChildren() {
			
		children = new CompoundList(
				Collections.singletonList(new AttributesFolder(this)),
				Collections.singletonList(new CRUDOperationsFolder(this)),
				Collections.singletonList(new CustomOperationsFolder(this)),
				Collections.singletonList(new ComplexTypeRuntimeOptionsCDMProfileNode(getManager(), this))
				).setDynamic(true);

		return children;
	}
	
	/**
	 * Shows the base complex type's name while the node is live; once disposed, it uses the
	 * base-class label instead of touching the decorated object.
	 */
	@Override
	protected String doGetLabel() {
		return !isDisposed() ? getDecoratedObject().getBaseObject().getName() : super.doGetLabel();
	}
	
	/**
	 * The handle is shown exactly when the persistence property's value for this node is true; the
	 * value is unboxed through a boolean cast.
	 */
	@Override
	protected boolean showDecoratorHandle() {
		return (boolean)PROPERTY_PERSISTED.getValue(getContext(), this);
	}
	
	/**
	 * Reads the attribute folder from the stored children, so a node whose getChildren has never
	 * been called reports no attributes.
	 */
	@Override
	public List<? extends AttributeCDMProfileNode> getAttributes() {
		return getAttributesFolder() != null ? getAttributesFolder().getChildren() : Collections.emptyList();
	}	
	
	/**
	 * Same rule as getAttributes: this depends on the stored children and returns an empty list
	 * when no CRUD folder is found.
	 */
	public List<? extends ComplexTypeCrudCDMProfileNode> getCRUDOperations() {
		return getCRUDOperationsFolder() != null ? getCRUDOperationsFolder().getChildren() : Collections.emptyList();
	}	
	
	/**
	 * The parent must be a DomainCDMProfileNode, or the cast throws. This keeps the domain's
	 * relationships that have this node's complex type as one end, and does not depend on the
	 * stored children.
	 */
	public List<? extends RelationshipCDMProfileNode> getAssociations() {
		DomainCDMProfileNode domainNode = (DomainCDMProfileNode) getParent();
		return domainNode != null ? domainNode.getRelationshipsFolder().getChildren().stream()
				.map(c -> (RelationshipCDMProfileNode) c)
				.filter(r -> r.hasComplexTypeEnd( getDecoratedObject().getBaseObject())).collect(Collectors.toList())
				: Collections.emptyList();
	}	
	
	/**
	 * Returns the first AttributesFolder among the stored children, or null when there is none.
	 */
	private CDMChildObjectFolder getAttributesFolder() {
		return getFolders().stream().filter(c -> c instanceof AttributesFolder).findFirst().orElse(null);
	}
	
	/**
	 * Returns the first CRUDOperationsFolder among the stored children, or null when there is
	 * none.
	 */
	private CDMChildObjectFolder getCRUDOperationsFolder() {
		return getFolders().stream().filter(c -> c instanceof CRUDOperationsFolder).findFirst().orElse(null);
	}	

	/**
	 * Keeps only the stored entries that are CDMChildObjectFolder instances, in their stored
	 * order; null children give an empty list.
	 */
	private List<CDMChildObjectFolder> getFolders() {
		return children != null ? children.stream()
				.filter(c -> c instanceof CDMChildObjectFolder)
				.map(o -> (CDMChildObjectFolder)o).collect(Collectors.toList()) : Collections.emptyList();
	}	
	
}
