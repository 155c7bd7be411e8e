// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.appgen.merge;

import oracle.eclipse.tools.common.services.appgen.generators.GenerationException;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;

/**
 * Supplies the merger for a generated result whose target file exists.
 */
public class AppgenFileMergeFactory
{
    public AppgenFileMergeFactory()
    {
    }

    /**
     * Returns null when no merger fits the file type of the result.
     */
    public IMerger createMerger(IResult result) throws GenerationException
    {
        throw new UnsupportedOperationException();
    }

    protected IMerger createJavaMerger()
    {
        throw new UnsupportedOperationException();
    }
}
