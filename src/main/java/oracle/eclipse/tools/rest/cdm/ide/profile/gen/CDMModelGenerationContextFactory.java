/*
 * Supplies the single CDMModelContext of a generation run. The profile and file providers are
 * fixed at construction and copied into a fresh context each time getGenerationContexts is called.
 * The result is always a one-element list. Through CDMGenerationContextFactory this factory sits
 * inside a composite that CDMModelGenerator iterates.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.gen;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import oracle.eclipse.tools.common.services.appgen.generators.GenerationException;
import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContext;
import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContextFactory;
import oracle.eclipse.tools.common.services.appgen.generators.IGenerationParticipant;
import oracle.eclipse.tools.common.services.appgen.utils.IJavaProjectFileProvider;
import oracle.eclipse.tools.rest.profile.IRESTProfile;

public class CDMModelGenerationContextFactory implements IGenerationContextFactory {

    /**
     * Final and non-null after construction, so every context built later carries the same three
     * values.
     */
    private final IRESTProfile profile;
    private final IJavaProjectFileProvider srcFileProvider;
    private final IJavaProjectFileProvider adfmsrcFileProvider;
  
    /**
     * Creates a new instance of this class.
     * 
     * @param profile The REST profile
     * @param srcFileProvider The file provider for the Java source folder
     * @param adfmsrcFileProvider The file provider for the adfmsrc folder
     */
    public CDMModelGenerationContextFactory(IRESTProfile profile, IJavaProjectFileProvider srcFileProvider, IJavaProjectFileProvider adfmsrcFileProvider) {
        
        // Unlike CDMGenerationContextFactory, which logs and returns null, this constructor throws
        // NullPointerException on a null argument.
        this.profile = Objects.requireNonNull(profile);
        this.srcFileProvider = Objects.requireNonNull(srcFileProvider);
        this.adfmsrcFileProvider = Objects.requireNonNull(adfmsrcFileProvider);
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.services.appgen.generators.IGenerationContextFactory# getGenerationContexts ()
     */
    @Override
    public List<IGenerationContext> getGenerationContexts() throws GenerationException {

        // A new list and a new context are built on every call, so callers never share context
        // state between runs.
        List<IGenerationContext> contexts = new ArrayList<IGenerationContext>();
        contexts.add(generateContext());
        return contexts;
    }

    private IGenerationContext generateContext() {
        
        // The context name comes from the message bundle; CDMModelContext rejects a null name.
        CDMModelContext context = new CDMModelContext(Messages.CDMModelContext_contextName);
        
        context.setProfile(this.profile);
        // These setters reject null, but the constructor already guaranteed non-null providers, so
        // they cannot throw here.
        context.setSrcFileProvider(this.srcFileProvider);
        context.setAdfmsrcFileProvider(this.adfmsrcFileProvider);

        return context;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse .tools.common.services.appgen.generators.IGenerationContextFactory
     * #getGenerationParticipants ()
     */
    public List<IGenerationParticipant> getGenerationParticipants() {
        return null;
    }
}
