/*
 * Builds the context factory used by a CDM generation run: it validates the profile and both file
 * providers, then wraps a single CDMModelGenerationContextFactory in a
 * CompositeGenerationContextFactory. A null argument is logged as an IllegalArgumentException
 * rather than thrown, and null is returned, so callers must expect null;
 * CDMModelGenerator.generateContent checks for a null factory.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.gen;

import oracle.eclipse.tools.common.services.appgen.generators.CompositeGenerationContextFactory;
import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContextFactory;
import oracle.eclipse.tools.common.services.appgen.utils.IJavaProjectFileProvider;
import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.rest.profile.IRESTProfile;

/**
 * Generate a composite Context Factory for the CDM model generation
 */
public class CDMGenerationContextFactory {

    public static IGenerationContextFactory createGenerationContextFactory(IRESTProfile profile,
            IJavaProjectFileProvider srcFileProvider, IJavaProjectFileProvider adfmsrcFileProvider ) {

        // Checks run in order and stop at the first null, so only that one argument is logged.
        if (profile == null) {
            IllegalArgumentException iae = new IllegalArgumentException(Messages.CDMGenerationContextFactory_nullProfile);
            LoggingService.logException("oracle.eclipse.tools.rest.cdm.ide", iae);
            return null;
        }
        
        if (srcFileProvider == null) {
            IllegalArgumentException iae = new IllegalArgumentException(Messages.CDMGenerationContextFactory_nullSrcFileProvider);
            LoggingService.logException("oracle.eclipse.tools.rest.cdm.ide", iae);
            return null;
        }
        
        if (adfmsrcFileProvider == null) {
            IllegalArgumentException iae = new IllegalArgumentException(Messages.CDMGenerationContextFactory_nullAdfmsrcFileProvider);
            LoggingService.logException("oracle.eclipse.tools.rest.cdm.ide", iae);
            return null;
        }
        
        // The composite holds exactly one child here, which yields the single CDMModelContext of
        // the run.
        CompositeGenerationContextFactory contextFactory = new CompositeGenerationContextFactory();

        contextFactory.add(new CDMModelGenerationContextFactory(profile, srcFileProvider, adfmsrcFileProvider));
        
        return contextFactory;
    }

    /**
     * Throwing from the private constructor blocks instantiation even through reflection; the
     * class only offers the static method.
     */
    private CDMGenerationContextFactory() {
        throw new AssertionError("Should not be instantiated"); //$NON-NLS-1$
    }
}
