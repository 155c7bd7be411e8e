/*
 * Pairs a description with the workspace file one generated text is written to. CDMModelGenerator
 * builds one for each data object class, service class and configuration file, wraps it with the
 * contents in a DefaultResult, and mergeContent later reads getTargetFile to decide whether to
 * merge or pass the result through.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.gen;

import com.bea.wlw.template.ITemplateBean;

import java.util.Collection;

import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContext;

import org.eclipse.core.resources.IFile;

public class CDMFileContext implements IGenerationContext {

    /**
     * Description already bound from a message pattern, for example the class or file name
     * inserted into it; getName returns it.
     */
    private String name;
    private IFile targetFile;

    /**
     * Neither argument is checked for null; both are stored as given.
     */
    public CDMFileContext(String name, IFile targetFile) {
        this.name = name;
        this.targetFile = targetFile;
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.eclipse.tools.common.services.appgen.generators.IGenerationContext#getTemplateId()
     */
    public String getTemplateId() {
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.eclipse.tools.common.services.appgen.generators.IGenerationContext#addContextObject(com.bea.wlw.template.ITemplateBean)
     */
    public void addContextObject(ITemplateBean contextObject) {
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.eclipse.tools.common.services.appgen.generators.IGenerationContext#getContextObjectCollection()
     */
    public Collection<? extends ITemplateBean> getContextObjectCollection() {
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.eclipse.tools.common.services.appgen.generators.IGenerationContext#getName()
     */
    public String getName() {

        return name;
    }

    @Override
    public IFile getTargetFile() {
        return targetFile;
    }
}
