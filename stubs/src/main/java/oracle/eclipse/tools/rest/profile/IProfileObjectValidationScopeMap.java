// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.rest.profile;

/**
 * Scope of a profile object validation: which validators apply to which properties.
 */
public interface IProfileObjectValidationScopeMap
{
}
