// Stand-in for the host IDE framework, which no registry serves: the generation framework's generator.
package oracle.eclipse.tools.common.services.appgen.generators;

import java.util.List;

import oracle.eclipse.tools.common.services.appgen.compare.IChangeCompareFactory;
import oracle.eclipse.tools.common.services.appgen.merge.AppgenFileMergeFactory;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * A generator: it generates the content of its contexts, merges the results into the files that
 * exist, and the results are written (see GenerationActionUtil.runWithDialog). Fatal errors are
 * gathered in its status.
 */
public abstract class DefaultGenerator
{
    private static final String HOST_ID = "oracle.eclipse.tools.stub";

    private final IGenerationContextFactory generationContextFactory;

    private AppgenFileMergeFactory mergeFactory = new AppgenFileMergeFactory();

    private MultiStatus status;

    public DefaultGenerator(IGenerationContextFactory generationContextFactory, IChangeCompareFactory changeCompareFactory)
    {
        this.generationContextFactory = generationContextFactory;
        clearStatus();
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
        status = new MultiStatus(HOST_ID, 0, "Generation", null);
    }

    /**
     * Records an error status with the given message.
     */
    protected void addFatalError(String message)
    {
        status.add(new Status(IStatus.ERROR, HOST_ID, message));
    }

    /**
     * Host addition.
     *
     * @return the status of the last step: OK, or the fatal errors it recorded
     */
    public IStatus getStatus()
    {
        return status;
    }

    public IGenerationContextFactory getGenerationContextFactory()
    {
        return generationContextFactory;
    }

    public AppgenFileMergeFactory getMergeFactory()
    {
        return mergeFactory;
    }

    public void setMergeFactory(AppgenFileMergeFactory mergeFactory)
    {
        this.mergeFactory = mergeFactory;
    }
}
