// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.appgen.generators;

import java.util.List;

/**
 * Supplies the generation contexts of one generation run.
 */
public interface IGenerationContextFactory
{
    List<IGenerationContext> getGenerationContexts() throws GenerationException;

    List<IGenerationParticipant> getGenerationParticipants();
}
