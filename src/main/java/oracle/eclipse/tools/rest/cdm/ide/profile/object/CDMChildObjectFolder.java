/*
 * Groups the child nodes of a complex data model profile node into labelled folders, one per
 * FolderType. Each folder takes its label, its ordering flag and its tooltip from its FolderType,
 * and it uses the label as its URI prefix. The folder holds no context, profile or manager of its
 * own. It fetches them from the parent node on every call, so the parent passed to the constructor
 * must be a BaseCDMProfileNode that also implements IStructuredTypeObject.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import oracle.eclipse.tools.adf.dtrt.object.IStructuredTypeObject;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.StructuredTypeChildFolder;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.profile.AbstractIDEProfileManager;
import oracle.eclipse.tools.ide.rest.profile.IProfileNode;

/**
 * Abstract base class for all kinds of profile nodes under the complex data
 * model profile node
 */
public abstract class CDMChildObjectFolder extends StructuredTypeChildFolder<IRESTObject, IRESTObjectChild>
		implements ICDMProfileNode, IRESTObjectChild {

	/** Folder Types */
	public enum FolderType {
		/**
		 * All four types are ordered. The two structural folders carry no tooltip, so
		 * getToolTipText keeps the inherited text for them.
		 */
		ATTRIBUTES( Messages.attributesFolderLabel, null, true ), 
		RELATIONSHIPS( Messages.relationshipsFolderLabel, null, true ),
		CRUD_OPERATIONS( Messages.CRUDProfileNodeLabel, Messages.CRUDProfileNodeDescription, true ),
		CUSTOM_OPERATIONS( Messages.customOpsProfileNodeLabel, Messages.customOpsProfileNodeDescription, true );

		private String label;
		private String tooltipText;
		private boolean ordered;

		FolderType(String label, String tooltipText, boolean ordered) {
			this.label = label;
			this.tooltipText = tooltipText;
			this.ordered = ordered;
		}

		public static FolderType getFolderType(Object object) {
			// Returns null for anything that is not a folder, so callers can pass any tree
			// element.
			return object instanceof CDMChildObjectFolder
					? ((CDMChildObjectFolder) object).getFolderType() : null;
		}

		public String getLabel() {
			return this.label;
		}

		public String getTooltipText() {
			return this.tooltipText;
		}

		public boolean isOrdered() {
			return this.ordered;
		}

		private boolean isValidParent(IRESTObject parent) {
			return true;
		}
	}

	private FolderType folderType;

	public CDMChildObjectFolder(BaseCDMProfileNode<?> parent, FolderType folderType) {
		// The cast requires the parent to implement IStructuredTypeObject; a parent that does not
		// fails here with a ClassCastException.
		super((IStructuredTypeObject) parent, folderType.getLabel(), folderType.isOrdered());
		assert folderType.isValidParent(parent) : folderType + " - " + parent;
		this.folderType = folderType;
	}

	@Override
	public final IRESTServiceContext getContext() {
		return ((BaseCDMProfileNode<?>) getParent()).getContext();
	}

	@Override
	protected String getURIPrefix() {
		return getLabel();
	}

	@Override
	public IProfileNode getProfile() {
		return ((BaseCDMProfileNode<?>) getParent()).getProfile();
	}

	public final FolderType getFolderType() {
		return this.folderType;
	}

	@Override
	protected final boolean keepOrderInSiblings() {
		return true;
	}

	@Override
	protected final String getToolTipText() {
		String tooltipText = super.getToolTipText();
		// When the inherited tooltip is the very label string, the folder type's tooltip replaces
		// it if one is set. For example, a CRUD_OPERATIONS folder shows its description, while an
		// ATTRIBUTES folder keeps the inherited text.
		return tooltipText != getLabel() ? tooltipText : folderType.getTooltipText() != null ? folderType.getTooltipText()
				: tooltipText;
	}

	@Override
	public AbstractIDEProfileManager getManager() {
		return ((BaseCDMProfileNode<?>) getParent()).getManager();
	}
	
	@Override
	protected int getCompareCategory() {
		return 100;
	}

}
