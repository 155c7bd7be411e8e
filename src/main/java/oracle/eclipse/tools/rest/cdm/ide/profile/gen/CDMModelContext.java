/*
 * Generation context that carries the REST profile and the two file providers from
 * CDMModelGenerationContextFactory to CDMModelGenerator.generateResults, which casts each context
 * to this type. The name is mandatory; the profile may be null, while both provider setters reject
 * null.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.gen;

import java.util.Objects;

import oracle.eclipse.tools.common.services.appgen.generators.DefaultContext;
import oracle.eclipse.tools.common.services.appgen.utils.IJavaProjectFileProvider;
import oracle.eclipse.tools.rest.profile.IRESTProfile;

public class CDMModelContext extends DefaultContext {

    private IRESTProfile profile;
    private IJavaProjectFileProvider srcFileProvider;
    private IJavaProjectFileProvider adfmsrcFileProvider;

    public CDMModelContext(String name) {

        // A null name throws NullPointerException before the superclass is constructed.
        super(Objects.requireNonNull(name), null, null);
    }

    /**
     * Unlike the provider setters, this accepts null.
     */
    public void setProfile(IRESTProfile profile) {

        this.profile = profile;
    }

    public IRESTProfile getProfile() {

        return this.profile;
    }

    /**
     * Rejects null with NullPointerException.
     */
    public void setSrcFileProvider(IJavaProjectFileProvider fileProvider) {

        this.srcFileProvider = Objects.requireNonNull(fileProvider);
    }

    public IJavaProjectFileProvider getSrcFileProvider() {

        return this.srcFileProvider;
    }

    public void setAdfmsrcFileProvider(IJavaProjectFileProvider fileProvider) {

        this.adfmsrcFileProvider = Objects.requireNonNull(fileProvider);
    }

    public IJavaProjectFileProvider getAdfmsrcFileProvider() {

        return this.adfmsrcFileProvider;
    }
}
