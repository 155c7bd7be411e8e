/*
 * Models the root domain node of a CDM profile tree in the IDE. It exposes seven generation
 * settings as static object properties, each bound to a CDMProfileObjectPropertyType, and builds
 * its children on demand. The source-folder property listens to the target-project property, so
 * its cached choice is dropped whenever the project changes. getChildren builds a new compound
 * list each time: a new relationships folder first, then one node per selected complex type. Both
 * package-name settings are checked against the Java conventions of the project that holds the
 * context's file.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.BasicDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.CompoundList;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.util.ImageManager;
import oracle.eclipse.tools.adf.dtrt.util.JavaUtil;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectPropertyAdapter;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.profile.IProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.CDMProfileManagerImpl;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileUtils;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.DomainCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.util.RelationshipUtils;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.core.JavaCore;

public final class DomainCDMProfileNode extends BaseCDMProfileNode<DomainCDMProfileObject> implements IRESTObjectChild {
	/**
	 * The target project can only take values of the DomainCDMProfileObject.Project enum, because
	 * getPossibleValues returns all of them and isValueRestrictedToPossibleValues returns true.
	 */
	public static final IObjectProperty PROPERTY_GEN_TARGET_PROJECT = new CDMProfileObjectProperty<DomainCDMProfileNode, DomainCDMProfileObject, DomainCDMProfileObject.Project>(
			DomainCDMProfileNode.class,
			CDMProfileObjectPropertyType.DOMAIN_GEN_TARGET_PROJECT,
			Messages.genTargetProject) {

		@Override
		public Class<DomainCDMProfileObject.Project> getType() {
			return DomainCDMProfileObject.Project.class;
		}

		@Override
		public String getLabelforWidget() {
			return Messages.genTargetProjectLabel;
		}

		@Override
		protected String getToolTipText() {
			return Messages.genTargetProjectTooltip;
		}

		@Override
		public boolean isValueRestrictedToPossibleValues() {
			return true;
		}

		@Override
		protected void doSetValue(
				IContextCommand command,
				DomainCDMProfileNode object, 
				Object value
		) throws Exception {
			super.doSetValue(command, object, value);
		}

		@Override
		public List<DomainCDMProfileObject.Project> getPossibleValues(
				IOEPEContext context, 
				IObject object
		) {
			return Arrays.asList(DomainCDMProfileObject.Project.values());
		}
	};

	/**
	 * Lists the names of the Java source containers of the project that
	 * CDMProfileUtils.getGenTargetProject resolves. If the context or object has the wrong type,
	 * or no project is found, the list is empty.
	 */
	public static final IObjectProperty PROPERTY_GEN_TARGET_SOURCE_NAME = new CDMProfileStringObjectProperty<DomainCDMProfileNode, DomainCDMProfileObject>(
			DomainCDMProfileNode.class,
			CDMProfileObjectPropertyType.DOMAIN_GEN_TARGET_SOURCE_NAME,
			Messages.genTargetSource) {

		{
			// The available source folders depend on the target project, so refresh when it changes.
			IObjectProperty.IObjectPropertyListener objectPropertyListener = new ObjectPropertyAdapter() {
				@Override
				public void handleSet(
						IOEPEExecutableContext context,
						IObject object,
						IObjectProperty objectProperty,
						Object oldValue,
						Object newValue
				) {
					// Clearing the cached value means the next read is worked out for the newly
					// chosen project, not the folder picked for the old one. notifyStale then
					// tells observers that the value must be read again.
					unsetCachedValue(object);
					notifyStale(object);
				}
			};
			// This runs once, in the initializer of a static field, so one listener stays for the
			// life of the class. It relies on PROPERTY_GEN_TARGET_PROJECT being set already, which
			// holds because static fields initialize in textual order and it is declared above.
			DomainCDMProfileNode.PROPERTY_GEN_TARGET_PROJECT.addListener(objectPropertyListener);
		}
		
		@Override
		public String getLabelforWidget() {
			return Messages.genTargetSourceLabel;
		}

		@Override
		protected String getToolTipText() {
			return Messages.genTargetSourceTooltip;
		}

		@Override
		public boolean isValueRestrictedToPossibleValues() {
			return true;
		}

		@Override
		public List<String> getPossibleValues(
				IOEPEContext context, 
				IObject object
		) {
			if (context instanceof IRESTServiceContext && object instanceof DomainCDMProfileNode) {
				IProject project = CDMProfileUtils.getGenTargetProject((IRESTServiceContext) context, (DomainCDMProfileNode) object);
				if (project != null) {
					// Only container names are kept, not paths; a project with source containers
					// src and gen yields ["src", "gen"].
					return JavaUtil.getSourceContainers(project).stream().map(c -> c.getName()).collect(Collectors.toList());
				}
			}
			return Collections.emptyList();
		}
	};

	public static final IObjectProperty PROPERTY_DATA_OBJECT_PACKAGE = new CDMProfileStringObjectProperty<DomainCDMProfileNode, DomainCDMProfileObject>(
			DomainCDMProfileNode.class,
			CDMProfileObjectPropertyType.DOMAIN_DATA_OBJECT_PACKAGE_NAME,
			Messages.baseDataObjectPackageName) {

		@Override
		public String getLabelforWidget() {
			return Messages.baseDataObjectPackageNameLabel;
		}

		@Override
		protected String getToolTipText() {
			return Messages.baseDataObjectPackageNameTooltip;
		}

		@Override
		protected void validateValue(
				MultiStatus multiStatus,
				IOEPEContext context, 
				IObject object,
				Object value
		) throws Exception {
			// Both package properties route through validatePackageName, so data and service
			// packages obey identical rules.
			validatePackageName(multiStatus, context, object, value);
		}
	};

	public static final IObjectProperty PROPERTY_SERVICE_OBJECT_PACKAGE = new CDMProfileStringObjectProperty<DomainCDMProfileNode, DomainCDMProfileObject>(
			DomainCDMProfileNode.class,			
			CDMProfileObjectPropertyType.DOMAIN_SERVICE_OBJECT_PACKAGE_NAME,
			Messages.baseServiceObjectPackageName) {

		@Override
		public String getLabelforWidget() {
			return Messages.baseServiceObjectPackageNameLabel;
		}

		@Override
		protected String getToolTipText() {
			return Messages.baseServiceObjectPackageNameTooltip;
		}

		@Override
		protected void validateValue(
				MultiStatus multiStatus,
				IOEPEContext context, 
				IObject object, 
				Object value
		) throws Exception {
			validatePackageName(multiStatus, context, object, value);
		}
	};

	/**
	 * The three boolean properties add only a label and a tooltip; each value is stored under its
	 * own CDMProfileObjectPropertyType key.
	 */
	public static final IObjectProperty PROPERTY_OVERWRITE_DATA_OBJECTS = new CDMProfileBooleanObjectProperty<DomainCDMProfileNode, DomainCDMProfileObject>(
			DomainCDMProfileNode.class,
			CDMProfileObjectPropertyType.DOMAIN_OVERWRITE_DATA_OBJECTS,
			Messages.overwriteDataObjects) {

		@Override
		public String getLabelforWidget() {
			return Messages.overwriteDataObjectsLabel;
		}

		@Override
		protected String getToolTipText() {
			return Messages.overwriteDataObjectsTooltip;
		}
	};

	public static final IObjectProperty PROPERTY_OVERWRITE_SERVICE_OBJECTS = new CDMProfileBooleanObjectProperty<DomainCDMProfileNode, DomainCDMProfileObject>(
			DomainCDMProfileNode.class,
			CDMProfileObjectPropertyType.DOMAIN_OVERWRITE_SERVICE_OBJECTS,
			Messages.overwriteServiceObjects) {

		@Override
		public String getLabelforWidget() {
			return Messages.overwriteServiceObjectsLabel;
		}

		@Override
		protected String getToolTipText() {
			return Messages.overwriteServiceObjectsTooltip;
		}
	};

	public static final IObjectProperty PROPERTY_CONFIGURE_MAF_APP = new CDMProfileBooleanObjectProperty<DomainCDMProfileNode, DomainCDMProfileObject>(
			DomainCDMProfileNode.class,
			CDMProfileObjectPropertyType.DOMAIN_CONFIGURE_MAF_APP,
			Messages.configureMAFApp) {

		@Override
		public String getLabelforWidget() {
			return Messages.configureMAFAppLabel;
		}

		@Override
		protected String getToolTipText() {
			return Messages.configureMAFAppTooltip;
		}
	};

	/**
	 * getObjectProperties returns properties in this order, with the source-folder property right
	 * after the project it depends on.
	 */
	public static final List<? extends IObjectProperty> OBJECT_PROPERTIES =
		Collections.unmodifiableList(
			Arrays.asList(
				PROPERTY_GEN_TARGET_PROJECT,
				PROPERTY_GEN_TARGET_SOURCE_NAME,
				PROPERTY_DATA_OBJECT_PACKAGE,
				PROPERTY_SERVICE_OBJECT_PACKAGE,
				PROPERTY_OVERWRITE_DATA_OBJECTS,
				PROPERTY_OVERWRITE_SERVICE_OBJECTS,
				PROPERTY_CONFIGURE_MAF_APP
			)
		);
			
    @Override
	public List<? extends IObjectProperty> getObjectProperties() {
		return OBJECT_PROPERTIES;
	}

	/**
	 * An empty value passes without checks, and so does a null object. Only statuses that are not
	 * OK are added, so both errors and warnings reach multiStatus. For example, "com..foo" adds an
	 * error, and a discouraged name such as "Com.example" adds a warning.
	 */
	private static void validatePackageName(
			MultiStatus multiStatus,
			IOEPEContext context,
			IObject object,
			Object value
	) {
		if (!DTRTUtil.isEmpty((String) value)) {
			if (object != null) {
				// The compiler settings come from the project holding the context's file, not from
				// the generation target project chosen in the profile.
				IJavaProject javaProject = JavaCore.create(((IRESTServiceContext) context).getFile().getProject());
				if (javaProject.exists()) {
					// Passing true for inheritance makes getOption fall back to workspace defaults
					// when the project sets no value of its own.
					String sourceLevel = javaProject.getOption(JavaCore.COMPILER_SOURCE, true);
					String complianceLevel = javaProject.getOption(JavaCore.COMPILER_COMPLIANCE, true);
					IStatus status = JavaConventions.validatePackageName((String) value, sourceLevel, complianceLevel);
					if (status.getSeverity() != IStatus.OK) {
						multiStatus.add(status);
					}
				}
			}
		}
	}

	/**
	 * One descriptor with the folder image is shared by every instance.
	 */
	private static final BaseDescriptor TYPE_DESCRIPTOR = new BasicDescriptor(
		Messages.DomainProfileNodeLabel,
		Messages.DomainProfileNodeDescription,
		ImageManager.FOLDER_IMAGE_DATA
	);

	/**
	 * Holds the list most recently returned by getChildren; each call replaces it.
	 */
	private CompoundList<? extends IRESTObjectChild> children;
	
	public DomainCDMProfileNode(
		CDMProfileManagerImpl manager, 
		IProfileNode parent, 
		DomainCDMProfileObject domainObject
	) {
		super(manager, parent, domainObject, TYPE_DESCRIPTOR);
	}

	/**
	 * Disposes the relationships folder and the base state; the next getChildren call creates a
	 * fresh folder.
	 */
	public void reset() {
		doDispose();
	}
	
	/**
	 * Setting the field to null after disposal means a second call skips the folder instead of
	 * disposing it twice.
	 */
	protected void doDispose() {
		if (relationshipsFolder != null) {
			relationshipsFolder.dispose();
			relationshipsFolder = null;
		}
		super.doDispose();
	}

	public List<? extends IRESTObjectChild> getChildren() {
		// The relationships folder always comes first. A domain with two selected complex types
		// yields three children: the folder, then the two type nodes.
		children = new CompoundList(
			Collections.singletonList(getRelationshipsFolder()),
			createComplexTypeProfileNodes()
		).setDynamic(true);
		return children;
	}
	
	/**
	 * Keeps only ComplexTypeCDMProfileObject children that are selected, and drops any that the
	 * manager returns as null. For example, with children [complex A selected, complex B
	 * unselected, another object X], only A gets a node.
	 */
	protected List<? extends ICDMProfileNode> createComplexTypeProfileNodes() {
		return getDecoratedObject().getChildren().stream()
			.filter(o -> o instanceof ComplexTypeCDMProfileObject)
			.map(o -> (ComplexTypeCDMProfileObject) o)
			.filter(cdmObj -> cdmObj != null && cdmObj.isSelected())
			.map(p -> getManager().createNode(DomainCDMProfileNode.this, p))
			.filter(node -> node != null)
			.collect(Collectors.toList());
	}

	private RelationshipsFolder relationshipsFolder;
	
	/**
	 * Creates a new folder on every call and records it, so doDispose disposes the one made most
	 * recently.
	 */
	protected RelationshipsFolder getRelationshipsFolder() {
		relationshipsFolder = new RelationshipsFolder(this);
		return relationshipsFolder;
	}

	@Override
	protected String getURIPrefix() {
		return "cdmRoot://";
	}

	/**
	 * A non-static inner class, so it reaches its owning node through DomainCDMProfileNode.this,
	 * not through the constructor argument.
	 */
	public class RelationshipsFolder extends CDMChildObjectFolder {
		public RelationshipsFolder(DomainCDMProfileNode parent) {
			super(parent, CDMChildObjectFolder.FolderType.RELATIONSHIPS);
		}

		@Override
		protected List<IRESTObjectChild> createChildrenList() {
			DomainCDMProfileNode parent = DomainCDMProfileNode.this;
			// Creates one child node for each relationship that
			// RelationshipUtils.getAllRelationships finds on the decorated domain object.
			return RelationshipUtils.getAllRelationships(parent.getDecoratedObject()).stream()
				.map(o -> getManager().createNode(parent, o))
				.collect(Collectors.toList());
		}

		/**
		 * Matches by identity (==) and removes only the first match. It then disposes the
		 * underlying domain object before the node itself. If the relationship is not in the list,
		 * nothing changes.
		 */
		public void remove(RelationshipCDMProfileNode relationship) {
			for (int i = 0; i < getModifiableChildList().size(); ++i) {
				if (getModifiableChildList().get(i) == relationship) {
					getModifiableChildList().remove(i);
					relationship.getDecoratedObject().dispose();
					relationship.dispose();
					break;
				}
			}
		}
	}

	@Override
	protected String doGetLabel() {
		return Messages.RootLabel;
	}
	
	public boolean shouldConfigureMAFApp() {
		// The stored Boolean is cast and unboxed to give the caller a primitive flag.
		return (Boolean) PROPERTY_CONFIGURE_MAF_APP.getValue(getContext(), this);
	}
}
