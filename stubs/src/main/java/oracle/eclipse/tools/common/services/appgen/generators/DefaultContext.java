// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.appgen.generators;

import com.bea.wlw.template.ITemplateBean;

import java.util.Collection;

import org.eclipse.core.resources.IFile;

/**
 * A generation context with a name, a template id and a target file.
 */
public class DefaultContext implements IGenerationContext
{
    private final String name;

    private final String templateId;

    private final IFile targetFile;

    public DefaultContext(String name, String templateId, IFile targetFile)
    {
        this.name = name;
        this.templateId = templateId;
        this.targetFile = targetFile;
    }

    @Override
    public String getTemplateId()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addContextObject(ITemplateBean contextObject)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<? extends ITemplateBean> getContextObjectCollection()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getName()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public IFile getTargetFile()
    {
        throw new UnsupportedOperationException();
    }
}
