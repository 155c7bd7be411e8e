/*
 * Checks CDM profile nodes within the base validator's framework and adds every problem to a
 * shared MultiStatus. validate first runs type-specific checks; a domain node must contain at
 * least one complex-type child. It then validates the node's object properties. A folder that has
 * no properties of its own is instead walked by sending each child back through validate. Any
 * object that isn't a profile node gets an unknown-object error. The manager reference is kept
 * only until dispose clears it.
 */
package oracle.eclipse.tools.rest.cdm.ide.util;

import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.vcommon.context.PreferenceAwareValidator;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectPropertyUtil;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectValidator;
import oracle.eclipse.tools.rest.cdm.ide.profile.CDMProfileManagerImpl;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.CDMChildObjectFolder;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.DomainCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ICDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.RelationshipCDMProfileNode;

import org.eclipse.core.runtime.MultiStatus;

public final class CDMProfileObjectValidator extends ObjectValidator {

  /**
   * Set to null by dispose, so getManager returns null from then on.
   */
  private CDMProfileManagerImpl manager;
  
	public CDMProfileObjectValidator(CDMProfileManagerImpl manager) {
		super(manager.getContext());
		this.manager = manager;
	}
	
  @Override
  public void dispose() {
    this.manager = null;
    super.dispose();
  }
  
  public CDMProfileManagerImpl getManager() {
    return manager;
  }
  
  @Override
  protected int getValidationCode(Object object) {
    // Every object is given the same code, 100, whatever its type.
    return 100;
  }

  @Override
  protected boolean isObjectToValidate(IObject object) {
    return object instanceof ICDMProfileNode;
  }
  
  @Override
  public void validate(MultiStatus multiStatus, IObject object) {
    // These type-specific checks don't return early, so the property or child checks below still
    // run for the same node.
    if (object instanceof DomainCDMProfileNode) {
      validateDomainNode(multiStatus, (DomainCDMProfileNode)object);
    }
    else
    if (object instanceof RelationshipCDMProfileNode) {
      validateRelationshipNode(multiStatus, (RelationshipCDMProfileNode)object);
    }
    
    if (object instanceof ICDMProfileNode) {
      List<? extends IObjectProperty> properties = ObjectPropertyUtil.getObjectProperties(object);
      
      // A folder's children are validated only when the folder exposes no properties itself.
      // Because each child re-enters validate, nested folders are walked recursively.
      if (!properties.isEmpty()) {
        this.validateObjectProperties(multiStatus, object, properties);
      }
      else
      if (object instanceof CDMChildObjectFolder) {
        ((CDMChildObjectFolder)object).getChildren().stream().forEach(c -> validate(multiStatus, c));
      }
    }
    else {
      // Reached only for objects that aren't profile nodes; the message is filled in with the
      // object's simple class name.
      multiStatus.add(this.createErrorStatus(object, PreferenceAwareValidator.BasicMessages.unknownObject, new String[] { object.getClass().getSimpleName() }));
    }
  }
  
  private void validateDomainNode(MultiStatus multiStatus, DomainCDMProfileNode object) {
    
    // Keeps only the children that are complex types, dropping all other kinds of child.
    List<ComplexTypeCDMProfileNode> complexTypeNodes = object.getChildren().stream().
                                                                          filter(o -> o instanceof ComplexTypeCDMProfileNode).
                                                                          map(o -> (ComplexTypeCDMProfileNode)o).
                                                                          collect(Collectors.toList());
    
    // An empty domain, or one holding only other kinds of child, gets exactly one error. Unlike
    // the unknown-object error, this status is built without the node object.
    if (complexTypeNodes.isEmpty()) {
      multiStatus.add(DTRTUtil.createErrorStatus(Messages.oneOrMoreDatatypesRequired));
    }
  }
  
  private void validateRelationshipNode(MultiStatus multiStatus, RelationshipCDMProfileNode object) {
  }
}
