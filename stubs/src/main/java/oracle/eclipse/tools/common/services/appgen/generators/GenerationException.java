// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.appgen.generators;

/**
 * A failure while generating or merging content.
 */
public class GenerationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public GenerationException(String message)
    {
        super(message);
    }
}
