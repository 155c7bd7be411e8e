// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.appgen.merge;

import oracle.eclipse.tools.common.services.appgen.generators.GenerationException;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;

/**
 * Merges generated content into an existing file.
 */
public interface IMerger
{
    /**
     * @return the content to write to the result's existing target file
     * @throws GenerationException if the existing file cannot be read
     */
    String merge(IResult result) throws GenerationException;
}
