/*
 * Editing operations for a CDM profile in the IDE: removing relationships, reversing a
 * relationship's direction, adding relationships the domain defines but the profile lacks, and
 * resolving the project that generation targets. Most edits are wrapped in commands and run
 * through the context with DTRTUIUtil's progress dialog, so they can be undone.
 * removeRelationships with a null shell instead edits the nodes directly. The two nested commands
 * record EMF changes with a ChangeRecorder while executing, and undo/redo replay that one
 * ChangeDescription. Relationship creation builds a CompoundCommand of ISetCommands on new
 * RelationshipCDMProfileNode instances, each given a name unique among existing relationships and
 * earlier commands in the same compound.
 */
package oracle.eclipse.tools.rest.cdm.ide.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.command.CompoundCommand;
import oracle.eclipse.tools.adf.dtrt.command.ICommand;
import oracle.eclipse.tools.adf.dtrt.context.command.ISetCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTApplicationProjectType;
import oracle.eclipse.tools.adf.dtrt.util.DTRTApplicationUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.util.StructuredTypeChildIterator;
import oracle.eclipse.tools.adf.dtrt.vcommon.command.ContextCommandImpl;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.common.util.Pair;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.object.restapi.IRequestObject;
import oracle.eclipse.tools.ide.rest.profile.IProfileNode;
import oracle.eclipse.tools.ide.rest.profile.ProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.BaseCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.ComplexTypeCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.DomainCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.ide.profile.object.RelationshipCDMProfileNode;
import oracle.eclipse.tools.rest.cdm.profile.BaseCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeRelationshipCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.DomainCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.VariableValueProviders;
import oracle.eclipse.tools.rest.cdm.profile.util.RelationshipUtils;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.vbundle.rest.object.BaseObjectImpl;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;

/**
 * Utils for CDM Profiling
 */
public final class CDMProfileUtils
{

