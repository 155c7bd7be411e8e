// Stand-in for the host IDE framework, which no registry serves: the generation framework's mergers.
package oracle.eclipse.tools.common.services.appgen.merge;

import oracle.eclipse.tools.common.services.appgen.generators.GenerationException;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;

import org.eclipse.core.resources.IFile;

/**
 * Supplies the merger for a generated result whose target file exists, by the kind of the file:
 * Java sources, XML files and properties files.
 */
public class AppgenFileMergeFactory
{
    /**
     * The mergers of the kinds of files this factory knows; a merger replaces the file's content
     * with the generated one.
     */
    private enum Merger implements IMerger
    {
        JAVA, XML, PROPERTIES
    }

    public AppgenFileMergeFactory()
    {
    }

    /**
     * Returns null when no merger fits the file type of the result.
     *
     * @throws GenerationException if the result has no target file
     */
    public IMerger createMerger(IResult result) throws GenerationException
    {
        IFile file = result.getContext() != null ? result.getContext().getTargetFile() : null;
        if (file == null)
        {
            throw new GenerationException("No target file for " + result.getContext());
        }
        String extension = String.valueOf(file.getFileExtension());
        return extension.equals("java") ? createJavaMerger() : extension.equals("xml") ? Merger.XML :
               extension.equals("properties") ? Merger.PROPERTIES : null;
    }

    protected IMerger createJavaMerger()
    {
        return Merger.JAVA;
    }
}
