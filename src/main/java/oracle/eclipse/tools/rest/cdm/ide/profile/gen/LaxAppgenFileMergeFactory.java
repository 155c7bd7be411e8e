package oracle.eclipse.tools.rest.cdm.ide.profile.gen;

import oracle.eclipse.tools.common.services.appgen.generators.GenerationException;
import oracle.eclipse.tools.common.services.appgen.merge.AppgenFileMergeFactory;
import oracle.eclipse.tools.common.services.appgen.merge.IMerger;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;

/**
 * An Appgen file merge factory that is lax: when the parent factory provides no merger for a result,
 * a Java merger is returned instead.
 * 
 */
public class LaxAppgenFileMergeFactory extends AppgenFileMergeFactory {

    /**
     * One Java merger is created per factory and shared by every result the parent factory leaves
     * unmatched.
     */
    private final IMerger laxMerger = createJavaMerger();

    public LaxAppgenFileMergeFactory() {
        super();
    }

    @Override
    public IMerger createMerger(IResult result) throws GenerationException {
        // This never returns null unless createJavaMerger returned null.
        IMerger merger = super.createMerger(result);
        if (merger == null) {
            merger = laxMerger;
        }
        return merger;
    }
}
