// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.appgen.resulthandling;

import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContext;

/**
 * A generated content with its context.
 */
public class DefaultResult implements IResult
{
    private final String content;

    private final IGenerationContext context;

    public DefaultResult(String content, IGenerationContext context)
    {
        this.content = content;
        this.context = context;
    }

    @Override
    public IGenerationContext getContext()
    {
        return context;
    }

    @Override
    public String getContent()
    {
        return content;
    }
}
