/*
 * Offers, for a CRUD operation node, the REST requests that can serve that operation, and it
 * validates the choice. getPossibleValues finds the representations of the node's base type in the
 * profile root and climbs from each to its owning Request. It resolves that Request to an
 * IRequestObject and sorts the results by the subclass's REQUEST_PRIORITY. validateValue reports
 * an error when that list is empty.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.DTRTObjectUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.restapi.IRequestObject;
import oracle.eclipse.tools.rest.api.Representation;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCrudOperationCDMProfileObject;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.Type;
import oracle.eclipse.tools.util.rest.api.APIUtil;

import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.osgi.util.NLS;

public abstract class CDMProfileCRUDRequestProperty
		extends CDMProfileRequestObjectProperty<ComplexTypeCrudCDMProfileNode, ComplexTypeCrudOperationCDMProfileObject, ComplexType> {

	protected CDMProfileCRUDRequestProperty(
			CDMProfileObjectPropertyType<ComplexTypeCrudOperationCDMProfileObject, Request> profileObjectProperty,
			REQUEST_PRIORITY sortPriority, String label) {
		super(ComplexTypeCrudCDMProfileNode.class, profileObjectProperty, ComplexType.class, sortPriority, label);
	}

	public boolean isValueRestrictedToPossibleValues() { return true;}

	@Override
	public List<?> getPossibleValues(IOEPEContext context, IObject object) {
		// Returns the empty list when the node is disposed, when it is not a CRUD node, or when
		// its type has no representations.
		if (DTRTObjectUtil.isNotDisposed(object)
				&& object instanceof ComplexTypeCrudCDMProfileNode) {
			ComplexTypeCrudOperationCDMProfileObject crudObject = ((ComplexTypeCrudCDMProfileNode) object).getDecoratedObject();
			List<Representation> representations = APIUtil.findRepresentations(crudObject.getProfile().getRoot(), (Type) crudObject.getBaseObject());
			if (representations != null) {
				List<IRequestObject> list = new ArrayList<IRequestObject>(representations.size());
				for (Representation representation : representations) {
					// Representations with no enclosing Request are skipped.
					Request request = getParentRequest(representation);
					if (request != null) {
						// The context must be an IRESTServiceContext, or this cast fails.
						IRequestObject requestObject = (IRequestObject) ((IRESTServiceContext) context).findRESTObject(request);
						// Several representations can sit under one request. This check keeps each
						// request once, in first-seen order before sorting.
						if (!list.contains(requestObject)) {
							list.add(requestObject);
						}
					}
				}
				// Puts requests whose HTTP method matches this property's priority first; for
				// example, under CREATE the POST requests come ahead of the others.
				sortPriority.sort(list);
				return list;
			}
		}
		return Collections.emptyList();
	}
	
	@Override
	protected void validateValue(MultiStatus multiStatus, IOEPEContext context, IObject object, Object value)
			throws Exception {
		// An empty choice list is an error even when no value is set. Otherwise a null value skips
		// the inherited validation.
		if (object instanceof ComplexTypeCrudCDMProfileNode && getPossibleValues(context, object).isEmpty()) {
			multiStatus.add(DTRTUtil.createErrorStatus(NLS.bind(Messages.noRequests,
					((ComplexTypeCrudCDMProfileNode) object).getDecoratedObject().getBaseObject()
					.getName())));
		} else if (value != null) {
			super.validateValue(multiStatus, context, object, value);
		}
	}	

}
