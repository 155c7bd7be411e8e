// Stand-in for the host IDE framework, which no registry serves: host addition for new profiles.
package oracle.eclipse.tools.rest.profile;

/**
 * Host addition: the standalone manager of a profile kind builds the model of a new profile of
 * its kind from the service's domain.
 */
public interface IProfileModelFactory
{
    /**
     * Fills the contents of the new profile's annotation with its model.
     */
    void createModel(RESTProfile profile);
}
