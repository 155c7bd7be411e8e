// Stand-in for the host IDE framework, which no registry serves: the generation framework's factories.
package oracle.eclipse.tools.common.services.appgen.generators;

import java.util.ArrayList;
import java.util.List;

/**
 * A factory whose contexts (and participants) are the union of those of the factories added to it.
 */
public class CompositeGenerationContextFactory implements IGenerationContextFactory
{
    private final List<IGenerationContextFactory> factories = new ArrayList<IGenerationContextFactory>();

    public CompositeGenerationContextFactory()
    {
    }

    public void add(IGenerationContextFactory factory)
    {
        factories.add(factory);
    }

    @Override
    public List<IGenerationContext> getGenerationContexts() throws GenerationException
    {
        List<IGenerationContext> contexts = new ArrayList<IGenerationContext>();
        for (IGenerationContextFactory factory : factories)
        {
            contexts.addAll(factory.getGenerationContexts());
        }
        return contexts;
    }

    @Override
    public List<IGenerationParticipant> getGenerationParticipants()
    {
        List<IGenerationParticipant> participants = new ArrayList<IGenerationParticipant>();
        for (IGenerationContextFactory factory : factories)
        {
            if (factory.getGenerationParticipants() != null)
            {
                participants.addAll(factory.getGenerationParticipants());
            }
        }
        return participants;
    }
}