  /**
   * Command removing a relationship, undoable through a recorded change description
   */
  public static class RemoveRelationshipCommand
    extends ContextCommandImpl
  {

    /**
     * @param context
     * @param relationship
     */
    public RemoveRelationshipCommand(
      final IRESTServiceContext context,
      final RelationshipCDMProfileNode relationship )
    {
      // The context is passed as the command stack; doExecute later casts getCommandStack() back
      // to IRESTServiceContext to reach the root.
      super( context );
      this.relationship = relationship;
      // The name is read once, before any removal, so the label and getRelationshipName stay valid
      // after the node is detached.
      relationshipName = (String) RelationshipCDMProfileNode.PROPERTY_NAME.getValue( getCommandStack(), relationship );
      label = NLS.bind( Messages.removeRelationship, relationshipName );
    }

    @Override
    public void dispose()
    {
      // After dispose, changeDescription is null, so assertUndo and assertRedo both fail.
      relationship = null;
      changeDescription = null;
    }

    @Override
    public List<? extends IObject> getAffectedObjects()
    {
      try
      {
        // Any runtime failure, such as relationship being null after dispose or getParent
        // throwing, yields an empty list instead of propagating.
        return Arrays.asList( relationship, relationship.getParent() );
      }
      catch ( RuntimeException e )
      {
        return Collections.emptyList();
      }
    }

    /**
     * @return label
     */
    public String getLabel()
    {
      return label;
    }

    /**
     * @return relationshipName
     */
    public String getRelationshipName()
    {
      return relationshipName;
    }

    @Override
    public ContextCommandImpl clone()
    {
      return null;
    }

    @Override
    protected void doExecute( final IProgressMonitor monitor )
      throws Exception
    {
      // A node with no decorated model object is left untouched; changeDescription then stays null
      // and undo is refused.
      if ( relationship.getDecoratedObject() != null )
      {
        final ChangeRecorder changeRecorder = new ChangeRecorder();

        // Recording covers only the resource set that holds the context root's decorated model, so
        // only changes inside it can be undone.
        changeRecorder.beginRecording( Collections.singleton( getResourceSet( ( (IRESTServiceContext) getCommandStack() ).getRoot() ) ) );
        try
        {
          ( (DomainCDMProfileNode.RelationshipsFolder) relationship.getParent() ).remove( relationship );
          // The node is first detached from its relationships folder; then its backing model
          // object is removed.
          relationship.getDecoratedObject().remove();
        }
        finally
        {
          // The finally block stops and disposes the recorder even when removal throws, keeping
          // whatever was recorded up to the failure.
          changeDescription = changeRecorder.endRecording();
          changeRecorder.dispose();
        }
      }
    }

    @Override
    protected void assertUndo(
      final MultiStatus multiStatus )
      throws Exception
    {
      // Undo needs a recorded description, which exists only after a doExecute that had a
      // decorated object.
      DTRTUtil.assertTrue( changeDescription != null, "Cannot undo remove relationship." );
      super.assertUndo( multiStatus );
    }

    @Override
    protected void doUndo(
      final IProgressMonitor monitor )
      throws Exception
    {
      // applyAndReverse rolls the model back and turns the description into its inverse, so the
      // same object serves the following redo. Undo and redo must therefore alternate.
      changeDescription.applyAndReverse();
    }

    @Override
    protected void assertRedo(
      final MultiStatus multiStatus )
      throws Exception
    {
      DTRTUtil.assertTrue( changeDescription != null, "Cannot redo remove relationship." );
      super.assertRedo( multiStatus );
    }

    @Override
    protected void doRedo(
      final IProgressMonitor monitor )
      throws Exception
    {
      // The description was inverted by the previous undo, so applying it again re-performs the
      // removal and flips it back for the next undo.
      changeDescription.applyAndReverse();
    }

    private ResourceSet getResourceSet(
      final IRESTObject object )
    {
      // Returns null when the object is not a BaseObjectImpl, has no decorated object, or its
      // decorated object is in no resource. Otherwise it returns that resource's ResourceSet.
      return ( !( object instanceof BaseObjectImpl ) ? null : ( ( (BaseObjectImpl) object ).getDecoratedObject() == null ? null
        : ( ( (BaseObject) ( (BaseObjectImpl) object ).getDecoratedObject() ).eResource() == null ? null
          : ( (BaseObject) ( (BaseObjectImpl) object ).getDecoratedObject() ).eResource().getResourceSet() ) ) );
    }

    /**
     * Null until a doExecute that records changes, and again after dispose.
     */
    private ChangeDescription changeDescription;
    private String label;
    private RelationshipCDMProfileNode relationship;
    private String relationshipName;
  }

