/*
 * Specializes reference properties for values that are REST requests, stored as Request objects
 * and shown as IRequestObject. REQUEST_PRIORITY orders candidate requests so that those using the
 * preferred HTTP method come first. getParentRequest finds the request that owns any model
 * element. The base object type kept here is passed to VariableValueProvidersUtil when the
 * variable value providers for a node are built.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.util.DTRTObjectUtil;
import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.ide.rest.object.restapi.IRequestObject;
import oracle.eclipse.tools.rest.api.HTTPMethod;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.cdm.profile.BaseCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;
import oracle.eclipse.tools.rest.cdm.profile.VariableValueProviders;
import oracle.eclipse.tools.rest.cdm.profile.VariableValueProvidersUtil;

import org.eclipse.emf.ecore.EObject;

/**
 * Base class for all kind of Request-Response Reference Properties
 */
public abstract class CDMProfileRequestObjectProperty<N extends BaseCDMProfileNode<O>, O extends BaseCDMProfileObject<T>, T extends BaseObject>
		extends CDMProfileObjectReferenceProperty<N, IRequestObject, O, Request> {


	/**
	 * Each constant lists exactly one HTTP method, so the comparator's loop runs once per
	 * comparison.
	 */
	public enum REQUEST_PRIORITY {
		GET( HTTPMethod.GET ), 
		CREATE( HTTPMethod.POST), 
		UPDATE(HTTPMethod.PUT), 
		MERGE(HTTPMethod.PATCH), 
		DELETE(HTTPMethod.DELETE);
		
		List<HTTPMethod> methods;
		
		REQUEST_PRIORITY(HTTPMethod...method) {
			methods = Arrays.asList(method);
		}
		
		Comparator<IRequestObject> getComparator() {
			return new Comparator<IRequestObject>() {

				@Override
				public int compare(IRequestObject o1, IRequestObject o2) {
					Integer[] value = new Integer[1];
					Integer[] count = new Integer[1];
					count[0] = 0;
					methods.stream().forEach(m -> {
						count[0]++;
						value[0] = doCompare(m, count[0], o1, o2);
						if (value[0] != 0) return;
					});
					return value[0];
				}
				
			};
		}
		
		/**
		 * The weight methods.size() - count + 1 is 1 for every constant, since size and count are
		 * both 1. For example, under CREATE a POST request compared with a GET request gives -1,
		 * so the POST request sorts first. Two POST requests compare equal, and two non-POST
		 * requests fall back to compareTo. A null request sorts after any non-null one.
		 */
		final int doCompare(HTTPMethod m, int count, IRequestObject o1, IRequestObject o2) {
			if (o1 == null) {
				return o2 != null ? methods.size() - count + 1 : 0;
			} else if (o2 == null) {
				return o1 != null ? -(methods.size() - count + 1) : 0;
			} else if (o1.getDecoratedObject().getMethod() == m) {
				return o2.getDecoratedObject().getMethod() == m ? 0 : -(methods.size() - count + 1);
			} else if (o2.getDecoratedObject().getMethod() == m) {
				return methods.size() - count + 1;
			} else {
				return o1.compareTo(o2);
			}
		}
		
		public void sort(List<IRequestObject> list) {
			// Sorts in place. Collections.sort is stable, so requests that compare equal keep
			// their relative order.
			Collections.sort(list, getComparator());
		}
	}
	
	protected REQUEST_PRIORITY sortPriority;
	
	private Class<T> baseObjectType;
	
	public CDMProfileRequestObjectProperty(Class<N> objectType, 
			CDMProfileObjectPropertyType<O, Request> profileObjectProperty, Class<T> baseObjectType, REQUEST_PRIORITY sortPriority, String label) {
		super(objectType, IRequestObject.class, profileObjectProperty, label);
		this.sortPriority = sortPriority;
		this.baseObjectType = baseObjectType;
	}
	
	protected Request getParentRequest(EObject eObject) {
		// Climbs the EMF containment chain until it meets a Request. It returns the element itself
		// if it is a Request, and null when the element is null or has no Request above it.
		return eObject == null ? null : 
			   eObject instanceof Request ? (Request) eObject : getParentRequest(eObject.eContainer());
	}

	/**
	 * Gets the variable value providers for the profile node, based on the given REST request definition.
	 * 
	 * @param request - The Request definition which owns the profile node
	 * @return the Variable Value Providers for the profile node, or null if the node is disposed
	 */
	public final VariableValueProviders<O, T> getVariableValueProviders(IOEPEContext context,
			N object, Request request) {
		if (DTRTObjectUtil.isNotDisposed(object)) {
			O profileObject = object.getDecoratedObject();
			return VariableValueProvidersUtil.createVariableValueProviders(profileObject,
					getProfileObjectAnnotationProperty(), baseObjectType, request);
		}
		return null;
	}
	
}
