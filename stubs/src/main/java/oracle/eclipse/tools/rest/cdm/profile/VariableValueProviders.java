// Stand-in for the host IDE framework, which no registry serves: the value providers of a request's variables.
package oracle.eclipse.tools.rest.cdm.profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.QueryParameter;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.cdm.profile.util.IVariableDefinition;
import oracle.eclipse.tools.rest.cdm.profile.util.IVariableValueProviderPair;
import oracle.eclipse.tools.rest.cdm.profile.util.VariableValueProvider;
import oracle.eclipse.tools.rest.cdm.profile.util.VariablesUtil;
import oracle.eclipse.tools.rest.profile.AbstractProfileObject;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.Type;

import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;

/**
 * The variable-value bindings of a request for a profile object: one pair per variable of the
 * request's path and query parameters. The model keeps them in the profile object's annotation,
 * in a nested annotation {@code "variables:<PROPERTY>"} holding one annotation per variable
 * (source: the variable name; details: the provider and a literal value; references: the
 * attribute). A variable with none stored takes the attribute its name designates, else a
 * literal. Edits of the pairs stay pending until {@link #updateModel()} writes them.
 *
 * @param <P> the profile object type
 * @param <B> the type of the profile object's base object
 */
public class VariableValueProviders<P extends BaseCDMProfileObject<B>, B extends BaseObject>
{
    private static final String VARIABLES = "variables:"; //$NON-NLS-1$
    private static final String PROVIDER = "provider"; //$NON-NLS-1$
    private static final String VALUE = "value"; //$NON-NLS-1$

    private P object;
    private final String key;
    private final Function<String, Attribute> defaults;
    private final List<IVariableValueProviderPair> pairs = new ArrayList<IVariableValueProviderPair>();

    /**
     * @param defaults gives the attribute a variable of the given name takes by default, or null
     */
    VariableValueProviders(P object, String key, Request request, Function<String, Attribute> defaults)
    {
        this.object = object;
        this.key = key;
        this.defaults = defaults;
        for (VariablesUtil.Definition definition : VariablesUtil.getVariableDefinitions(request))
        {
            for (int i = 0; i < definition.getNames().size(); i++)
            {
                pairs.add(new Pair(definition, i));
            }
        }
    }

    /**
     * @return the profile object, or null once disposed
     */
    public P getObject()
    {
        return object;
    }

    /**
     * @return one pair per variable of the request address, in display order
     */
    public List<IVariableValueProviderPair> getVariableValueProviderPairs()
    {
        return Collections.unmodifiableList(pairs);
    }

    /**
     * Writes the pending edits of the pairs into the model.
     */
    public void updateModel()
    {
        for (IVariableValueProviderPair pair : pairs)
        {
            ((Pair)pair).store();
        }
    }

    public void dispose()
    {
        pairs.clear();
        object = null;
    }

    private EAnnotation getStored(String name, boolean create)
    {
        EAnnotation annotation = (EAnnotation)object.getEObject();
        EAnnotation variables = annotation.getEAnnotation(VARIABLES + key);
        if (variables == null && create)
        {
            object.beforeStore();
            variables = AbstractProfileObject.createAnnotation(VARIABLES + key, null);
            annotation.getEAnnotations().add(variables);
        }
        EAnnotation variable = variables == null ? null : variables.getEAnnotation(name);
        if (variable == null && create)
        {
            variable = AbstractProfileObject.createAnnotation(name, null);
            variables.getEAnnotations().add(variable);
        }
        return variable;
    }

    /**
     * A variable and the provider of its value.
     */
    private final class Pair
        implements IVariableValueProviderPair
    {
        private final VariablesUtil.Definition definition;
        private final int index;
        private boolean edited;
        private VariableValueProvider provider;
        private Object value;

        Pair(VariablesUtil.Definition definition, int index)
        {
            this.definition = definition;
            this.index = index;
        }

        @Override
        public String getVariableName()
        {
            return definition.getName(index);
        }

        @Override
        public VariableValueProvider getVariableValueProvider()
        {
            if (edited)
            {
                return provider;
            }
            EAnnotation stored = getStored(getVariableName(), false);
            return stored != null ? VariableValueProvider.valueOf(stored.getDetails().get(PROVIDER)) :
                   defaults.apply(getVariableName()) != null ? VariableValueProvider.ATTRIBUTE : VariableValueProvider.LITERAL;
        }

        @Override
        public void setVariableValueProvider(VariableValueProvider provider)
        {
            Object current = getValue();
            edit(provider, provider != null && provider.accepts(current) ? current : null);
        }

        @Override
        public String getValueForDisplay()
        {
            Object current = getValue();
            return current instanceof Attribute ? ((Attribute)current).getName() : current instanceof String ? (String)current : ""; //$NON-NLS-1$
        }

        @Override
        public Object getValue()
        {
            if (edited)
            {
                return value;
            }
            EAnnotation stored = getStored(getVariableName(), false);
            return stored == null ? defaults.apply(getVariableName()) :
                   stored.getReferences().isEmpty() ? stored.getDetails().get(VALUE) : stored.getReferences().get(0);
        }

        @Override
        public void setValue(Object value)
        {
            edit(getVariableValueProvider(), value);
        }

        /**
         * Keeps the edit pending, unless it gives back what the model holds.
         */
        private void edit(VariableValueProvider newProvider, Object newValue)
        {
            edited = false;
            edited = newProvider != getVariableValueProvider() || !Objects.equals(newValue, getValue());
            provider = newProvider;
            value = newValue;
        }

        void store()
        {
            if (edited && provider != null)
            {
                EAnnotation stored = getStored(getVariableName(), true);
                stored.getDetails().put(PROVIDER, provider.name());
                if (value instanceof String)
                {
                    stored.getDetails().put(VALUE, (String)value);
                }
                else
                {
                    stored.getDetails().removeKey(VALUE);
                }
                ECollections.setEList(stored.getReferences(),
                    value instanceof Attribute ? Collections.<EObject>singletonList((Attribute)value) : Collections.<EObject>emptyList());
            }
            edited = false;
        }

        @Override
        public Type getVariableType()
        {
            BaseObject owner = definition.getObject();
            return owner instanceof Path ? ((Path)owner).getType() : ((QueryParameter)owner).getType();
        }

        @Override
        public int getIndex()
        {
            return index;
        }

        @Override
        public IVariableDefinition getVariableDefinition()
        {
            return definition;
        }
    }
}