  /**
   * Command updating the model from variable value providers, undoable through a recorded change description
   */
  public static class UpdateVariableValueProviderCommand
    extends ContextCommandImpl
  {

    /**
     * @param context
     * @param profileObject
     * @param variableValueProviders
     */
    public UpdateVariableValueProviderCommand(
      final IRESTServiceContext context,
      final IObject profileObject,
      final VariableValueProviders<?, ?> variableValueProviders )
    {
      // These asserts run only when Java assertions are enabled. Otherwise null arguments are
      // stored as given.
      super( context );
      assert profileObject != null;
      assert variableValueProviders != null;
      this.profileObject = profileObject;
      this.variableValueProviders = variableValueProviders;
    }

    @Override
    public void dispose()
    {
      // Calls super.dispose after releasing its own references. changeDescription becomes null, so
      // later undo/redo assertions fail.
      variableValueProviders = null;
      changeDescription = null;
      super.dispose();
    }

    @Override
    public List<? extends IObject> getAffectedObjects()
    {
      // Only the profile object passed in is reported, whatever model objects updateModel touches.
      return Collections.singletonList( profileObject );
    }

    /**
     * @return variableValueProviders
     */
    public VariableValueProviders<?, ?> getVariableValueProviders()
    {
      return variableValueProviders;
    }

    public String getLabel()
    {
      // A fixed literal label; it is not bound from Messages like the relationship labels.
      return "Update Variable Value Provider";
    }

    @Override
    public ContextCommandImpl clone()
    {
      return null;
    }

    @Override
    protected void doExecute( final IProgressMonitor monitor )
      throws Exception
    {
      // Nothing is recorded when the providers have no object, and changeDescription stays null,
      // so undo is refused.
      if ( variableValueProviders.getObject() != null )
      {
        final ChangeRecorder changeRecorder = new ChangeRecorder();

        try
        {
          // beginRecording sits inside the try, so a failure while starting still reaches the
          // finally block.
          changeRecorder.beginRecording( Collections.singleton( getResourceSet( ( (IRESTServiceContext) getCommandStack() ).getRoot() ) ) );
          // The model writes done by updateModel are captured by the recorder and become the
          // undoable change.
          variableValueProviders.updateModel();
        }
        catch ( final Exception e )
        {
          // The exception is printed and not rethrown, so doExecute returns normally and the
          // changes recorded before the failure remain undoable.
          System.out.println( e );
        }
        finally
        {
          // The recorder is always ended and disposed here, whether updateModel succeeded or not.
          changeDescription = changeRecorder.endRecording();
          changeRecorder.dispose();
        }
      }
    }

    @Override
    protected void assertUndo(
      final MultiStatus multiStatus )
      throws Exception
    {
      DTRTUtil.assertTrue( changeDescription != null, "Cannot undo update." );
      super.assertUndo( multiStatus );
    }

    @Override
    protected void doUndo(
      final IProgressMonitor monitor )
      throws Exception
    {
      // applyAndReverse restores the model and inverts the description, so the next redo reuses
      // it.
      changeDescription.applyAndReverse();
    }

    @Override
    protected void assertRedo(
      final MultiStatus multiStatus )
      throws Exception
    {
      DTRTUtil.assertTrue( changeDescription != null, "Cannot redo update." );
      super.assertRedo( multiStatus );
    }

    @Override
    protected void doRedo(
      final IProgressMonitor monitor )
      throws Exception
    {
      // Applies the description inverted by the last undo, re-performing the update and flipping
      // it for the next undo.
      changeDescription.applyAndReverse();
    }

    private ResourceSet getResourceSet(
      final IRESTObject object )
    {
      // Has the same null rules as the helper in RemoveRelationshipCommand: it returns null for a
      // non-BaseObjectImpl, a missing decorated object or a missing resource.
      return ( !( object instanceof BaseObjectImpl ) ? null : ( ( (BaseObjectImpl) object ).getDecoratedObject() == null ? null
        : ( ( (BaseObject) ( (BaseObjectImpl) object ).getDecoratedObject() ).eResource() == null ? null
          : ( (BaseObject) ( (BaseObjectImpl) object ).getDecoratedObject() ).eResource().getResourceSet() ) ) );
    }

    /**
     * Null until doExecute records changes, and again after dispose.
     */
    private ChangeDescription changeDescription;
    private IObject profileObject;
    private VariableValueProviders<?, ?> variableValueProviders;
  }

  //
  // Constructors
  //

  private CDMProfileUtils()
  {
  }

  /**
   * @return genTargetProject
   */
  public static IProject getGenTargetProject(
    final IRESTServiceContext context,
    final DomainCDMProfileNode object )
  {
    final Object value = DomainCDMProfileNode.PROPERTY_GEN_TARGET_PROJECT.getValue( context, object );

    // Only a Project enum value is resolved. Any other value, including null, yields null.
    return ( value instanceof DomainCDMProfileObject.Project ? getGenTargetProject( context, (DomainCDMProfileObject.Project) value ) : null );
  }

