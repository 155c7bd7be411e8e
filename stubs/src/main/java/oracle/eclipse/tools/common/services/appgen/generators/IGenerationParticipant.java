// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.common.services.appgen.generators;

/**
 * A participant of a generation run.
 */
public interface IGenerationParticipant
{
}
