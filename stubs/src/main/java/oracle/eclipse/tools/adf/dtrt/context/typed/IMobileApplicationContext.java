// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.context.typed;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;

/**
 * The context of a mobile application editor.
 */
public interface IMobileApplicationContext
    extends IOEPEContext
{
}
