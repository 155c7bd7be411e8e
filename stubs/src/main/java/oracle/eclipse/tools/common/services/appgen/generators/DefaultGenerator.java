// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.appgen.generators;

import java.util.List;

import oracle.eclipse.tools.common.services.appgen.compare.IChangeCompareFactory;
import oracle.eclipse.tools.common.services.appgen.merge.AppgenFileMergeFactory;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;

/**
 * A generator: it generates the content of its contexts, compares the results with the files on disk
 * through the change-compare factory, merges them, then writes the files.
 */
public abstract class DefaultGenerator
{
    private final IGenerationContextFactory generationContextFactory;

    private final IChangeCompareFactory changeCompareFactory;

    private AppgenFileMergeFactory mergeFactory;

    public DefaultGenerator(IGenerationContextFactory generationContextFactory, IChangeCompareFactory changeCompareFactory)
    {
        this.generationContextFactory = generationContextFactory;
        this.changeCompareFactory = changeCompareFactory;
    }

    /**
     * Generates one result per generated file.
     */
    public abstract List<IResult> generateContent();

    /**
     * Merges the generated results into the files that already exist, and returns the results to
     * write.
     */
    public abstract List<IResult> mergeContent(List<IResult> generatedContentResults);

    /**
     * Resets the status of this generator.
     */
    protected void clearStatus()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Records an error status with the given message.
     */
    protected void addFatalError(String message)
    {
        throw new UnsupportedOperationException();
    }

    public IGenerationContextFactory getGenerationContextFactory()
    {
        throw new UnsupportedOperationException();
    }

    public AppgenFileMergeFactory getMergeFactory()
    {
        throw new UnsupportedOperationException();
    }

    public void setMergeFactory(AppgenFileMergeFactory mergeFactory)
    {
        throw new UnsupportedOperationException();
    }
}
