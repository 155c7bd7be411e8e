/*
 * Exposes the runtime options of a complex type as a leaf node that carries a fixed list of
 * editable properties. Each static property field is tied to one CDMProfileObjectPropertyType and
 * overrides the widget label and tooltip with its own messages. There are six booleans, two string
 * formats, a multi-valued attribute reference for sort order, and two persistence-manager class
 * properties. Setting the remote persistence manager also stores a flag on the wrapped profile
 * object, telling whether the chosen class is assignable to the MCS persistence manager type found
 * in the value's Java project. The constructor finds the wrapped object among the children of the
 * parent complex-type node's object.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.jdt.ITypeHelper;
import oracle.eclipse.tools.adf.dtrt.jdt.JDTUtil;
import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.BasicDescriptor;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.TypeValue;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.util.RESTBundleIcon;
import oracle.eclipse.tools.rest.cdm.ide.Activator;
import oracle.eclipse.tools.rest.cdm.ide.profile.CDMProfileManagerImpl;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeRuntimeOptionsCDMProfileObject;
import oracle.eclipse.tools.type.Attribute;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;

public final class ComplexTypeRuntimeOptionsCDMProfileNode extends BaseCDMProfileNode<ComplexTypeRuntimeOptionsCDMProfileObject> implements ICDMProfileNode
{
    /**
     * Boolean property keyed to TYPE_RUNTIME_READ_IN_BACKGROUND: the constructor takes the node
     * class, the property type and one message, and the anonymous subclass adds separate
     * widget-label and tooltip messages. The other boolean fields below follow the same pattern.
     */
    public static final IObjectProperty       PROPERTY_READ_IN_BACKGROUND           =  new CDMProfileBooleanObjectProperty<ComplexTypeRuntimeOptionsCDMProfileNode, ComplexTypeRuntimeOptionsCDMProfileObject>(ComplexTypeRuntimeOptionsCDMProfileNode.class,
                                                                                                                                                                                         CDMProfileObjectPropertyType.TYPE_RUNTIME_READ_IN_BACKGROUND,
                                                                                                                                                                                         Messages.readInBackground )
    {
        public String getLabelforWidget()
        {
            return Messages.readInBackgroundLabel;
        }
        
        @Override
        protected String getToolTipText()
        {
            return Messages.readInBackgroundTooltip;
        }
    };

    /**
     * Same shape as the read-in-background property, keyed to TYPE_RUNTIME_WRITE_IN_BACKGROUND
     * with its own label and tooltip messages.
     */
    public static final IObjectProperty       PROPERTY_WRITE_IN_BACKGROUND          =  new CDMProfileBooleanObjectProperty<ComplexTypeRuntimeOptionsCDMProfileNode, ComplexTypeRuntimeOptionsCDMProfileObject >(ComplexTypeRuntimeOptionsCDMProfileNode.class,
                                                                                                                                                                                         CDMProfileObjectPropertyType.TYPE_RUNTIME_WRITE_IN_BACKGROUND,
                                                                                                                                                                                         Messages.writeInBackground )
    {
        
        public String getLabelforWidget()
        {
            return Messages.writeInBackgroundLabel;
        }
        
        @Override
        protected String getToolTipText()
        {
            return Messages.writeInBackgroundTooltip;
        }
    };

    /**
     * Boolean keyed to TYPE_RUNTIME_AUTO_QUERY.
     */
    public static final IObjectProperty       PROPERTY_AUTO_QUERY                   =  new CDMProfileBooleanObjectProperty<ComplexTypeRuntimeOptionsCDMProfileNode, ComplexTypeRuntimeOptionsCDMProfileObject >(ComplexTypeRuntimeOptionsCDMProfileNode.class,
                                                                                                                                                                                         CDMProfileObjectPropertyType.TYPE_RUNTIME_AUTO_QUERY, 
                                                                                                                                                                                         Messages.autoQuery )
    {
        public String getLabelforWidget()
        {
            return Messages.autoQueryLabel;
        }
        
        @Override
        protected String getToolTipText()
        {
            return Messages.autoQueryTooltip;
        }
    };

    /**
     * Boolean keyed to TYPE_RUNTIME_GEN_PRIMARY_KEY.
     */
    public static final IObjectProperty       PROPERTY_GEN_PRIMARY_KEY              =  new CDMProfileBooleanObjectProperty<ComplexTypeRuntimeOptionsCDMProfileNode, ComplexTypeRuntimeOptionsCDMProfileObject>(ComplexTypeRuntimeOptionsCDMProfileNode.class,
                                                                                                                                                                                         CDMProfileObjectPropertyType.TYPE_RUNTIME_GEN_PRIMARY_KEY, 
                                                                                                                                                                                         Messages.generatePrimaryKey )
    {
        public String getLabelforWidget()
        {
            return Messages.generatePrimaryKeyLabel;
        }
        
        @Override
        protected String getToolTipText()
        {
            return Messages.generatePrimaryKeyTooltip;
        }
    };

    /**
     * Boolean keyed to TYPE_RUNTIME_ENABLE_OFFLINE_TRANSACTIONS.
     */
    public static final IObjectProperty       PROPERTY_ENABLE_OFFLINE_TRANSACTIONS  =  new CDMProfileBooleanObjectProperty<ComplexTypeRuntimeOptionsCDMProfileNode, ComplexTypeRuntimeOptionsCDMProfileObject>(ComplexTypeRuntimeOptionsCDMProfileNode.class,
                                                                                                                                                                                         CDMProfileObjectPropertyType.TYPE_RUNTIME_ENABLE_OFFLINE_TRANSACTIONS, 
                                                                                                                                                                                         Messages.enableOfflineTransactions )
    {
        public String getLabelforWidget()
        {
            return Messages.enableOfflineTransactionsLabel;
        }
        
        @Override
        protected String getToolTipText()
        {
            return Messages.enableOfflineTransactionsTooltip;
        }
    };
    
    /**
     * Boolean keyed to TYPE_RUNTIME_SHOW_WEBSERVICE_ERRORS; it is the last boolean, and the
     * class-valued and string properties follow.
     */
    public static final IObjectProperty       PROPERTY_SHOW_WEBSERVICE_ERRORS       =  new CDMProfileBooleanObjectProperty<ComplexTypeRuntimeOptionsCDMProfileNode, ComplexTypeRuntimeOptionsCDMProfileObject >(ComplexTypeRuntimeOptionsCDMProfileNode.class,
                                                                                                                                                                                         CDMProfileObjectPropertyType.TYPE_RUNTIME_SHOW_WEBSERVICE_ERRORS, 
                                                                                                                                                                                         Messages.showWebServiceErrors )
    {
        public String getLabelforWidget()
        {
            return Messages.showWebServiceErrorsLabel;
        }
        
        @Override
        protected String getToolTipText()
        {
            return Messages.showWebServiceErrorsTooltip;
        }
    };

    
    /**
     * Reference property whose targets are attribute nodes. Its generic arguments pair this node
     * and its profile object with AttributeCDMProfileNode and Attribute, and
     * AttributeCDMProfileNode.class is passed as the target node class next to this node's class.
     */
    public static final IObjectProperty       PROPERTY_SORT_ORDER                   = new CDMProfileObjectReferenceProperty<ComplexTypeRuntimeOptionsCDMProfileNode, AttributeCDMProfileNode, ComplexTypeRuntimeOptionsCDMProfileObject, Attribute >(ComplexTypeRuntimeOptionsCDMProfileNode.class, AttributeCDMProfileNode.class, 
                                                                                                                                                                                         CDMProfileObjectPropertyType.TYPE_RUNTIME_SORT_ORDER, 
                                                                                                                                                                                         Messages.sortOrder )
    {
        @Override
        public String getLabelforWidget()
        {
            return Messages.sortOrderLabel;
        }
        
        @Override
        protected String getToolTipText()
        {
            return Messages.sortOrderTooltip;
        }
        
        // Returning true marks the sort order as holding a list of attributes rather than a single
        // one, so it can name one attribute to sort by and then a second.
        @Override
        public boolean isMultiValued()
        {
            return true;
        }
    };
    
    /**
     * Free-text string property for TYPE_RUNTIME_PAYLOAD_DATE_FORMAT; nothing in this class checks
     * the text against a date-pattern syntax.
     */
    public static final IObjectProperty PROPERTY_PAYLOAD_DATE_FORMAT  = new CDMProfileStringObjectProperty<ComplexTypeRuntimeOptionsCDMProfileNode, ComplexTypeRuntimeOptionsCDMProfileObject>(ComplexTypeRuntimeOptionsCDMProfileNode.class,
                                                                                                                                                                                    CDMProfileObjectPropertyType.TYPE_RUNTIME_PAYLOAD_DATE_FORMAT,
                                                                                                                                                                                    Messages.payloadDateFormat )
    {
        public String getLabelforWidget()
        {
            return Messages.payloadDateFormatLabel;
        }
        
        @Override
        protected String getToolTipText()
        {
            return Messages.payloadDateFormatTooltip;
        }
    };
    
    /**
     * Time-format counterpart of the date-format property, keyed to
     * TYPE_RUNTIME_PAYLOAD_TIME_FORMAT.
     */
    public static final IObjectProperty PROPERTY_PAYLOAD_TIME_FORMAT  = new CDMProfileStringObjectProperty<ComplexTypeRuntimeOptionsCDMProfileNode, ComplexTypeRuntimeOptionsCDMProfileObject>(ComplexTypeRuntimeOptionsCDMProfileNode.class,
                                                                                                                                                                                    CDMProfileObjectPropertyType.TYPE_RUNTIME_PAYLOAD_TIME_FORMAT,
                                                                                                                                                                                    Messages.payloadTimeFormat )
    {
        public String getLabelforWidget()
        {
            return Messages.payloadTimeFormatLabel;
        }
        
        @Override
        protected String getToolTipText()
        {
            return Messages.payloadTimeFormatTooltip;
        }
    };

    /**
     * Class-valued property built on PersistenceClassProperty. Besides its label and tooltip it
     * adds handleSet and three helpers, which keep the wrapped object's MCS flag in step with the
     * chosen class.
     */
    public static final IObjectProperty       PROPERTY_REMOTE_PERSISTENCE_MANAGER  =  new PersistenceClassProperty(CDMProfileObjectPropertyType.TYPE_RUNTIME_REMOTE_PERSISTENCE_MANAGER,
                                                                                                                        Messages.remotePersistenceManager )
    {
        @Override
        public String getLabelforWidget()
        {
            return Messages.remotePersistenceManagerLabel;
        }
        
        @Override
        protected String getToolTipText()
        {
            return Messages.remotePersistenceManagerTooltip;
        }

        // Recomputes the flag from newValue on each call instead of reading oldValue. A TypeValue
        // goes through isMCSRemotePersistenceManager, and any other value, null included, leaves
        // isMCS false. Example: setting a class that passes the check stores true, and a later set
        // to null stores false, so the flag does not keep a stale true.
        protected void handleSet(IContextCommand command, ComplexTypeRuntimeOptionsCDMProfileNode object, Object oldValue, Object newValue)
        {
            boolean                         isMCS = false;
            
            if(newValue instanceof TypeValue)
            {
                isMCS = isMCSRemotePersistenceManager(command, (TypeValue)newValue);
            }
            object.getDecoratedObject().setIsMCSRemotePersistenceManager(isMCS);
        }
        
        
        // Returns true only if three steps all succeed: the MCS manager type is found in the
        // value's project, a non-caching type helper is available, and the helper reports the MCS
        // type assignable from the value's type. A missing type, a null helper or a CoreException
        // each give false, so the set still completes with the flag off.
        private boolean isMCSRemotePersistenceManager(IContextCommand command, TypeValue value)
        {
            IType                           cdmType;
            
            if((cdmType = getMCSRemotePersistenceManager(command, value.getJavaProject())) != null)
            {
                ITypeHelper                     typeHelper;
                
                if((typeHelper = JDTUtil.getNoCachingTypeHelper()) != null)
                {
                    try
                    {
                        if(!typeHelper.isAssignableFrom(cdmType, value.getType()))
                        {
                            return false;
                        }
                        
                        return true;
                    }
                    catch(CoreException e)
                    {
                        // treated as not an MCS persistence manager
                    }
                }
            }
            
            return false;
        }
        
        
        // Resolves the fixed class name in the given project. JDT's findType returns null when no
        // such type is on the project's classpath. A JavaModelException is logged and also turned
        // into null, and the caller reads null as not MCS.
        private IType getMCSRemotePersistenceManager(IContextCommand command, IJavaProject javaProject)
        {
            try
            {
                return( javaProject.findType(getMCSRemotePersistenceManagerName(command)) );
            }
            catch(JavaModelException e)
            {
                Activator.log(e);
                
                return null;
            }
        }
        
        // Returns a constant fully qualified class name, the type that a chosen remote persistence
        // manager is compared against.
        private String getMCSRemotePersistenceManagerName(IContextCommand command)
        {
            return "oracle.maf.api.cdm.persistence.manager.MCSPersistenceManager";
        }
    };

    
    /**
     * Uses the same PersistenceClassProperty base as the remote manager but overrides only the
     * label and tooltip. Among the properties shown, only the remote one updates the MCS flag.
     */
    public static final IObjectProperty       PROPERTY_LOCAL_PERSISTENCE_MANAGER  =  new PersistenceClassProperty( CDMProfileObjectPropertyType.TYPE_RUNTIME_LOCAL_PERSISTENCE_MANAGER,
                                                                                                                      Messages.localPersistenceManager )
    {
        @Override
        public String getLabelforWidget()
        {
            return Messages.localPersistenceManagerLabel;
        }
        
        @Override
        protected String getToolTipText()
        {
            return Messages.localPersistenceManagerTooltip;
        }
    };
    
    /**
     * Fixed, unmodifiable list of every property this node offers. A new property field must be
     * added here as well, or getObjectProperties will not return it. Because static fields
     * initialise top to bottom, any field listed here must be declared above this line, or the
     * list would hold null for it. The list order differs from the declaration order: the
     * persistence managers come before the payload formats, and sort order is last.
     */
    public static final List<? extends IObjectProperty> OBJECT_PROPERTIES =  Collections.unmodifiableList(Arrays.asList(new IObjectProperty[]{  PROPERTY_READ_IN_BACKGROUND,
                                                                                                                                                PROPERTY_WRITE_IN_BACKGROUND,
                                                                                                                                                PROPERTY_AUTO_QUERY,
                                                                                                                                                PROPERTY_GEN_PRIMARY_KEY,
                                                                                                                                                PROPERTY_ENABLE_OFFLINE_TRANSACTIONS,
                                                                                                                                                PROPERTY_SHOW_WEBSERVICE_ERRORS,
                                                                                                                                                PROPERTY_REMOTE_PERSISTENCE_MANAGER, 
                                                                                                                                                PROPERTY_LOCAL_PERSISTENCE_MANAGER,
                                                                                                                                                PROPERTY_PAYLOAD_DATE_FORMAT,
                                                                                                                                                PROPERTY_PAYLOAD_TIME_FORMAT,
                                                                                                                                                PROPERTY_SORT_ORDER
                                                                                                                                          }));

    /**
     * Hands out the one shared static list, so every instance reports the same properties and no
     * caller can change them.
     */
    @Override
    public List<? extends IObjectProperty> getObjectProperties()
    {
        return OBJECT_PROPERTIES;
    }

    /**
     * Shared descriptor that supplies the label and tooltip of every node of this class.
     */
    private static final BaseDescriptor   TYPE_DESCRIPTOR = new BasicDescriptor(Messages.ComplexTypeRuntimeOptionsProfileNodeLabel, Messages.ComplexTypeRuntimeOptionsProfileNodeDescription, RESTBundleIcon.AUTHENTICATED_USER);
    
    /**
     * The wrapped object is resolved by a static helper inside the super(...) arguments because
     * instance code cannot run before the base constructor; a parent lacking the runtime-options
     * child makes construction throw.
     */
    public ComplexTypeRuntimeOptionsCDMProfileNode(CDMProfileManagerImpl manager, ComplexTypeCDMProfileNode parent)
    {
        super(  manager,
                parent,
                getDecoratedObject(parent, ComplexTypeRuntimeOptionsCDMProfileObject.class),
                TYPE_DESCRIPTOR);
    }
    
    // Picks the parent's child profile object whose class is exactly the given one.
    private static ComplexTypeRuntimeOptionsCDMProfileObject getDecoratedObject(ComplexTypeCDMProfileNode parent, Class<ComplexTypeRuntimeOptionsCDMProfileObject> objectClass)
    {
        // If no child matches, get() throws NoSuchElementException. The == test on the class
        // excludes subclasses.
        return parent.getDecoratedObject().getChildren().stream()
                .filter(child -> {return child.getClass() == objectClass;})
                .map(child -> { return objectClass.cast(child); })
                .findFirst().get();
    }
    
    /**
     * The label comes from the shared descriptor and does not depend on the wrapped object's
     * state.
     */
    @Override
    protected String doGetLabel()
    {
        return getTypeDescriptor().getLabel();
    }

    @Override
    protected String getToolTipText()
    {
        return getTypeDescriptor().getToolTipText();
    }

    /**
     * Always empty: the runtime options appear as properties of this node, not as child nodes.
     */
    @Override
    public List<? extends IRESTObjectChild> getChildren()
    {
        return Collections.emptyList();
    }
}
