/*
 * Marker type that tags profile nodes belonging to CDM trees.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import oracle.eclipse.tools.ide.rest.profile.IProfileNode;

public interface ICDMProfileNode extends IProfileNode {}