  /**
   * @return genTargetProject
   */
  public static IProject getGenTargetProject(
    final IRESTServiceContext context,
    final DomainCDMProfileObject.Project project )
  {
    // The context's file anchors both lookups, either through its own project or through its
    // assembly project.
    final IFile file = context.getFile();

    // CURRENT means the project that contains the context file.
    if ( project == DomainCDMProfileObject.Project.CURRENT )
    {
      return file.getProject();
    }
    else if ( project == DomainCDMProfileObject.Project.APPLICATION )
    {
      // APPLICATION goes through the file's assembly project. With no assembly project the method
      // falls through to null.
      final IProject assemblyProject = DTRTApplicationUtil.getAssemblyProject( file );

      if ( assemblyProject != null )
      {
        // Returns the first referenced project typed MOBILE_APPLICATION_CONTROLLER, or null when
        // no referenced project has that type.
        return DTRTApplicationUtil.getAssemblyReferencedProjects( assemblyProject ).stream()
          .filter( p -> DTRTApplicationProjectType.getApplicationProjectType( p ) == DTRTApplicationProjectType.MOBILE_APPLICATION_CONTROLLER ).findFirst()
          .orElse( null );
      }
    }

    // Reached for any other enum value or a missing assembly project.
    return null;
  }

  /**
   * Finds a child of the specified cdm profile node
   *
   * @param profile
   * @param nodeType
   * @param baseObject
   * @return the matching node, or null
   */
  public static <N extends BaseCDMProfileNode<?>> N findCDMProfileNode(
    final IProfileNode profile,
    final Class<N> nodeType,
    final BaseObject baseObject )
  {
    // Walks the children produced by StructuredTypeChildIterator for the profile and returns the
    // first match in iteration order.
    final StructuredTypeChildIterator<IRESTObjectChild> i = new StructuredTypeChildIterator<IRESTObjectChild>( profile );

    while ( i.hasNext() )
    {
      final IRESTObjectChild child = i.next();

      // The type check comes first, so the cast below cannot fail and nodes of other kinds are
      // skipped.
      if ( nodeType.isInstance( child ) )
      {
        final BaseCDMProfileNode<?> node = (BaseCDMProfileNode<?>) child;

        // Compared by identity (==), not equals: the node must wrap this exact base object
        // instance.
        if ( ( (BaseCDMProfileObject) node.getDecoratedObject() ).getBaseObject() == baseObject )
        {
          // The unchecked cast to N is backed by the isInstance test above.
          return (N) node;
        }
      }
    }

    // Returned when no child of nodeType wraps baseObject.
    return null;
  }

  /**
   * Remove relationships
   *
   * @param context
   * @param shell
   * @param relationships
   */
  public static boolean removeRelationships(
                                            final IRESTServiceContext context,
                                            final Shell shell,
                                            final List<RelationshipCDMProfileNode> relationships )
  {
    // Precondition: a non-empty list. It is checked only when assertions are enabled.
    assert ( relationships != null ) && ( relationships.size() > 0 );

    // With no shell, nodes are removed directly: no command is created, nothing can be undone, and
    // no dialog appears.
    if ( shell == null )
    {
      for ( final RelationshipCDMProfileNode relationship : relationships )
      {
        // Here the model object is removed before the node leaves its folder, the reverse of the
        // order in RemoveRelationshipCommand.doExecute.
        relationship.getDecoratedObject().remove();
        ( (DomainCDMProfileNode.RelationshipsFolder) relationship.getParent() ).remove( relationship );
      }

      // Always reports success in this branch.
      return true;
    }
    else
    {
      // The context is needed only in the command path, to build and execute the commands.
      assert context != null;

      ICommand command = null;

      // Several removals are grouped in one compound so they execute and undo as a single step
      // under the Messages.removeRelationships label.
      if ( relationships.size() > 1 )
      {
        final CompoundCommand compoundCommand = new CompoundCommand( Messages.removeRelationships );

        for ( final RelationshipCDMProfileNode relationship : relationships )
        {
          compoundCommand.addCommand( new RemoveRelationshipCommand( context, relationship ) );
        }

        command = compoundCommand;
      }
      else
      {
        // A single removal keeps its own label, which names that relationship.
        command = new RemoveRelationshipCommand( context, relationships.get( 0 ) );
      }

      // Returns what the progress dialog reports for running the command through the context.
      return DTRTUIUtil.executeWithProgressMonitorDialog( shell, context.setExecuteCommand( command ) );
    }
  }

