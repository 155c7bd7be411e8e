// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.ui.appgen.compare;

import oracle.eclipse.tools.common.services.appgen.compare.IChangeCompareFactory;

/**
 * Compares generated results with the files on disk.
 */
public class ChangeCompareFactory implements IChangeCompareFactory
{
    public ChangeCompareFactory()
    {
    }
}
