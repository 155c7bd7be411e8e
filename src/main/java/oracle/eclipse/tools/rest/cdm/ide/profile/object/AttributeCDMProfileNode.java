/*
 * Tree node for one attribute of a complex type in the CDM profile, decorating an
 * AttributeCDMProfileObject and exposing seven properties built as anonymous subclasses. Persisted
 * and Java name validate input, key and column name are read-only, and Java type and column type
 * offer choice lists and write straight through their property types. The column name and column
 * type properties register listeners on Java name and Java type, so setting either clears the
 * derived value's cache and marks it stale. The node's parent is an attributes folder whose parent
 * is the complex type node, and that walk supplies the type's persisted flag used in validation
 * and for the persisted overlay.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.BasicDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.DTRTBundleIcon;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectPropertyAdapter;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.rest.cdm.ide.profile.CDMProfileManagerImpl;
import oracle.eclipse.tools.rest.cdm.profile.AttributeCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;
import oracle.eclipse.tools.rest.cdm.profile.util.DataObjectUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.core.JavaCore;

public final class AttributeCDMProfileNode
extends BaseCDMProfileNode<AttributeCDMProfileObject>
implements IRESTObjectChild
{    
  public static final IObjectProperty PROPERTY_PERSISTED = new CDMProfileBooleanObjectProperty<AttributeCDMProfileNode, AttributeCDMProfileObject>(AttributeCDMProfileNode.class, CDMProfileObjectPropertyType.ATTRIBUTE_IS_PERSISTED, Messages.attributePersistence)
  {
    @Override
    public String getLabelforWidget()
    {
      return Messages.persistenceLabel;
    }
    @Override
    protected String getToolTipText()
    {
      return Messages.persistenceTooltip;
    }    
    @Override
    protected void validateValue(final MultiStatus multiStatus, final IOEPEContext context, final IObject object, final Object value)
    throws Exception
    {
      // Rejects clearing persistence on a key attribute of a persisted type: value false, isKey
      // true and the type persisted adds an error, while a true value or a non-key attribute
      // always passes.
      if (
          !((Boolean)value).booleanValue() &&
           ((AttributeCDMProfileNode)object).getDecoratedObject().isKey() &&
           getComplexTypeNode((AttributeCDMProfileNode)object).getDecoratedObject().isPersisted()
        )
      {
        multiStatus.add(DTRTUtil.createErrorStatus(Messages.keyAttributesPersisted));
      }
    }    
  };
  public static final IObjectProperty PROPERTY_REQUIRED = new CDMProfileBooleanObjectProperty<AttributeCDMProfileNode, AttributeCDMProfileObject>(AttributeCDMProfileNode.class, CDMProfileObjectPropertyType.ATTRIBUTE_IS_REQUIRED, Messages.attributeRequired)
  {
    @Override
    public String getLabelforWidget()
    {
      return Messages.requiredLabel;
    }
    @Override
    protected String getToolTipText()
    {
      return Messages.requiredTooltip;
    }    
  };
  public static final IObjectProperty PROPERTY_KEY = new CDMProfileBooleanObjectProperty<AttributeCDMProfileNode, AttributeCDMProfileObject>(AttributeCDMProfileNode.class, CDMProfileObjectPropertyType.ATTRIBUTE_IS_KEY, Messages.attributeKey)
  {
    @Override
    public String getLabelforWidget()
    {
      return Messages.keyLabel;
    }
    @Override
    protected String getToolTipText()
    {
      return Messages.keyTooltip;
    }
    // Always read-only, whatever the context or object.
    public boolean isReadOnly(final IOEPEContext context, final IObject object) {
      // key toggling not supported
      return true;
    }    
    @Override
    protected Boolean doGetValue(final IOEPEContext context, final AttributeCDMProfileNode object) {
      // The value is computed from the decorated object's key membership instead of being stored,
      // and a null node reads as false.
      return (object != null) ? DataObjectUtils.isPartOfKey(object.getDecoratedObject()) : false;
    }
  };
  public static final IObjectProperty PROPERTY_JAVA_NAME = new CDMProfileStringObjectProperty<AttributeCDMProfileNode, AttributeCDMProfileObject>(AttributeCDMProfileNode.class, CDMProfileObjectPropertyType.ATTRIBUTE_JAVA_IDENTIFIER, Messages.attributeJavaName)
  {
    @Override
    public String getLabelforWidget()
    {
      return Messages.javaNameLabel;
    }
    @Override
    protected String getToolTipText()
    {
      return Messages.javaNameTooltip;
    }    
    @Override
    protected void validateValue(final MultiStatus multiStatus, final IOEPEContext context, final IObject object, final Object value)
    throws Exception
    {
      // An empty name or a null object skips validation entirely.
      if (!DTRTUtil.isEmpty((String)value) && object != null) {
        // The context must be an IRESTServiceContext, whose file leads to the Java project whose
        // compiler settings apply.
        final IFile file = ((IRESTServiceContext)context).getFile();
        final IJavaProject javaProject = JavaCore.create(file.getProject());
        // For a project that is not an existing Java project no name check is made.
        if (javaProject.exists()) {
          final String sourceLevel = javaProject.getOption(JavaCore.COMPILER_SOURCE, true);
          final String complianceLevel = javaProject.getOption(JavaCore.COMPILER_COMPLIANCE, true);
          // Validation uses the project's effective source and compliance levels, so reserved
          // words follow the project's Java level; the result goes to DTRTUtil.addNotOKStatus.
          DTRTUtil.addNotOKStatus(multiStatus, JavaConventions.validateFieldName((String)value, sourceLevel, complianceLevel));
        }
      }
    }  
  };
  public static final IObjectProperty PROPERTY_JAVA_TYPE = new CDMProfileStringObjectProperty<AttributeCDMProfileNode, AttributeCDMProfileObject>(AttributeCDMProfileNode.class, CDMProfileObjectPropertyType.ATTRIBUTE_JAVA_TYPE, Messages.attributeJavaType)
  {
    @Override
    public String getLabelforWidget()
    {
      return Messages.javaTypeLabel;
    }
    @Override
    protected String getToolTipText()
    {
      return Messages.javaTypeTooltip;
    }
    @Override
    public List<?> getPossibleValues(final IOEPEContext context, final IObject object) {
      // Choices come from the node's manager, so the object must be an AttributeCDMProfileNode.
      return ((AttributeCDMProfileNode)object).getManager().getSimpleJavaTypes();
    }
    // Writes the converted string directly onto the decorated object through the property type.
    protected void doSetValue(final IContextCommand command, final AttributeCDMProfileNode object, final Object value) throws Exception {
      CDMProfileObjectPropertyType.ATTRIBUTE_JAVA_TYPE.setValue(object.getDecoratedObject(), (String)toValue(value));
    }  
  };
  public static final IObjectProperty PROPERTY_COLUMN_NAME = new CDMProfileStringObjectProperty<AttributeCDMProfileNode, AttributeCDMProfileObject>(AttributeCDMProfileNode.class, CDMProfileObjectPropertyType.ATTRIBUTE_DATABASE_IDENTIFIER, Messages.databaseColumn)
  {
    {
      // refresh the column name whenever the Java name changes
      IObjectProperty.IObjectPropertyListener listener = new ObjectPropertyAdapter() {
        @Override
        public void handleSet(final IOEPEExecutableContext context, final IObject object, final IObjectProperty objectProperty, final Object oldValue, final Object newValue)
        {
          // Reference comparison, so only sets of the Java name property reach the cache reset.
          if (objectProperty == PROPERTY_JAVA_NAME) {
            // The cached column name is dropped first so the stale notice makes readers fetch a
            // fresh value.
            unsetCachedValue(object);
            notifyStale(object);
          }
        }
      };
      // Runs while this static field initializes; PROPERTY_JAVA_NAME is declared earlier, so it is
      // already assigned, and moving this field above it would leave it null here.
      AttributeCDMProfileNode.PROPERTY_JAVA_NAME.addListener(listener);
    }
    
    @Override
    public String getLabelforWidget()
    {
      return Messages.databaseColumnLabel;
    }
    @Override
    protected String getToolTipText()
    {
      return Messages.databaseColumnTooltip;
    }
    // The column name follows the Java name through the listener above and cannot be edited
    // directly.
    public boolean isReadOnly(final IOEPEContext context, final IObject object) {
      return true;
    }    
  };
  public static final IObjectProperty PROPERTY_COLUMN_TYPE = new CDMProfileStringObjectProperty<AttributeCDMProfileNode, AttributeCDMProfileObject>(AttributeCDMProfileNode.class, CDMProfileObjectPropertyType.ATTRIBUTE_DATABASE_TYPE, Messages.databaseType)
  {
    {
      // refresh the column type whenever the Java type changes
      IObjectProperty.IObjectPropertyListener listener = new ObjectPropertyAdapter() {
        @Override
        public void handleSet(final IOEPEExecutableContext context, final IObject object, final IObjectProperty objectProperty, final Object oldValue, final Object newValue)
        {
          // Only sets of the Java type property trigger the reset.
          if (objectProperty == PROPERTY_JAVA_TYPE) {
            unsetCachedValue(object);
            notifyStale(object);
          }
        }
      };
      // Depends on PROPERTY_JAVA_TYPE being declared above this field, since static fields
      // initialize in textual order.
      AttributeCDMProfileNode.PROPERTY_JAVA_TYPE.addListener(listener);
    }
    
    @Override
    public String getLabelforWidget()
    {
      return Messages.databaseTypeLabel;
    }
    @Override
    protected String getToolTipText()
    {
      return Messages.databaseTypeTooltip;
    }
    @Override
    public List<?> getPossibleValues(final IOEPEContext context, final IObject object) {
      // Column type choices come from DataObjectUtils rather than from the node's manager.
      return DataObjectUtils.getAvailableColumnDatatypes();
    }
    @Override
    protected void doSetValue(final IContextCommand command, final AttributeCDMProfileNode object, final Object value) throws Exception {
      CDMProfileObjectPropertyType.ATTRIBUTE_DATABASE_TYPE.setValue(object.getDecoratedObject(), (String)toValue(value));
    }        
  };

  /**
   * Declared after every property field so none is null here; the list order is the order
   * getObjectProperties returns, and the list cannot be modified.
   */
  public static final List<? extends IObjectProperty> OBJECT_PROPERTIES =
      Collections.unmodifiableList(
          Arrays.asList(new IObjectProperty[] {  
              PROPERTY_PERSISTED,
              PROPERTY_REQUIRED,
              PROPERTY_KEY,
              PROPERTY_JAVA_NAME,
              PROPERTY_JAVA_TYPE,
              PROPERTY_COLUMN_NAME,
              PROPERTY_COLUMN_TYPE
          }));
      
  @Override
  public List<? extends IObjectProperty> getObjectProperties()
  {
  return OBJECT_PROPERTIES;
  }

  private static final BaseDescriptor TYPE_DESCRIPTOR =
      new BasicDescriptor(Messages.AttributeProfileNodeLabel,
                          Messages.AttributeProfileNodeDescription,
                          DTRTBundleIcon.ATTRIBUTE);

  /**
   * The parent must be an AttributesFolder, because getComplexTypeNode casts the parent's parent
   * to the complex type node.
   */
  public AttributeCDMProfileNode(final CDMProfileManagerImpl manager, final ComplexTypeCDMProfileNode.AttributesFolder parent, final AttributeCDMProfileObject decoratedObject)
  {
    super(manager, parent, decoratedObject, TYPE_DESCRIPTOR);
  }
  
  /**
   * After disposal the decorated object may be gone, so the superclass label is used instead of
   * the base object's name.
   */
  @Override
  protected String doGetLabel()
  {
    // After disposal the decorated object may be gone, so the superclass label is used.
    return !isDisposed() ? getDecoratedObject().getBaseObject().getName() : super.doGetLabel();
  }
  
  @Override
  protected boolean showDecoratorHandle() {
    // The overlay shows only when both the attribute and its complex type are persisted; either
    // one false hides it.
    if ((Boolean)PROPERTY_PERSISTED.getValue(getContext(), this) && isComplexTypePersisted()) {
      return true;
    } else {
      return false;
    }
  }
  
  private boolean isComplexTypePersisted() {
    final ComplexTypeCDMProfileNode type = getComplexTypeNode(this);
    return type.getDecoratedObject().isPersisted();
  }
  
  private static ComplexTypeCDMProfileNode getComplexTypeNode(AttributeCDMProfileNode object) {
    // Two steps up: attribute to attributes folder to complex type node.
    return (ComplexTypeCDMProfileNode)object.getParent().getParent();
  }
  
  public List<? extends IRESTObjectChild> getChildren()
  {
    // Attributes are leaves, so an empty list is returned.
    return Collections.emptyList();
  }  
}