  /**
   * @param relationship
   * @param objectProperty
   * @param value
   * @return setCommand
   */
  private static ICommand createSetCommand(
    final IRESTServiceContext context,
    final RelationshipCDMProfileNode relationship,
    final IObjectProperty objectProperty,
    final Object value )
  {
    // Only builds and configures the set command; the caller adds it to a compound that is
    // executed later.
    final ISetCommand setCommand = context.createCommand( ISetCommand.class );

    setCommand.setObject( relationship );
    setCommand.setProperty( objectProperty );
    setCommand.setValue( value );

    return setCommand;
  }

  /**
   * Reverse a relationship cardinality
   *
   * @param context
   * @param shell
   * @param relationship
   */
  public static boolean reverseRelationshipCardinality(
    final IRESTServiceContext context,
    final Shell shell,
    final RelationshipCDMProfileNode relationship )
  {
    assert context != null;
    assert relationship != null;

    /* Create all the commands to reverse the cardinality */

    final CompoundCommand compoundCommand = new CompoundCommand( RelationshipCDMProfileNode.PROPERTY_CARDINALITY.getDescriptor().getLabel() );

    // The handler always reports OK, so the compound's can-perform check never blocks on its
    // children. It also runs each child itself for the requested operation.
    compoundCommand.setCanPerformOperationHandler( new CompoundCommand.ICanPerformOperationHandler()
    {
      @Override
      public IStatus canPerformOperation(
        final ICommand.CommandOperation operation )
      {
        return Status.OK_STATUS;
      }

      @Override
      public void invokeOperation(
        final ICommand command,
        final ICommand.CommandOperation operation,
        final IProgressMonitor monitor )
      {
        // An exception from a child is caught and dropped, so it never leaves invokeOperation.
        try
        {
          // Only EXECUTION, UNDO and REDO are dispatched. Any other operation does nothing.
          switch ( operation )
          {
          case EXECUTION:
            command.execute( monitor );
            break;
          case UNDO:
            command.undo( monitor );
            break;
          case REDO:
            command.redo( monitor );
            break;
          }
        }
        catch ( final Exception e )
        {
          // Ignore errors
        }
      }
    } );

    /* Get the current relationship values */

    final ComplexTypeCDMProfileNode currentTypeA = (ComplexTypeCDMProfileNode) RelationshipCDMProfileNode.PROPERTY_PRIMARY_TYPE.getValue( context,
      relationship );
    // Side A is the current primary type and side B the current foreign type. The roles below are
    // read with the same sides.
    final ComplexTypeCDMProfileNode currentTypeB = (ComplexTypeCDMProfileNode) RelationshipCDMProfileNode.PROPERTY_FOREIGN_TYPE.getValue( context,
      relationship );
    final String currentRoleBA = (String) RelationshipCDMProfileNode.PROPERTY_PRIMARY_SIDE_LABEL.getValue( context,
      relationship );
    final String currentRoleAB = (String) RelationshipCDMProfileNode.PROPERTY_FOREIGN_SIDE_LABEL.getValue( context,
      relationship );
    // The default name for the current direction. It is used only to tell whether the present name
    // is custom.
    final String defaultName = RelationshipUtils
      .getDefaultRelationshipName( relationship.getDecoratedObject() );
    final String currentName = (String) RelationshipCDMProfileNode.PROPERTY_NAME.getValue( context, relationship );
    // The name counts as custom when it differs from the default. A default name is regenerated
    // for the new direction, while a custom one is kept as is.
    final boolean useCurrentName = !currentName.equals( defaultName );
    final boolean isReversed = (Boolean) RelationshipCDMProfileNode.PROPERTY_REVERSED.getValue( context, relationship );
    final IRequestObject parentRequest = (IRequestObject) RelationshipCDMProfileNode.PROPERTY_PARENT_REQUEST.getValue( context, relationship );
    final IRequestObject childRequest = (IRequestObject) RelationshipCDMProfileNode.PROPERTY_CHILD_REQUEST.getValue( context, relationship );

    /* Set the reverse relationship flag */

    compoundCommand.addCommand( createSetCommand( context, relationship, RelationshipCDMProfileNode.PROPERTY_REVERSED, !isReversed ) );

    /* Set the new relationship name, unless the current name is already set as custom */

    final String name = ( useCurrentName ? currentName
      : RelationshipUtils.getDefaultRelationshipName( currentTypeB.getDecoratedObject().getBaseObject(),
        currentTypeA.getDecoratedObject().getBaseObject() ) );

    // In the default case the name is regenerated with the types swapped, B as primary and A as
    // foreign.
    compoundCommand.addCommand( createSetCommand( context, relationship, RelationshipCDMProfileNode.PROPERTY_NAME, name ) );

    /* Define the new relationship roles */

    compoundCommand.addCommand( createSetCommand( context, relationship, RelationshipCDMProfileNode.PROPERTY_PRIMARY_SIDE_LABEL, currentRoleAB ) );
    // The labels swap: the primary side takes the old foreign label and the foreign side takes the
    // old primary label.
    compoundCommand.addCommand( createSetCommand( context, relationship, RelationshipCDMProfileNode.PROPERTY_FOREIGN_SIDE_LABEL, currentRoleBA ) );

    /* Reset the keys */

    compoundCommand.addCommand( createSetCommand( context, relationship, RelationshipCDMProfileNode.PROPERTY_PKEY, null ) );
    // The primary key is cleared to null and the foreign keys to an empty list, so no key chosen
    // for the old sides remains.
    compoundCommand.addCommand( createSetCommand( context, relationship, RelationshipCDMProfileNode.PROPERTY_FKEY, Collections.emptyList() ) );

    /* Execute the reverse relationship command */

    if ( context.setExecuteCommand( compoundCommand ).canExecute().isOK() )
    {
      // Runs only when the compound reports it can execute. Otherwise false is returned and no
      // dialog is shown.
      return DTRTUIUtil.executeWithProgressMonitorDialog( shell, context.setExecuteCommand( compoundCommand ) );
    }

    return false;
  }

