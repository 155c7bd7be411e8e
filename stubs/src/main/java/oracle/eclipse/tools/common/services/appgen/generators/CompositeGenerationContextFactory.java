// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.appgen.generators;

import java.util.List;

/**
 * A factory whose contexts are the union of the contexts of the factories added to it.
 */
public class CompositeGenerationContextFactory implements IGenerationContextFactory
{
    public CompositeGenerationContextFactory()
    {
    }

    public void add(IGenerationContextFactory factory)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<IGenerationContext> getGenerationContexts() throws GenerationException
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<IGenerationParticipant> getGenerationParticipants()
    {
        throw new UnsupportedOperationException();
    }
}
