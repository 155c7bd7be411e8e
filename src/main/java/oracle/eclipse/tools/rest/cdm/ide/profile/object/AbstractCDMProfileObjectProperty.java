/*
 * Wraps one CDM profile property type as an object property of a profile node, so that each value
 * set through the command framework also runs undoable annotation commands against the node's
 * decorated object. addBeforeCommands queues and runs a BEFORE annotation command and then lets
 * the superclass add its own before commands. addAfterCommands does the reverse: the superclass's
 * after commands come first, then the AFTER annotation command, so the annotation steps bracket
 * the inherited ones. Both commands get the new value converted by toValue and the old value as
 * passed in.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.vcommon.command.CommandImpl;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.BaseObjectProperty;
import oracle.eclipse.tools.ide.rest.profile.IProfileObjectProperty;
import oracle.eclipse.tools.ide.rest.profile.ProfileObjectAnnotationUndoableRunnableCommand;
import oracle.eclipse.tools.rest.cdm.profile.BaseCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;

public abstract class AbstractCDMProfileObjectProperty<N extends BaseCDMProfileNode<T>, T extends BaseCDMProfileObject<?>, O>
  extends BaseObjectProperty<N>
  implements IProfileObjectProperty
{
  /**
   * Property type that this object property presents; returned by
   * getProfileObjectAnnotationProperty, and the annotation commands receive it through this
   * instance.
   */
  private final CDMProfileObjectPropertyType<T, O> profileObjectProperty;
  private final Class<N> objectType;
    
  /**
   * 
   * @param objectType the <code>IRESTObject</code> type for whom this property exists (must not be <code>null</code>)
   * @param profileObjectProperty the property type for which this presents the object property (must not be <code>null</code>)
   * @param displayableName the user-friendly name to display for this property
   */
  public AbstractCDMProfileObjectProperty(final Class<N> objectType, final CDMProfileObjectPropertyType<T, O> profileObjectProperty, final String displayableName)
  {
    super(displayableName);
    // Assertions only run when enabled with -ea, so without them a null argument is stored
    // unchecked.
    assert objectType != null;
    this.objectType = objectType;
    assert profileObjectProperty != null;
    this.profileObjectProperty = profileObjectProperty;
  }
  
  public final Class<N> getObjectType()
  {
    return this.objectType;
  }

  @Override
  protected void addBeforeCommands(final IOEPEExecutableContext context, final CommandImpl command, final N object, final Object oldValue, final Object newValue)
  {
    final ProfileObjectAnnotationUndoableRunnableCommand<T, O> beforeCommand;
    // The command works on the decorated profile object rather than on the node, and only the new
    // value goes through toValue.
    beforeCommand = new ProfileObjectAnnotationUndoableRunnableCommand<T, O>(this, ProfileObjectAnnotationUndoableRunnableCommand.Position.BEFORE, context, command, object.getDecoratedObject(),  oldValue, toValue(newValue));
    try
    {
      command.addAndExecuteBeforeCommand(beforeCommand, null);
    }
    catch (Exception e)
    {
      // Checked failures are rethrown unchecked because this override cannot declare them, which
      // aborts the surrounding set.
      throw new RuntimeException(e);
    }
    
    // Calling the superclass last puts the annotation command ahead of every inherited before
    // command.
    super.addBeforeCommands(context, command, object, oldValue, newValue);
  }

  @Override
  protected void addAfterCommands(final IOEPEExecutableContext context, final CommandImpl command, final N object, final Object oldValue, final Object newValue)
  {
    super.addAfterCommands(context, command, object, oldValue, newValue);

    final ProfileObjectAnnotationUndoableRunnableCommand<T, O> afterCommand;
    afterCommand = new ProfileObjectAnnotationUndoableRunnableCommand<T, O>(this, ProfileObjectAnnotationUndoableRunnableCommand.Position.AFTER, context, command, object.getDecoratedObject(), oldValue, toValue(newValue));
    try
    {
      // Added and executed after the superclass's after commands, mirroring the before ordering.
      command.addAndExecuteAfterCommand(afterCommand, null);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }
  
  public final CDMProfileObjectPropertyType<T, O> getProfileObjectAnnotationProperty()
  {
    return profileObjectProperty;
  }
}