  /**
   * Creates missing relationships between the given entities
   *
   * @param context
   * @param shell
   * @param objects
   * @return boolean
   */
  public static boolean createAllRelationships(
    final IRESTServiceContext context,
    final Shell shell,
    final List<ComplexTypeCDMProfileNode> objects )
  {
    // Both lists keep only relationships whose two ends lie in the selection. The same
    // relationship may be gathered from more than one node.
    final List<ComplexTypeRelationshipCDMProfileObject> existingRelationships = new ArrayList<>();
    final List<ComplexTypeRelationshipCDMProfileObject> allRelationships = new ArrayList<>();
    // The base ComplexTypes of the selected nodes, used to test whether both ends of a
    // relationship are in the selection.
    final List<ComplexType> types = objects.stream().map( o -> o.getDecoratedObject().getBaseObject() )
      .collect( Collectors.toList() );

    objects.stream().forEach( o -> {
      final Pair<List<? extends ComplexTypeRelationshipCDMProfileObject>, List<? extends ComplexTypeRelationshipCDMProfileObject>> relationships = getRelationships( o );

      // Relationships already in the profile whose primary and foreign types are both selected.
      relationships.getFirst()
        .stream()
        .filter( reln -> types.contains( reln.getPrimaryType() ) && types.contains( reln.getForeignType() ) )
        .forEach( reln -> existingRelationships.add( reln ) );

      // Relationships the domain defines between selected types, filtered the same way.
      relationships.getSecond()
        .stream()
        .filter( reln -> types.contains( reln.getPrimaryType() ) && types.contains( reln.getForeignType() ) )
        .forEach( reln -> allRelationships.add( reln ) );
    } );

    // Equal counts are taken to mean nothing is missing. An empty selection gives 0 == 0, so
    // get(0) below is never reached with an empty list.
    if ( existingRelationships.size() == allRelationships.size() )
    {
      MessageDialog.openInformation( shell, Messages.createRelationshipsTitle, Messages.createRelationshipsAllCreated );

      return false;
    }

    // The first node's parent serves as the profile node in which primary-type nodes are looked
    // up.
    return ( DTRTUIUtil.executeWithProgressMonitorDialog( shell,
      context.setExecuteCommand( buildRelationshipsCreationCommand( context, objects.get( 0 ).getParent(), allRelationships, existingRelationships ) ) ) );
  }

