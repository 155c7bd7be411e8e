// Stand-in for the host IDE framework, which no registry serves: the generation framework's contexts.
package oracle.eclipse.tools.common.services.appgen.generators;

import com.bea.wlw.template.ITemplateBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 * A generation context with a name, a template id and a target file.
 */
public class DefaultContext implements IGenerationContext
{
    private final String name;

    private final String templateId;

    private final IFile targetFile;

    private final List<ITemplateBean> contextObjects = new ArrayList<ITemplateBean>();

    public DefaultContext(String name, String templateId, IFile targetFile)
    {
        this.name = name;
        this.templateId = templateId;
        this.targetFile = targetFile;
    }

    @Override
    public String getTemplateId()
    {
        return templateId;
    }

    @Override
    public void addContextObject(ITemplateBean contextObject)
    {
        contextObjects.add(contextObject);
    }

    @Override
    public Collection<? extends ITemplateBean> getContextObjectCollection()
    {
        return contextObjects;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public IFile getTargetFile()
    {
        return targetFile;
    }
}
