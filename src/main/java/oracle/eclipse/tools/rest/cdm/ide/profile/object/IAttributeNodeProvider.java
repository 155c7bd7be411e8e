/*
 * Supplies a node's attribute child nodes as a single list.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import java.util.List;

public interface IAttributeNodeProvider {
	public List<? extends AttributeCDMProfileNode> getAttributes();
}