  /**
   * Creates missing relationships for an entity
   *
   * @param context
   * @param shell
   * @param object
   * @return boolean
   */
  public static boolean createAllRelationships(
    final IRESTServiceContext context,
    final Shell shell,
    final ComplexTypeCDMProfileNode object )
  {
    final Pair<List<? extends ComplexTypeRelationshipCDMProfileObject>, List<? extends ComplexTypeRelationshipCDMProfileObject>> relationships = getRelationships( object );

    // Equal counts of existing and domain-defined relationships mean nothing needs creating, so
    // the user is informed and false is returned.
    if ( relationships.getFirst().size() == relationships.getSecond().size() )
    {
      MessageDialog.openInformation( shell, Messages.createRelationshipsTitle, Messages.createRelationshipsAllCreated );

      return false;
    }

    // All new relationships are attached to this single node, via the single-node builder
    // overload.
    return ( DTRTUIUtil.executeWithProgressMonitorDialog( shell,
      context.setExecuteCommand( buildRelationshipsCreationCommand( context, object, relationships.getSecond(), relationships.getFirst() ) ) ) );
  }

  /**
   * The first list holds relationships already in the profile for the node; the second holds those
   * the domain defines for it.
   */
  private static Pair<List<? extends ComplexTypeRelationshipCDMProfileObject>, List<? extends ComplexTypeRelationshipCDMProfileObject>> getRelationships(
    final ComplexTypeCDMProfileNode object )
  {
    // Existing relationships
    final List<? extends ComplexTypeRelationshipCDMProfileObject> existingRelationships = object.getDecoratedObject()
      .getRelationshipProfileObjects( ComplexTypeCDMProfileObject.Relationships.ALL );

    // Relationships defined by the domain
    final List<? extends ComplexTypeRelationshipCDMProfileObject> allRelationships = RelationshipUtils.getRelationshipProfileObjects(
      ( (ProfileNode) object.getProfile() ).getDecoratedObject(), object.getDecoratedObject(),
      ComplexTypeCDMProfileObject.Relationships.ALL, false );

    return new Pair<List<? extends ComplexTypeRelationshipCDMProfileObject>, List<? extends ComplexTypeRelationshipCDMProfileObject>>( existingRelationships,
      allRelationships );
  }

  private static ICommand buildRelationshipsCreationCommand(
    final IRESTServiceContext context,
    final IProfileNode node,
    final List<? extends ComplexTypeRelationshipCDMProfileObject> allRelationships,
    final List<? extends ComplexTypeRelationshipCDMProfileObject> existingRelationships )
  {
    final CompoundCommand command = new CompoundCommand( Messages.createRelationshipsTitle );

    // Missing relationships are those in allRelationships that are not contained in
    // existingRelationships. distinct() drops duplicates gathered from several selected nodes,
    // comparing with equals.
    allRelationships.stream().filter( reln -> !existingRelationships.contains( reln ) ).distinct().forEach( reln -> {
      // Each new relationship node is placed under the profile node of its primary type, found by
      // base object identity.
      final ComplexTypeCDMProfileNode complexTypeProfileNode = findCDMProfileNode( node, ComplexTypeCDMProfileNode.class, reln.getPrimaryType() );

      final ISetCommand setCommand = context.createCommand( ISetCommand.class );

      setCommand.setObject( new RelationshipCDMProfileNode( complexTypeProfileNode, reln ) );
      setCommand.setProperty( RelationshipCDMProfileNode.PROPERTY_NAME );
      // Uniqueness is checked against the commands already added, so names within one batch stay
      // distinct as well.
      setCommand.setValue( getUniqueRelationshipName( command, existingRelationships, RelationshipUtils.getDefaultRelationshipName( reln ) ) );

      command.addCommand( setCommand );
    } );

    return command;
  }

