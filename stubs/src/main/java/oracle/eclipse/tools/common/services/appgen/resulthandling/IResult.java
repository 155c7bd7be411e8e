// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.appgen.resulthandling;

import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContext;

/**
 * The generated content of one context.
 */
public interface IResult
{
    IGenerationContext getContext();

    String getContent();
}
