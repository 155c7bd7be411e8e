/*
 * Runs one CDM generation for a domain node. It resolves the target project and builds two file
 * providers, one for the node's target source folder and one for the fixed adfmsrc folder. It then
 * assembles the context factory and a CDMModelGenerator that uses the lax merge factory, and runs
 * the generator under a dialog on the UI thread. Failures come back as an error IStatus, and a
 * cancelled dialog counts as success.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.gen;

import java.util.Objects;

import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContextFactory;
import oracle.eclipse.tools.common.services.appgen.utils.DefaultJavaProjectFileProvider;
import oracle.eclipse.tools.common.services.appgen.utils.IJavaProjectFileProvider;
import oracle.eclipse.tools.common.services.ui.appgen.compare.ChangeCompareFactory;
import oracle.eclipse.tools.common.services.ui.appgen.utils.GenerationActionUtil;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.DomainCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileUtils;
import oracle.eclipse.tools.rest.profile.IRESTProfile;
import oracle.eclipse.tools.util.rest.client.ConnectionHelper;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Handler class for performing the actual generation
 *
 */
public class CDMGenerator {

    /**
     * Folder of the second file provider; the persistence mapping, configuration properties and
     * SQL files go under its META-INF.
     */
    private static final String ADFMSRC = "adfmsrc";

    private IRESTServiceContext context;

    private IRESTProfile profile;

    private DomainCDMProfileNode domainNode;

    /**
     * All three arguments are required; a null throws NullPointerException here rather than during
     * run().
     */
    public CDMGenerator(IRESTServiceContext context, IRESTProfile profile, DomainCDMProfileNode domainNode) {

        this.context = Objects.requireNonNull(context);
        this.profile = Objects.requireNonNull(profile);
        this.domainNode = Objects.requireNonNull(domainNode);
    }

    /**
     * Only IllegalArgumentException and ExecutionException become an error status; any other
     * runtime exception propagates to the caller.
     */
    public IStatus run() {

        try {

            IProject generationProject = CDMProfileUtils.getGenTargetProject(context, domainNode);

            IJavaProjectFileProvider srcFileProvider = new DefaultJavaProjectFileProvider(generationProject, domainNode
                    .getDecoratedObject().getTargetSourceFolder());
            IJavaProjectFileProvider adfmsrcFileProvider = new DefaultJavaProjectFileProvider(generationProject, ADFMSRC);

            ConnectionHelper connectionHelper = context.getConnectionHelper();

            IGenerationContextFactory contextFactory = CDMGenerationContextFactory.createGenerationContextFactory(profile, srcFileProvider,
                    adfmsrcFileProvider);

            final CDMModelGenerator generator = new CDMModelGenerator(connectionHelper, contextFactory, new ChangeCompareFactory());
            // With the lax factory, an existing file whose type the parent factory has no merger
            // for still gets a Java merger, so mergeContent does not drop that result.
            generator.setMergeFactory(new LaxAppgenFileMergeFactory());

            // A final MultiStatus lets the anonymous Runnable hand its result out, since a local
            // variable cannot be reassigned from inside it.
            final MultiStatus multiStatus = new MultiStatus("oracle.eclipse.tools.rest.cdm.ide", -1, "", null);
            final Display display = getDisplay();

            // syncExec blocks until the dialog run ends, so multiStatus is filled before it is
            // checked below.
            display.syncExec(new Runnable() {
                @Override
                public void run() {
                    multiStatus.add(GenerationActionUtil.runWithDialog(generator, display.getActiveShell()));
                }
            });

            // Example: a cancelled dialog gives CANCEL severity and falls through to OK_STATUS.
            // Any other non-OK status is rethrown with the message of the single child added
            // above.
            if (!multiStatus.isOK()) {
                if (multiStatus.getSeverity() != IStatus.CANCEL) {
                    throw new ExecutionException(multiStatus.getChildren()[0].getMessage());
                }
            }

        }
        catch (IllegalArgumentException | ExecutionException e) {

            return DTRTUtil.createErrorStatus(e);
        }

        return Status.OK_STATUS;
    }
    
    /**
     * Display.getCurrent is non-null only on a UI thread; elsewhere the workbench display is used.
     */
    private Display getDisplay() {

        Display display = Display.getCurrent();
        if (display == null) {
            display = PlatformUI.getWorkbench().getDisplay();
        }

        return display;
    }
}