  private static String getUniqueRelationshipName(
    final CompoundCommand command,
    final List<? extends ComplexTypeRelationshipCDMProfileObject> existingRelationships,
    final String defaultRelationshipName )
  {
    String name = defaultRelationshipName;
    int i = 0;
    // Existing relationship names; each candidate is also checked against the set commands already
    // in the compound.
    final List<String> names = existingRelationships.stream().map( r -> r.getRelationshipName() ).collect( Collectors.toList() );

    // Suffixes start at 0. If "Rel" is taken and "Rel0" is already used in the compound, the tries
    // run Rel, Rel0, Rel1 and return "Rel1".
    while ( names.contains( name ) || inCommands( command, name ) )
    {
      name = defaultRelationshipName + i++;
    }

    return name;
  }

  /**
   * Check if the name of the relationship is already used in the CompoundCommand
   *
   * @param command
   * @param name
   * @return boolean
   */
  private static boolean inCommands(
    final CompoundCommand command,
    final String name )
  {
    // A one-element array lets the lambda record a match, since it cannot assign a local variable.
    final Boolean[] found = new Boolean[1];
    found[0] = false;

    command.forEach( c -> {
      // Each child is cast to ISetCommand, which holds because the builders only add set commands
      // to this compound.
      final ISetCommand setCommand = (ISetCommand) c;

      if ( setCommand.getValue().equals( name ) )
      {
        found[0] = true;
      }
    } );

    return found[0];
  }

  /**
   * Unlike the multi-node builder, this one applies no distinct() and puts every relationship
   * under the given node. Its title is bound with the node's type name.
   */
  private static ICommand buildRelationshipsCreationCommand(
    final IRESTServiceContext context,
    final ComplexTypeCDMProfileNode complexTypeProfileNode,
    final List<? extends ComplexTypeRelationshipCDMProfileObject> allRelationships,
    final List<? extends ComplexTypeRelationshipCDMProfileObject> existingRelationships )
  {
    final CompoundCommand command = new CompoundCommand( NLS.bind( Messages.createRelationshipsForTitle,
      complexTypeProfileNode.getDecoratedObject().getBaseObject().getName() ) );

    // Each new set command is added before the next name is chosen, so later names avoid earlier
    // ones.
    allRelationships.stream().filter( reln -> !existingRelationships.contains( reln ) ).forEach( reln -> {
      final ISetCommand setCommand = context.createCommand( ISetCommand.class );

      setCommand.setObject( new RelationshipCDMProfileNode( complexTypeProfileNode, reln ) );
      setCommand.setProperty( RelationshipCDMProfileNode.PROPERTY_NAME );
      setCommand.setValue( getUniqueRelationshipName( command, existingRelationships, RelationshipUtils.getDefaultRelationshipName( reln ) ) );

      command.addCommand( setCommand );
    } );

    return command;
  }

  public static boolean shouldConfigureMAFApp(
    final IProfileNode profileNode )
  {
    // Only the first direct child of type DomainCDMProfileNode is consulted.
    final DomainCDMProfileNode domainNode = profileNode.getChildren()
      .stream()
      .filter( c -> c instanceof DomainCDMProfileNode )
      .map( c -> (DomainCDMProfileNode) c )
      .findFirst()
      .orElse( null );

    // False when the profile has no domain node. Otherwise the domain node decides.
    return ( domainNode != null && domainNode.shouldConfigureMAFApp() );
  }
}
