// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.appgen.generators;

import com.bea.wlw.template.ITemplateBean;

import java.util.Collection;

import org.eclipse.core.resources.IFile;

/**
 * One unit of generation: a name, an optional template with its context objects, and the target file.
 */
public interface IGenerationContext
{
    String getTemplateId();

    void addContextObject(ITemplateBean contextObject);

    Collection<? extends ITemplateBean> getContextObjectCollection();

    String getName();

    IFile getTargetFile();
}
