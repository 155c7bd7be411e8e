/*
 * Turns a REST profile into CDM artifacts. For each context, the profile and the connection data
 * are converted into a BusinessObjectGeneratorModel and BusinessObjectGenerator is run. Each text
 * it produces is wrapped in a DefaultResult tied to its target file: the data object and service
 * classes of every data object, plus the persistence mapping, configuration properties and SQL DDL
 * files. generateContent collects these and records fatal errors instead of throwing. mergeContent
 * then merges the results whose file already exists. Java sources pass through the project's code
 * formatter before being wrapped.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.gen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import oracle.eclipse.tools.common.services.TraceOptions;
import oracle.eclipse.tools.common.services.appgen.compare.IChangeCompareFactory;
import oracle.eclipse.tools.common.services.appgen.generators.DefaultGenerator;
import oracle.eclipse.tools.common.services.appgen.generators.GenerationException;
import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContext;
import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContextFactory;
import oracle.eclipse.tools.common.services.appgen.merge.IMerger;
import oracle.eclipse.tools.common.services.appgen.resulthandling.DefaultResult;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;
import oracle.eclipse.tools.common.services.appgen.utils.IJavaProjectFileProvider;
import oracle.eclipse.tools.common.util.jdt.ClassUtil;
import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.ide.rest.profile.ProfileConnectionData;
import oracle.eclipse.tools.ide.rest.profile.ProfileConnectionUtil;
import oracle.eclipse.tools.rest.cdm.profile.util.ProfileConvertUtil;
import oracle.eclipse.tools.rest.profile.IRESTProfile;
import oracle.eclipse.tools.util.rest.client.ConnectionHelper;
import oracle.maf.impl.cdm.dt.controller.BusinessObjectGenerationData;
import oracle.maf.impl.cdm.dt.controller.BusinessObjectGenerator;
import oracle.maf.impl.cdm.dt.model.BusinessObjectGeneratorModel;
import oracle.maf.impl.cdm.dt.model.DataObjectInfo;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.ToolFactory;
import org.eclipse.jdt.core.formatter.CodeFormatter;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.osgi.util.NLS;
import org.eclipse.text.edits.MalformedTreeException;
import org.eclipse.text.edits.TextEdit;

public class CDMModelGenerator extends DefaultGenerator {

    /**
     * These three names, plus the SQL suffix, place configuration output under META-INF in the
     * adfmsrc folder.
     */
    private static final String PERSISTENCE_MAPPING_XML = "persistence-mapping.xml";
    private static final String META_INF = "META-INF";
    private static final String MOBILE_PERSISTENCE_CONFIG_PROPERTIES = "mobile-persistence-config.properties";
    /**
     * Appended to the model's workspace name; for example, a workspace named Sales gives
     * Sales.sql.
     */
    private static final String SQL = ".sql";
    
    //  The services connection helper
    private ConnectionHelper connectionHelper;
    
    //  Final generation results
    private List<IResult> finalResults;

    /**
     * Create an instance of this class.
     * @param connectionHelper The services connection helper instance.
     * @param contextFactory The generation context factory.
     * @param changeCompareFactory The compare factory
     */
    public CDMModelGenerator(ConnectionHelper connectionHelper, IGenerationContextFactory contextFactory, IChangeCompareFactory changeCompareFactory) {
        
        super(contextFactory, changeCompareFactory);
        // A null helper throws NullPointerException; the context factory is not checked here but
        // in generateContent.
        this.connectionHelper = Objects.requireNonNull(connectionHelper);
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.services.appgen.generators.DefaultGenerator
     * #generateContent ()
     */
    @Override
    public List<IResult> generateContent() {

        clearStatus();

        // A fresh list on each call; getFinalResults returns the list from the latest run, or null
        // before the first run.
        finalResults = new ArrayList<IResult>();

        try {
            // Without a factory, a fatal error is recorded and the empty list returned, so callers
            // never get null from this method.
            if (getGenerationContextFactory() == null) {
                IllegalStateException ise = new IllegalStateException(Messages.CDMModelGenerator_contextFactoryNull);
                LoggingService.logException("oracle.eclipse.tools.rest.cdm.ide", ise);
                addFatalError(NLS.bind(Messages.CDMModelGenerator_generationException, ise.getLocalizedMessage()));
                return finalResults;
            }
            // Each context must be a CDMModelContext, because generateResults casts it; any other
            // type throws ClassCastException, which is not caught here.
            for (IGenerationContext context : getGenerationContextFactory().getGenerationContexts()) {
                List<IResult> ctxResults = generateResults(context);
                // Null means that context failed and already recorded its error; the remaining
                // contexts still run.
                if (ctxResults != null) {
                    finalResults.addAll(ctxResults);
                }
            }
        }
        catch (GenerationException e) {
            String message = e.getMessage();
            // A null or empty exception message is replaced with a generic one, so the fatal error
            // always has text.
            if (message == null || message.isEmpty()) {
                message = "Content generation error."; //$NON-NLS-1$
            }
            // The trace log is written only when template-processing tracing is on; the fatal
            // error is recorded either way.
            if (TraceOptions.TEMPLATE_PROCESSING) {
                TraceOptions.log(message, e);
            }
            addFatalError(message);
        }

        return finalResults;
    }

    public List<IResult> getFinalResults() {
        return finalResults;
    }

 
    /**
     * Returns one context's results, or null after logging and recording a fatal error when
     * profile conversion or I/O fails; in that case any results built so far are discarded.
     */
    private List<IResult> generateResults(IGenerationContext context) {

        CDMModelContext cdmContext = (CDMModelContext) context;
        IRESTProfile profile = cdmContext.getProfile();

        try {

            // Connection data is read from the helper first because the profile-to-model
            // conversion needs it.
            ProfileConnectionData profileConnections = ProfileConnectionUtil.extractProfileConnectionData(connectionHelper);
            BusinessObjectGeneratorModel cdmModel = ProfileConvertUtil.convertProfileToCDMModel(profile, profileConnections);

            BusinessObjectGenerationData data = new BusinessObjectGenerationData();
            // Every data object is given initial data, with both flags false, before the generator
            // is built and run.
            for (DataObjectInfo dataModel : cdmModel.getDataObjectInfos()) {
                data.setDataObjectInitialData(dataModel, false, false);
            }

            BusinessObjectGenerator generator = new BusinessObjectGenerator(cdmModel, data);
            // The content getters below are read only after run(), so they see the generator's
            // output.
            generator.run();

            List<IResult> results = new ArrayList<IResult>();

            // Build the data objects and associated service classes
            for (DataObjectInfo doi : cdmModel.getDataObjectInfos()) {

                // A data object without a package name produces no Java file at all.
                if (doi.getPackageName() != null) {
                    
                    // Generate the data object
                    String dataObjectFileContents = data.getDataObjectClassContent(doi);
                    // A null content means nothing to write for that class, and no result is
                    // added.
                    if (dataObjectFileContents != null) {
                        // Formatting uses the options of the source provider's project, the same
                        // provider that resolves the target file.
                        dataObjectFileContents = formatJavaContents(dataObjectFileContents, cdmContext.getSrcFileProvider()
                                .getProject());
                        results.add(createJavaResult(Messages.CDMModelGenerator_dataObject, doi.getFullyQualifiedClassName(),
                                dataObjectFileContents, cdmContext.getSrcFileProvider()));
                    }

                    // Generate the service class
                    String serviceClassFileContents = data.getServiceClassContent(doi);
                    if (serviceClassFileContents != null) {
                        serviceClassFileContents = formatJavaContents(serviceClassFileContents, cdmContext.getSrcFileProvider()
                                .getProject());
                        results.add(createJavaResult(Messages.CDMModelGenerator_service, doi.getFullyQualifiedServiceClassName(),
                                serviceClassFileContents, cdmContext.getSrcFileProvider()));
                    }
                }
            }
            
            // Generate the "persistence-mapping.xml" file.
            String persistenceMappingContent = data.getPersistenceMappingFileContent();
            // The three configuration outputs use the adfmsrc provider, not the Java source
            // provider, and each is skipped when its content is null.
            if ( persistenceMappingContent != null ) {
                results.add( createConfigurationResult( Messages.CDMModelGenerator_persistenceMapping, META_INF, PERSISTENCE_MAPPING_XML,
                                       persistenceMappingContent, cdmContext.getAdfmsrcFileProvider() ));
            }
            
            // Generate the "mobile-persistence-config.properties" file.
            String configurationPropertiesContent = data.getMobilePersistenceConfigPropertiesContent();
            if ( configurationPropertiesContent != null ) {
                results.add( createConfigurationResult( Messages.CDMModelGenerator_configurationProperties, META_INF, MOBILE_PERSISTENCE_CONFIG_PROPERTIES,
                                       configurationPropertiesContent, cdmContext.getAdfmsrcFileProvider() ));
            }
            
            // Generate the SQL DDL file
            String sqlDDLContent = data.getSQLDDLFileContent();
            if ( sqlDDLContent != null ) {
                results.add( createConfigurationResult( Messages.CDMModelGenerator_sqlDDL, META_INF, cdmModel.getWorkspaceName() + SQL,
                                       sqlDDLContent, cdmContext.getAdfmsrcFileProvider() ));
            }

            // Result order: for each data object, its data object class and then its service
            // class, followed by the mapping, properties and SQL files.
            return results;
        }
        catch (ProfileConvertUtil.ProfileException | IOException e) {

            LoggingService.logException("oracle.eclipse.tools.rest.cdm.ide", e);
            addFatalError(NLS.bind(Messages.CDMModelGenerator_generationException, e.getLocalizedMessage()));
            return null;
        }
    }
    
    private DefaultResult createConfigurationResult(String message, String folderName, String fileName, String contents,
            IJavaProjectFileProvider fileProvider) {
        // The file name fills the message pattern's placeholder, so the description names the file
        // being written.
        String description = NLS.bind(message, fileName);
        IFile targetFile = fileProvider.getSourceFolderFile(folderName, fileName);
        CDMFileContext fileContext = new CDMFileContext(description, targetFile);

        return new DefaultResult(contents, fileContext);
    }

    private DefaultResult createJavaResult(String message, String fullClassName, String contents, IJavaProjectFileProvider fileProvider) {
        // The fully qualified class name fills the pattern's placeholder.
        String description = NLS.bind(message, fullClassName);
        IFile targetFile = getTargetJavaFile(fullClassName, fileProvider);
        CDMFileContext fileContext = new CDMFileContext(description, targetFile);

        return new DefaultResult(contents, fileContext);
    }

    private IFile getTargetJavaFile(String fullClassName, IJavaProjectFileProvider fileProvider) {
        String packageName = ClassUtil.getPackageName(fullClassName);
        String className = ClassUtil.getClassName(fullClassName);
        // ClassUtil splits the qualified name; the file is the simple class name plus .java,
        // inside the package's folder of the provider.
        return fileProvider.getSourceFolderFile(packageName, className + ".java");
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.services.appgen .generators.DefaultGenerator
     * #mergeContent (java.util.List)
     */
    public List<IResult> mergeContent(List<IResult> generatedContentResults) {
        // Results for files not yet on disk pass through unchanged. An existing file needs a
        // merger from the merge factory, which merges the result into it. Without one, or when
        // creating or applying it fails, the result is dropped and a fatal error recorded, so that
        // file gets no result.
        clearStatus();

        List<IResult> results = new ArrayList<IResult>();
        for (IResult result : generatedContentResults) {
            IFile file = result.getContext().getTargetFile();
            // Existence is checked on the workspace resource; a file not yet created never reaches
            // a merger.
            if (file.exists()) {
                try {
                    IMerger merger = getMergeFactory().createMerger(result);
                    if (merger != null) {
                        String mergedResult = merger.merge(result);
                        // The merged text keeps the original context, so it targets the same file
                        // with the same description.
                        results.add(new DefaultResult(mergedResult, result.getContext()));
                        if (TraceOptions.MERGING) {
                            TraceOptions.log("Merged Result " + mergedResult); //$NON-NLS-1$
                        }
                    } else {
                        String message = NLS.bind(Messages.CDMModelGenerator_contentWriteError, file.getName());
                        addFatalError(message);
                        continue;
                    }
                } catch (GenerationException e) {
                    // When the exception has no message, the fallback names the file that could
                    // not be merged.
                    String message = e.getMessage();
                    if (message == null || message.isEmpty()) {
                        message = NLS.bind(Messages.CDMModelGenerator_contentWriteError, file.getName());
                    }
                    if (TraceOptions.MERGING) {
                        TraceOptions.log(message, e);
                    }                    
                    addFatalError(message);
                    continue;
                }
            } else {
                results.add(result);
            }
        }
        return results;
    }

    /**
     * Returns the input unchanged when there is no project, when the formatter returns no edit (as
     * JDT does for text it cannot format), or when applying the edit fails.
     */
    private String formatJavaContents(String javaContents, IProject project) {

        IJavaProject javaProject = (project != null) ? JavaCore.create(project) : null;
        if (javaProject != null) {
            // getOptions(true) merges workspace defaults with any project-specific formatter
            // settings.
            CodeFormatter formatter = ToolFactory.createCodeFormatter(javaProject.getOptions(true));
            // The whole text is formatted as one compilation unit at indentation zero; the null
            // separator lets the formatter choose the line delimiter.
            TextEdit formattedEdit = formatter.format(CodeFormatter.K_COMPILATION_UNIT, javaContents, 0, javaContents.length(), 0, null);
            if (formattedEdit != null) {
                try {
                    IDocument genDoc = new Document(javaContents);
                    formattedEdit.apply(genDoc);
                    // The text is replaced only after the edit applies fully, so a failed apply
                    // leaves the original text.
                    javaContents = genDoc.get();
                }
                catch (MalformedTreeException | BadLocationException e) {

                    LoggingService.logException("oracle.eclipse.tools.rest.cdm.ide", e);
                }
            }
        }

        return javaContents;
    }
}
