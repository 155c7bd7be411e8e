/*
 * Models one relationship between two complex types of a CDM profile as a tree node. Static
 * descriptors define how each of its fields is read, offered, validated and, for the derived ones,
 * computed from the wrapped relationship object. The name, key, cardinality and end type
 * descriptors attach listeners to PROPERTY_REVERSED during class initialization, and the parent
 * payload attribute and child request attach to PROPERTY_IN_PARENT_PAYLOAD, so a set of either
 * flag marks the dependent values stale; this makes the field declaration order binding. End type
 * nodes are looked up in the profile on demand, and request candidates are the GET requests
 * enclosing a representation of a type.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.object;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.IOEPEExecutableContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.BasicDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.DTRTObjectUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.StringDescriptor;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.BaseObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.ObjectPropertyAdapter;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.object.restapi.IRequestObject;
import oracle.eclipse.tools.ide.rest.object.type.IAttributeObject;
import oracle.eclipse.tools.ide.rest.object.type.IUniqueIndexObject;
import oracle.eclipse.tools.profile.Cardinality;
import oracle.eclipse.tools.rest.api.HTTPMethod;
import oracle.eclipse.tools.rest.api.Representation;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.cdm.ide.profile.CDMProfileManagerImpl;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileBundleIcon;
import oracle.eclipse.tools.rest.cdm.ide.util.CDMProfileUtils;
import oracle.eclipse.tools.rest.cdm.profile.CDMProfileObjectPropertyType;
import oracle.eclipse.tools.rest.cdm.profile.ComplexTypeRelationshipCDMProfileObject;
import oracle.eclipse.tools.rest.cdm.profile.util.RelationshipUtils;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.UniqueIndex;
import oracle.eclipse.tools.util.rest.api.APIUtil;

import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.osgi.util.NLS;

/**
 * Leaf node for one relationship. Both constructors place it in the domain's relationships folder
 * and it is labelled with the relationship name. Its static property descriptors are shared by
 * every instance and receive the node as the object argument of each call.
 */
public final class RelationshipCDMProfileNode
  extends BaseCDMProfileNode<ComplexTypeRelationshipCDMProfileObject>
{
  /**
   * Flag that reverses the relationship's cardinality. It must stay the first property field: the
   * instance initializers of NAME, PKEY, FKEY, CARDINALITY, PRIMARY_TYPE and FOREIGN_TYPE run
   * during class initialization and call addListener on it, so if it were declared after any of
   * them that initializer would see null and class loading would fail. It is hidden from
   * getObjectProperties but kept in getSettableObjectProperties.
   */
  public static final IObjectProperty          PROPERTY_REVERSED            =
    new CDMProfileBooleanObjectProperty<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject>(
                    RelationshipCDMProfileNode.class,
                    CDMProfileObjectPropertyType.RELATIONSHIP_REVERSED, Messages.reverseCardinality)
    {
      /*
       * PUBLIC METHODS
       */
      @Override
      public String getLabelforWidget()
      {
        return Messages.reverseCardinality;
      }
    };
  /*
   * GENERAL PROPERTIES
   */
  public static final IObjectProperty          PROPERTY_NAME                =
    new CDMProfileStringObjectProperty<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject>(
                    RelationshipCDMProfileNode.class,
                    CDMProfileObjectPropertyType.RELATIONSHIP_NAME, Messages.relationshipName)
    {
      /*
       * CONSTRUCTOR(S)
       */
      {
        // Name property. When PROPERTY_REVERSED is set on a relationship, this listener calls
        // notifyStale for that same object; sets of any other property it is told about are
        // ignored.
        final IObjectPropertyListener listener =
          new ObjectPropertyAdapter()
                          {
                            @Override
                            public void handleSet(final IOEPEExecutableContext context,
                                                  final IObject object,
                                                  final IObjectProperty property,
                                                  final Object oldValue,
                                                  final Object newValue)
                            {
                              if (property == RelationshipCDMProfileNode.PROPERTY_REVERSED)
                              {
                                notifyStale(object);
                              }
                            }

                          };

        PROPERTY_REVERSED.addListener(listener);
      }

      /*
       * PUBLIC METHODS
       */
      @Override
      public String getLabelforWidget()
      {
        return Messages.relationshipNameLabel;
      }

      @Override
      protected boolean isCacheValues()
      {
        return false;
      }

      // Runs only for a RelationshipCDMProfileNode that is not disposed; other or disposed objects
      // get no status. A null or whitespace-only name gives blankName. Otherwise the name must
      // differ from the label of every other child of the same parent; the match is exact and
      // case-sensitive and the value is not trimmed first, so 'orders' clashes with a sibling
      // labelled 'orders' while ' orders' does not.
      @Override
      protected void validateValue(final MultiStatus status, final IOEPEContext context, final IObject object,
                                   final Object value)
        throws Exception
      {
        if (object instanceof RelationshipCDMProfileNode && !object.isDisposed())
        {
          final RelationshipCDMProfileNode relationshipNode = (RelationshipCDMProfileNode)object;
          final String name = (String)value;

          if ((name != null) && !name.trim().isEmpty())
          {
            // Relies on getLabel returning the relationship name (see doGetLabel) and on every
            // sibling in the parent folder being a RelationshipCDMProfileNode, since each one is
            // cast before its label is read and any other child would make the cast throw.
            final boolean uniqueName =
              relationshipNode.getParent().getChildren().stream()
                              .filter((o) -> !o.equals(object))
                              .map((o) -> (RelationshipCDMProfileNode)o)
                              .filter((n) -> n.getLabel().equals(name))
                              .findFirst()
                              .orElse(null) == null;

            if (!uniqueName)
            {
              status.add(DTRTUtil.createErrorStatus(NLS.bind(
                              oracle.eclipse.tools.ide.rest.profile.Messages.nonUniqueName,
                              name)));
            }
          }
          else
          {
            status.add(DTRTUtil.createErrorStatus(
                            oracle.eclipse.tools.ide.rest.profile.Messages.blankName));
          }
        }
      }
    };
  /**
   * Free-text description, edited in a multi-line widget rather than a single-line field.
   */
  public static final IObjectProperty          PROPERTY_DESCRIPTION         =
    new CDMProfileStringObjectProperty<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject>(
                    RelationshipCDMProfileNode.class,
                    CDMProfileObjectPropertyType.RELATIONSHIP_DESCRIPTION,
                    Messages.relationshipDesc)
    {
      /*
       * PUBLIC METHODS
       */
      @Override
      public String getLabelforWidget()
      {
        return Messages.relationshipDescLabel;
      }

      @Override
      public boolean isMultilineWidget()
      {
        return true;
      }
    };
  /**
   * Primary key reference: one unique index, chosen from the key candidates of the primary type's
   * own node. It is required, and only values in getPossibleValues are accepted.
   */
  public static final IObjectProperty          PROPERTY_PKEY                =
    new CDMProfileObjectReferenceProperty<RelationshipCDMProfileNode, IUniqueIndexObject, ComplexTypeRelationshipCDMProfileObject, UniqueIndex>(
                    RelationshipCDMProfileNode.class, IUniqueIndexObject.class,
                    CDMProfileObjectPropertyType.RELATIONSHIP_PKEY,
                    Messages.typePrimaryKey)
    {
      /*
       * CONSTRUCTOR(S)
       */
      {
        // The candidates come from the primary type node, which PROPERTY_PRIMARY_TYPE also
        // re-reads on reversal, so on a set of PROPERTY_REVERSED this listener both clears any
        // cached key for that node and flags it stale.
        final IObjectPropertyListener listener =
          new ObjectPropertyAdapter()
                          {
                            @Override
                            public void handleSet(final IOEPEExecutableContext context,
                                                  final IObject object,
                                                  final IObjectProperty property,
                                                  final Object oldValue,
                                                  final Object newValue)
                            {
                              if (property == RelationshipCDMProfileNode.PROPERTY_REVERSED)
                              {
                                unsetCachedValue(object);
                                notifyStale(object);
                              }
                            }

                          };

        PROPERTY_REVERSED.addListener(listener);
      }

      /*
       * PUBLIC METHODS
       */
      @Override
      public String getLabelforWidget()
      {
        return Messages.typePrimaryKeyLabel;
      }

      @Override
      protected String getToolTipText()
      {
        return Messages.typePrimaryKeyTooltip;
      }

      // Delegates to ComplexTypeCDMProfileNode.PROPERTY_PKEY on the primary type node returned by
      // PROPERTY_PRIMARY_TYPE, so the offered indexes are exactly those that type offers for
      // itself; any object that is not a relationship node gets an empty list.
      @Override
      public List<?> getPossibleValues(final IOEPEContext context, final IObject object)
      {
        List<?> possibleValues = Collections.emptyList();

        if (object instanceof RelationshipCDMProfileNode)
        {
          ComplexTypeCDMProfileNode typeANode;

          typeANode =
            (ComplexTypeCDMProfileNode)RelationshipCDMProfileNode.PROPERTY_PRIMARY_TYPE.getValue(context, object);
          possibleValues = ComplexTypeCDMProfileNode.PROPERTY_PKEY.getPossibleValues(context, typeANode);
        }

        return possibleValues;
      }

      @Override
      public boolean isRequired(IOEPEContext context,
                                IObject object)
      {
        return true;
      }

      @Override
      public boolean isValueRestrictedToPossibleValues()
      {
        return true;
      }

      @Override
      protected boolean isCacheValues()
      {
        return false;
      }

      @Override
      protected void validateValue(final MultiStatus status, final IOEPEContext context, final IObject object,
                                   final Object value)
        throws Exception
      {
        // A null or empty-string value gives primaryKeyRequired, naming the relationship's base
        // object. Any other value must equal one of getPossibleValues, otherwise invalidPrimaryKey
        // is added; for example an index belonging to a type that is not the current primary type
        // fails here.
        if (value == null || value.equals(""))
        {
          status.add(
                          DTRTUtil.createErrorStatus(
                                          NLS.bind(
                                                          Messages.primaryKeyRequired,
                                                          ((RelationshipCDMProfileNode)object)
                                                                          .getDecoratedObject()
                                                                          .getBaseObject().getName()
                                          )));
        }
        else
        {
          final List<?> possibleValues = this.getPossibleValues(context, object);

          if (!possibleValues.contains(value))
          {
            status.add(DTRTUtil.createErrorStatus(Messages.invalidPrimaryKey));
          }
        }
      }

    };
  /**
   * Text property for the primary side, shown with the primary-side label and tooltip messages.
   */
  public static final IObjectProperty          PROPERTY_PRIMARY_SIDE_LABEL  =
    new CDMProfileStringObjectProperty<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject>(
                    RelationshipCDMProfileNode.class,
                    CDMProfileObjectPropertyType.RELATIONSHIP_PRIMARY_SIDE_LABEL,
                    Messages.relationshipLabelPrimarySide)
    {
      /*
       * PUBLIC METHODS
       */
      @Override
      public String getLabelforWidget()
      {
        return Messages.relationshipLabelPrimarySideLabel;
      }

      @Override
      protected String getToolTipText()
      {
        return Messages.relationshipLabelPrimarySideTooltip;
      }
    };
  /**
   * Text that toLabel shows for an empty foreign key selection; PROPERTY_FKEY validation also
   * treats a value equal to this exact string as an unset key.
   */
  static final String                          NOT_SET                      =
    Messages.notSet;
  /**
   * Foreign key: a list of attribute nodes of the foreign type, one per primary key attribute. It
   * is multi-valued and required, and its value is shown through toLabel rather than as raw
   * objects.
   */
  public static final IObjectProperty          PROPERTY_FKEY                =
    new CDMProfileObjectReferenceProperty<RelationshipCDMProfileNode, AttributeCDMProfileNode, ComplexTypeRelationshipCDMProfileObject, Attribute>(
                    RelationshipCDMProfileNode.class,
                    AttributeCDMProfileNode.class,
                    CDMProfileObjectPropertyType.RELATIONSHIP_FKEY,
                    Messages.relationshipForeignKey)
    {
      /*
       * CONSTRUCTOR(S)
       */
      {
        // The candidates come from getForeignTypeNode, so a set of PROPERTY_REVERSED flags this
        // property stale for that relationship.
        final IObjectPropertyListener listener =
          new ObjectPropertyAdapter()
                          {
                            @Override
                            public void handleSet(final IOEPEExecutableContext context,
                                                  final IObject object,
                                                  final IObjectProperty property,
                                                  final Object oldValue,
                                                  final Object newValue)
                            {
                              if (property == RelationshipCDMProfileNode.PROPERTY_REVERSED)
                              {
                                notifyStale(object);
                              }
                            }

                          };

        PROPERTY_REVERSED.addListener(listener);
      }

      /*
       * PUBLIC METHODS
       */
      @Override
      public String getLabelforWidget()
      {
        return Messages.relationshipForeignKeyLabel;
      }

      @Override
      protected String getToolTipText()
      {
        return Messages.relationshipForeignKeyTooltip;
      }

      @Override
      public List<?> getPossibleValues(final IOEPEContext context, final IObject object)
      {
        final List<?> possibleValues;

        if (object instanceof RelationshipCDMProfileNode)
        {
          ComplexTypeCDMProfileNode typeBNode;

          // The candidates are the attributes of the foreign type node, so they change when the
          // relationship is reversed. A foreign type that is not selected offers none.
          typeBNode = ((RelationshipCDMProfileNode)object).getForeignTypeNode();
          possibleValues = typeBNode != null ? typeBNode.getAttributes() : Collections.emptyList();
        }
        else
        {
          possibleValues = Collections.emptyList();
        }

        return possibleValues;
      }

      @Override
      public boolean isMultiValued()
      {
        return true;
      }

      @Override
      public boolean isRequired(final IOEPEContext context, final IObject object)
      {
        return true;
      }

      // Wraps the text of toLabel, so the descriptor reads like '(x,y)' for a list of two
      // attributes, NOT_SET for an empty list and an empty string for a value that is not a list.
      @Override
      public IDescriptor toValueDescriptor(final Object value)
      {
        return new StringDescriptor(this.toLabel(value));
      }

      @Override
      protected boolean isCacheValues()
      {
        return false;
      }

      @Override
      protected void validateValue(final MultiStatus status, final IOEPEContext context, final IObject object,
                                   final Object value)
        throws Exception
      {
        // Null, the NOT_SET string and an empty list all mean no key was chosen and give
        // foreignKeyNotSet. A value that is none of these and not a list adds no status at all.
        if ((value == null) || (((value instanceof String) && value.equals(RelationshipCDMProfileNode.NOT_SET)) ||
                                ((value instanceof List<?>) && ((List<?>)value).isEmpty())))
        {
          status.add(DTRTUtil.createErrorStatus(Messages.foreignKeyNotSet));
        }
        else if (value instanceof List<?>)
        {
          final List<?> attributeProfileObjects = (List<?>)value;
          // -1 when the relationship has no primary key; the count check is then skipped.
          final int primaryKeyAttributeCount =
            ((RelationshipCDMProfileNode)object).getDecoratedObject().getPrimaryKey() != null ?
              ((RelationshipCDMProfileNode)object).getDecoratedObject().getPrimaryKey()
                                                                       .getAttributes()
                                                                       .size() :
              -1;

          // Counts are checked before membership. With a two-attribute primary key, a selection of
          // three gives expectedFKeyAttrs bound to 3 and 2, and membership is then not checked.
          // When the relationship has no primary key the count is -1, the count check is skipped
          // and only the membership check runs.
          if ((primaryKeyAttributeCount == 0) && (attributeProfileObjects.size() == 0))
          {
            status.add(DTRTUtil.createErrorStatus(Messages.selectFKeyAttrs));
          }
          else if (primaryKeyAttributeCount >= 0 && (attributeProfileObjects.size() != primaryKeyAttributeCount))
          {
            status.add(DTRTUtil.createErrorStatus(NLS.bind(
                            Messages.expectedFKeyAttrs,
                            attributeProfileObjects.size(),
                            primaryKeyAttributeCount
                            )));
          }
          else
          {
            // Each selected entry must equal an attribute of the foreign type node. If the foreign
            // type is not selected, getForeignTypeNode is null, the candidate list is empty, and
            // any non-empty selection gives invalidForeignKeyAttributes.
            ComplexTypeCDMProfileNode typeB;
            List<? extends AttributeCDMProfileNode> foreignAttributes;

            typeB = ((RelationshipCDMProfileNode)object).getForeignTypeNode();
            foreignAttributes = typeB != null ? typeB.getAttributes() : Collections.emptyList();

            if (!attributeProfileObjects.stream()
                                        .allMatch((o) -> foreignAttributes.contains(o)))
            {
              status.add(DTRTUtil.createErrorStatus(Messages.invalidForeignKeyAttributes));
            }
          }
        }
      }

      // Builds the display text from attribute ids in list order, skipping null entries. Two
      // entries with ids 'x' and 'y' give '(x,y)'; a list whose entries are all null gives '()'.
      // An empty list gives NOT_SET, and null or any value that is not a list gives an empty
      // string.
      private String toLabel(final Object value)
      {
        if (value instanceof List<?>)
        {
          @SuppressWarnings("unchecked")
          final List<AttributeCDMProfileNode> attributeProfileObjects =
            (List<AttributeCDMProfileNode>)value;

          if ((attributeProfileObjects != null) && !attributeProfileObjects.isEmpty())
          {
            final StringBuilder builder = new StringBuilder();

            builder.append('(');

            for (AttributeCDMProfileNode attributeProfileObject : attributeProfileObjects)
            {
              if (attributeProfileObject != null)
              {
                builder.append(attributeProfileObject.getId());
                builder.append(',');
              }
            }

            // Remove , (there is none when every entry was null)
            if (builder.charAt(builder.length() - 1) == ',')
              builder.deleteCharAt(builder.length() - 1);
            builder.append(')');

            return builder.toString();
          }
          else
          {
            return RelationshipCDMProfileNode.NOT_SET;
          }
        }
        else
        {
          return "";
        }
      }
    };
  /**
   * Text property for the foreign side, shown with the foreign-side label and tooltip messages.
   */
  public static final IObjectProperty          PROPERTY_FOREIGN_SIDE_LABEL  =
    new CDMProfileStringObjectProperty<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject>(
                    RelationshipCDMProfileNode.class,
                    CDMProfileObjectPropertyType.RELATIONSHIP_FOREIGN_SIDE_LABEL,
                    Messages.relationshipLabelForeignSide)
    {
      /*
       * PUBLIC METHODS
       */
      @Override
      public String getLabelforWidget()
      {
        return Messages.relationshipLabelForeignSideLabel;
      }

      @Override
      protected String getToolTipText()
      {
        return Messages.relationshipLabelForeignSideTooltip;
      }
    };
  /*
   * DERIVED / COMPUTED PROPERTIES
   */
  public static final IObjectProperty          PROPERTY_CARDINALITY         =
    new BaseObjectProperty<RelationshipCDMProfileNode>(Messages.cardinality)
    {
      /*
       * CONSTRUCTOR(S)
       */
      {
        // Cardinality is computed rather than stored, so a set of PROPERTY_REVERSED only needs to
        // flag it stale for that relationship so that it is read again.
        final IObjectPropertyListener listener =
          new ObjectPropertyAdapter()
                          {
                            @Override
                            public void handleSet(final IOEPEExecutableContext context,
                                                  final IObject object,
                                                  final IObjectProperty property,
                                                  final Object oldValue,
                                                  final Object newValue)
                            {
                              if (property == RelationshipCDMProfileNode.PROPERTY_REVERSED)
                              {
                                notifyStale(object);
                              }
                            }

                          };

        PROPERTY_REVERSED.addListener(listener);
      }

      /*
       * PUBLIC METHODS
       */
      @Override
      public Class<?> getType()
      {
        return Cardinality.class;
      }

      @Override
      public String getLabelforWidget()
      {
        return Messages.cardinalityLabel;
      }

      @Override
      public Class<RelationshipCDMProfileNode> getObjectType()
      {
        return RelationshipCDMProfileNode.class;
      }

      // Computes the value from the wrapped relationship through RelationshipUtils.getCardinality;
      // with no node it reports Cardinality.NOT_SET.
      @Override
      protected Object doGetValue(final IOEPEContext context, final RelationshipCDMProfileNode object)
      {
        final Object value;

        if (object != null)
        {
          value =
            RelationshipUtils.getCardinality(object.getDecoratedObject());
        }
        else
        {
          value = Cardinality.NOT_SET;
        }

        return value;
      }

      // Setting does nothing: the value is always computed, and this property is excluded from
      // getSettableObjectProperties.
      @Override
      protected void doSetValue(final IContextCommand command, final RelationshipCDMProfileNode object,
                                final Object value)
        throws Exception
      {
      }

      @Override
      protected boolean isCacheValues()
      {
        return false;
      }
    };
  /**
   * Read-only node of the primary type, resolved through getPrimaryTypeNode on every read; setting
   * throws UnsupportedOperationException.
   */
  public static final IObjectProperty          PROPERTY_PRIMARY_TYPE        =
    new BaseObjectProperty<RelationshipCDMProfileNode>(Messages.primaryType)
    {
      /*
       * CONSTRUCTOR(S)
       */
      {
        // A set of PROPERTY_REVERSED flags the resolved primary type node stale for that
        // relationship.
        final IObjectPropertyListener listener =
          new ObjectPropertyAdapter()
                          {
                            @Override
                            public void handleSet(final IOEPEExecutableContext context,
                                                  final IObject object,
                                                  final IObjectProperty property,
                                                  final Object oldValue,
                                                  final Object newValue)
                            {
                              if (property == RelationshipCDMProfileNode.PROPERTY_REVERSED)
                              {
                                notifyStale(object);
                              }
                            }

                          };

        PROPERTY_REVERSED.addListener(listener);
      }

      @Override
      public Class<?> getType()
      {
        return ComplexTypeCDMProfileNode.class;
      }

      @Override
      public String getLabelforWidget()
      {
        return Messages.primaryTypeLabel;
      }

      @Override
      public Class<RelationshipCDMProfileNode> getObjectType()
      {
        return RelationshipCDMProfileNode.class;
      }

      @Override
      public boolean isReadOnly(final IOEPEContext context, final IObject object)
      {
        return true;
      }

      @Override
      protected Object doGetValue(final IOEPEContext context, final RelationshipCDMProfileNode object)
      {
        return object.getPrimaryTypeNode();
      }

      @Override
      protected void doSetValue(final IContextCommand command, final RelationshipCDMProfileNode object,
                                final Object value)
        throws Exception
      {
        throw new UnsupportedOperationException();
      }

      @Override
      protected boolean isCacheValues()
      {
        return false;
      }

      /*
       * PROTECTED METHODS
       */
      @Override
      protected void validateCurrentValue(final MultiStatus status, final IOEPEContext context,
                                          final RelationshipCDMProfileNode object)
        throws Exception
      {
        // Adds mustBeSelectedForRelationshipParticipation, naming the type, when the profile
        // object of the primary type node is not selected.
        if (object instanceof RelationshipCDMProfileNode)
        {
          final ComplexTypeCDMProfileNode type = (ComplexTypeCDMProfileNode)doGetValue(context, object);

          if (!type.getDecoratedObject().isSelected())
          {
            status.add(DTRTUtil.createErrorStatus(
                            NLS.bind(
                                            Messages.mustBeSelectedForRelationshipParticipation,
                                            type.getDecoratedObject().getBaseObject().getName())));
          }
        }
      }
    };
  /**
   * Read-only node of the foreign type, resolved through getForeignTypeNode, so its value is null
   * whenever RelationshipUtils reports the foreign type as not selected; setting throws
   * UnsupportedOperationException.
   */
  public static final IObjectProperty          PROPERTY_FOREIGN_TYPE        =
    new BaseObjectProperty<RelationshipCDMProfileNode>(Messages.foreignType)
    {
      /*
       * CONSTRUCTOR(S)
       */
      {
        final IObjectPropertyListener listener =
          new ObjectPropertyAdapter()
                          {
                            @Override
                            public void handleSet(final IOEPEExecutableContext context,
                                                  final IObject object,
                                                  final IObjectProperty property,
                                                  final Object oldValue,
                                                  final Object newValue)
                            {
                              if (property == RelationshipCDMProfileNode.PROPERTY_REVERSED)
                              {
                                notifyStale(object);
                              }
                            }

                          };

        PROPERTY_REVERSED.addListener(listener);
      }

      /*
       * PUBLIC METHODS
       */
      @Override
      public Class<?> getType()
      {
        return ComplexTypeCDMProfileNode.class;
      }

      @Override
      public String getLabelforWidget()
      {
        return Messages.foreignTypeLabel;
      }

      @Override
      public Class<RelationshipCDMProfileNode> getObjectType()
      {
        return RelationshipCDMProfileNode.class;
      }

      @Override
      public boolean isReadOnly(final IOEPEContext context, final IObject object)
      {
        return true;
      }

      @Override
      protected Object doGetValue(final IOEPEContext context, final RelationshipCDMProfileNode object)
      {
        return object.getForeignTypeNode();
      }

      @Override
      protected void doSetValue(final IContextCommand command, final RelationshipCDMProfileNode object,
                                final Object value)
        throws Exception
      {
        throw new UnsupportedOperationException();
      }

      @Override
      protected boolean isCacheValues()
      {
        return false;
      }

      // Overridden to add no status for any value, including null.
      @Override
      protected void validateValue(final MultiStatus status, final IOEPEContext context, final IObject object,
                                   final Object value)
        throws Exception
      {
      }

    };
  /**
   * Boolean flag for the parent payload. PROPERTY_PARENT_PAYLOAD_ATTR and PROPERTY_CHILD_REQUEST
   * add listeners to it in their initializers, so it must be declared before both of them.
   */
  public static final IObjectProperty          PROPERTY_IN_PARENT_PAYLOAD   =
    new CDMProfileBooleanObjectProperty<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject>(
                    RelationshipCDMProfileNode.class,
                    CDMProfileObjectPropertyType.RELATIONSHIP_IN_PARENT_PAYLOAD, Messages.inParentPayload)
    {
      /*
       * PUBLIC METHODS
       */
      @Override
      public String getLabelforWidget()
      {
        return Messages.inParentPayloadLabel;
      }

      @Override
      protected String getToolTipText()
      {
        return Messages.inParentPayloadTooltip;
      }

      // After a set, revalidates the child request against the relationship's current child
      // retrieval request, using the command's stack as the context, because the child request's
      // validation depends on isParentInPayload.
      @Override
      protected void handleSet(final IContextCommand command, final RelationshipCDMProfileNode object,
                               final Object oldValue, final Object newValue)
      {
        RelationshipCDMProfileNode.PROPERTY_CHILD_REQUEST.validateValue(command.getCommandStack(),
                                                                        object,
                                                                        object.getDecoratedObject().getChildRetrievalRequest());
      }

    };
  /**
   * Attribute reference tied to PROPERTY_IN_PARENT_PAYLOAD: it is required only while that flag is
   * true, and its candidates come from RelationshipUtils.
   */
  public static final IObjectProperty          PROPERTY_PARENT_PAYLOAD_ATTR =
    new CDMProfileObjectReferenceProperty<RelationshipCDMProfileNode, IAttributeObject, ComplexTypeRelationshipCDMProfileObject, Attribute>(
                    RelationshipCDMProfileNode.class, IAttributeObject.class,
                    CDMProfileObjectPropertyType.RELATIONSHIP_CHILD_REQUEST_PAYLOAD_ATTR,
                    Messages.parentPayloadAttribute)
    {
      /*
       * CONSTRUCTOR(S)
       */
      {
        // Every set of PROPERTY_IN_PARENT_PAYLOAD clears this property's cached value and flags it
        // stale; no property check is made, because this listener is attached only to that flag.
        final IObjectPropertyListener listener =
          new ObjectPropertyAdapter()
                          {
                            @Override
                            public void handleSet(final IOEPEExecutableContext context,
                                                  final IObject object,
                                                  final IObjectProperty property,
                                                  final Object oldValue,
                                                  final Object newValue)
                            {
                              unsetCachedValue(object);
                              notifyStale(object);
                            }

                          };

        RelationshipCDMProfileNode.PROPERTY_IN_PARENT_PAYLOAD.addListener(listener);
      }

      /*
       * PUBLIC METHODS
       */
      @Override
      public String getLabelforWidget()
      {
        return Messages.parentPayloadAttributeLabel;
      }

      @Override
      public String getToolTipText()
      {
        return Messages.parentPayloadAttributeTooltip;
      }

      @Override
      public List<IAttributeObject> getPossibleValues(final IOEPEContext context, final IObject object)
      {
        final List<IAttributeObject> possibleValues;

        if (object instanceof RelationshipCDMProfileNode)
        {
          // Asks RelationshipUtils for the candidate attributes of the wrapped relationship and
          // maps each one to its REST object through the context, which must therefore be an
          // IRESTServiceContext or the cast throws.
          possibleValues =
            RelationshipUtils.getPossibleParentPayloadAttributes(
                            ((RelationshipCDMProfileNode)object).getDecoratedObject())
                             .stream()
                             .<IAttributeObject>map((a) -> (IAttributeObject)((IRESTServiceContext)context).findRESTObject(a))
                             .collect(Collectors.toList());
        }
        else
        {
          possibleValues = Collections.emptyList();
        }

        return possibleValues;
      }

      @Override
      public boolean isRequired(final IOEPEContext context, final IObject object)
      {
        final boolean required;

        // Required only when PROPERTY_IN_PARENT_PAYLOAD reads exactly Boolean.TRUE; a null object
        // is never required.
        if (object != null)
        {
          final Object value = RelationshipCDMProfileNode.PROPERTY_IN_PARENT_PAYLOAD.getValue(context, object);

          required = value.equals(Boolean.TRUE);
        }
        else
        {
          required = false;
        }

        return required;
      }

      @Override
      protected boolean isCacheValues()
      {
        return false;
      }

      @Override
      protected void validateValue(final MultiStatus status, final IOEPEContext context, final IObject object,
                                   final Object value)
        throws Exception
      {
        // Nothing is checked while the flag is off. With the flag on, an empty candidate list
        // gives noPossibleAttributesMessage naming the primary and foreign types; a null value
        // goes to the base validation; an IAttributeObject must equal one candidate or
        // invalidParentPayloadAttribute is added. Values of other types add no status.
        if (this.isRequired(context, object))
        {
          final List<?> possibleValues = this.getPossibleValues(context, object);

          if (possibleValues.isEmpty())
          {
            status.add(
                            DTRTUtil.createErrorStatus(
                                            NLS.bind(
                                                            Messages.noPossibleAttributesMessage,
                                                            ((RelationshipCDMProfileNode)object)
                                                                            .getDecoratedObject().getPrimaryType()
                                                                                                  .getName(),
                                                            ((RelationshipCDMProfileNode)object)
                                                                            .getDecoratedObject().getForeignType()
                                                                                                  .getName()
                                            )));
          }
          else
          {
            if (value == null)
            {
              super.validateValue(status, context, object, value);
            }
            else if (value instanceof IAttributeObject && !possibleValues.isEmpty())
            {
              final IAttributeObject attribute =
                (IAttributeObject)possibleValues.stream()
                                                .filter((a) -> a.equals(value))
                                                .findFirst()
                                                .orElse(null);

              if (attribute == null)
              {
                status.add(DTRTUtil.createErrorStatus(Messages.invalidParentPayloadAttribute));
              }
            }
          }
        }
      }
    };
  /**
   * Request for the primary type. The candidates are the GET requests that enclose a
   * representation of that type, gathered by getPossibleRepresentations.
   */
  public static final IObjectProperty          PROPERTY_PARENT_REQUEST      =
    new CDMProfileRequestObjectProperty<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject, Attribute>(
                    RelationshipCDMProfileNode.class,
                    CDMProfileObjectPropertyType.RELATIONSHIP_PARENT_REQUEST,
                    Attribute.class,
                    CDMProfileRequestObjectProperty.REQUEST_PRIORITY.GET,
                    Messages.typeAResource)
    {
      /*
       * PUBLIC METHODS
       */
      @Override
      public String getLabelforWidget()
      {
        return Messages.typeAResourceLabel;
      }

      @Override
      protected String getToolTipText()
      {
        return Messages.typeAResourceTooltip;
      }

      @Override
      public List<?> getPossibleValues(final IOEPEContext context, final IObject object)
      {
        final List<?> possibleValues;

        // Disposed nodes and other object types get an empty list; for a live relationship node
        // the context must be an IRESTServiceContext for the cast to succeed.
        if (DTRTObjectUtil.isNotDisposed(object) && (object instanceof RelationshipCDMProfileNode))
        {
          final RelationshipCDMProfileNode node = (RelationshipCDMProfileNode)object;
          final ComplexTypeRelationshipCDMProfileObject relnObject = node.getDecoratedObject();
          final ComplexType typeA = relnObject.getPrimaryType();

          possibleValues =
            RelationshipCDMProfileNode.getPossibleRepresentations((IRESTServiceContext)context,
                                                                  relnObject,
                                                                  typeA);
        }
        else
        {
          possibleValues = Collections.emptyList();
        }

        return possibleValues;
      }

      @Override
      protected void validateValue(final MultiStatus status, final IOEPEContext context, final IObject object,
                                   final Object value)
        throws Exception
      {
        // A null value adds no status here. A non-null value with no candidates gives noRequests
        // naming the primary type; otherwise the base request validation runs.
        if (object instanceof RelationshipCDMProfileNode)
        {
          if (value != null)
          {
            if (this.getPossibleValues(context, object).isEmpty())
            {
              status.add(
                              DTRTUtil.createErrorStatus(
                                              NLS.bind(
                                                              Messages.noRequests,
                                                              ((RelationshipCDMProfileNode)object)
                                                                              .getDecoratedObject().getPrimaryType()
                                                                                                    .getName())));
            }
            else
            {
              super.validateValue(status, context, object, value);
            }
          }
        }
      }

    };
  /**
   * Request for the foreign type, gathered the same way from that type's representations. Its
   * validation depends on isParentInPayload, and its listener attaches to
   * PROPERTY_IN_PARENT_PAYLOAD, which is declared above it.
   */
  public static final IObjectProperty          PROPERTY_CHILD_REQUEST       =
    new CDMProfileRequestObjectProperty<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject, Attribute>(
                    RelationshipCDMProfileNode.class,
                    CDMProfileObjectPropertyType.RELATIONSHIP_CHILD_REQUEST,
                    Attribute.class,
                    CDMProfileRequestObjectProperty.REQUEST_PRIORITY.GET,
                    Messages.typeBResource)
    {
      /*
       * CONSTRUCTOR(S)
       */
      {
        // Clears the cached request and flags it stale whenever PROPERTY_IN_PARENT_PAYLOAD is set
        // on the relationship.
        final IObjectPropertyListener listener =
          new ObjectPropertyAdapter()
                          {
                            @Override
                            public void handleSet(final IOEPEExecutableContext context,
                                                  final IObject object,
                                                  final IObjectProperty property,
                                                  final Object oldValue,
                                                  final Object newValue)
                            {
                              unsetCachedValue(object);
                              notifyStale(object);
                            }

                          };

        RelationshipCDMProfileNode.PROPERTY_IN_PARENT_PAYLOAD.addListener(listener);
      }

      /*
       * PUBLIC METHODS
       */
      @Override
      public String getLabelforWidget()
      {
        return Messages.typeBResourceLabel;
      }

      @Override
      protected String getToolTipText()
      {
        return Messages.typeBResourceTooltip;
      }

      @Override
      public List<?> getPossibleValues(final IOEPEContext context, final IObject object)
      {
        final List<?> possibleValues;

        if (DTRTObjectUtil.isNotDisposed(object) && (object instanceof RelationshipCDMProfileNode))
        {
          final RelationshipCDMProfileNode node = (RelationshipCDMProfileNode)object;
          final ComplexTypeRelationshipCDMProfileObject relnObject = node.getDecoratedObject();
          final ComplexType typeB = relnObject.getForeignType();

          possibleValues =
            RelationshipCDMProfileNode.getPossibleRepresentations((IRESTServiceContext)context,
                                                                  relnObject,
                                                                  typeB);
        }
        else
        {
          possibleValues = Collections.emptyList();
        }

        return possibleValues;
      }

      @Override
      protected void validateValue(final MultiStatus status, final IOEPEContext context, final IObject object,
                                   final Object value)
        throws Exception
      {
        // Only a non-null value is checked, and only while the parent is not in the payload: then
        // an empty candidate list gives noRequests naming the foreign type. This method adds no
        // other status and does not call the base validation.
        if (object instanceof RelationshipCDMProfileNode)
        {
          if (value != null)
          {
            if (!(((RelationshipCDMProfileNode)object).getDecoratedObject()
                            .isParentInPayload()) && this.getPossibleValues(context, object).isEmpty())
            {
              status.add(
                              DTRTUtil.createErrorStatus(
                                              NLS.bind(
                                                              Messages.noRequests,
                                                              ((RelationshipCDMProfileNode)object)
                                                                              .getDecoratedObject().getForeignType()
                                                                                                    .getName())));

            }
          }
        }
      }

    };
  /**
   * Boolean flags for the parent and child requests; the two differ only in their stored property
   * type and widget label and share one tooltip.
   */
  public static final IObjectProperty          PROPERTY_PARENT_REQUEST_DELETE_LOCAL     =
    new CDMProfileBooleanObjectProperty<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject>(
                    RelationshipCDMProfileNode.class,
                    CDMProfileObjectPropertyType.RELATIONSHIP_PARENT_REQUEST_LOCAL_DELETE,
                    Messages.deleteLocalRows)
    {
      /*
       * PUBLIC METHODS
       */
      @Override
      public String getLabelforWidget()
      {
        return Messages.deleteLocalRowsLabelReln1;
      }

      @Override
      protected String getToolTipText()
      {
        return Messages.deleteLocalRowsTooltip;
      }
    };
  public static final IObjectProperty          PROPERTY_CHILD_REQUEST_DELETE_LOCAL =
    new CDMProfileBooleanObjectProperty<RelationshipCDMProfileNode, ComplexTypeRelationshipCDMProfileObject>(
                    RelationshipCDMProfileNode.class,
                    CDMProfileObjectPropertyType.RELATIONSHIP_CHILD_REQUEST_LOCAL_DELETE,
                    Messages.deleteLocalRows)
    {
      /*
       * PUBLIC METHODS
       */
      @Override
      public String getLabelforWidget()
      {
        return Messages.deleteLocalRowsLabelReln2;
      }


      @Override
      protected String getToolTipText()
      {
        return Messages.deleteLocalRowsTooltip;
      }
    };
  /**
   * All sixteen property fields in one fixed, unmodifiable list. It must follow every property
   * field because it reads their values during class initialization; if it were placed earlier it
   * would hold nulls.
   */
  private static final List<? extends IObjectProperty> OBJECT_PROPERTIES                                =
    Collections.unmodifiableList(
                    Arrays.asList(RelationshipCDMProfileNode.PROPERTY_NAME,
                                  RelationshipCDMProfileNode.PROPERTY_DESCRIPTION,
                                  RelationshipCDMProfileNode.PROPERTY_PRIMARY_TYPE,
                                  RelationshipCDMProfileNode.PROPERTY_PRIMARY_SIDE_LABEL,
                                  RelationshipCDMProfileNode.PROPERTY_PKEY,
                                  RelationshipCDMProfileNode.PROPERTY_CARDINALITY,
                                  RelationshipCDMProfileNode.PROPERTY_FOREIGN_TYPE,
                                  RelationshipCDMProfileNode.PROPERTY_FOREIGN_SIDE_LABEL,
                                  RelationshipCDMProfileNode.PROPERTY_FKEY,
                                  RelationshipCDMProfileNode.PROPERTY_REVERSED,
                                  RelationshipCDMProfileNode.PROPERTY_PARENT_REQUEST,
                                  RelationshipCDMProfileNode.PROPERTY_PARENT_REQUEST_DELETE_LOCAL,
                                  RelationshipCDMProfileNode.PROPERTY_IN_PARENT_PAYLOAD,
                                  RelationshipCDMProfileNode.PROPERTY_PARENT_PAYLOAD_ATTR,
                                  RelationshipCDMProfileNode.PROPERTY_CHILD_REQUEST,
                                  RelationshipCDMProfileNode.PROPERTY_CHILD_REQUEST_DELETE_LOCAL));

  /**
   * Returns a new list on each call holding fifteen properties: every property except
   * PROPERTY_REVERSED, in the order of OBJECT_PROPERTIES.
   */
  @Override
  public List<? extends IObjectProperty> getObjectProperties()
  {
    return RelationshipCDMProfileNode.OBJECT_PROPERTIES.stream()
                                                       .filter((p) -> (p != RelationshipCDMProfileNode.PROPERTY_REVERSED))
                                                       .collect(Collectors.toList());
  }

  /**
   * Finds the representations of the given type under the profile root through APIUtil, walks each
   * one up to its enclosing Request, keeps only GET requests and maps them to REST objects through
   * the context. A null result from APIUtil gives an empty list. A representation with no
   * enclosing Request is skipped, and a request enclosing several matching representations is
   * added once per representation.
   */
  static List<?> getPossibleRepresentations(final IRESTServiceContext context,
                                            final ComplexTypeRelationshipCDMProfileObject relnObject,
                                            final ComplexType complexType)
  {
    final List<?> possibleValues;
    final List<Representation> representations =
      APIUtil.findRepresentations(relnObject.getProfile().getRoot(),
                                  complexType);

    if (representations != null)
    {
      final List<IRequestObject> list = new ArrayList<>(representations.size());

      for (Representation representation : representations)
      {
        final Request request = RelationshipCDMProfileNode.getParentRequest(representation);

        if ((request != null) && (request.getMethod() == HTTPMethod.GET))
        {
          final IRequestObject requestObject = (IRequestObject)context.findRESTObject(request);

          list.add(requestObject);
        }
      }

      possibleValues = list;
    }
    else
    {
      possibleValues = Collections.emptyList();
    }

    return possibleValues;
  }

  /**
   * Walks eContainer links upward until it meets a Request or runs out of containers. A Request
   * passed in is returned as is; an object two levels below a Request returns it after two steps;
   * a chain with no Request, or a null argument, returns null.
   */
  private static Request getParentRequest(final EObject eObject)
  {
    return ((eObject == null) ?
            null :
            ((eObject instanceof Request) ?
             (Request)eObject :
             RelationshipCDMProfileNode.getParentRequest(eObject.eContainer())));
  }

  /**
   * Thirteen properties: all except the three computed ones, PRIMARY_TYPE, CARDINALITY and
   * FOREIGN_TYPE, whose setters do nothing or throw. PROPERTY_REVERSED stays settable even though
   * getObjectProperties hides it.
   */
  @Override
  public List<? extends IObjectProperty> getSettableObjectProperties()
  {
    return RelationshipCDMProfileNode.OBJECT_PROPERTIES.stream()
                                                       .filter((p) -> (p != RelationshipCDMProfileNode.PROPERTY_PRIMARY_TYPE) &&
                                                                      (p != RelationshipCDMProfileNode.PROPERTY_CARDINALITY) &&
                                                                      (p != RelationshipCDMProfileNode.PROPERTY_FOREIGN_TYPE))
                                                       .collect(Collectors.toList());
  }

  /**
   * Label, description and icon shared by every relationship node. Being static, it is set during
   * class initialization, before any constructor can read it.
   */
  private static final BaseDescriptor TYPE_DESCRIPTOR =
    new BasicDescriptor(Messages.relationshipProfileNodeLabel,
                        Messages.relationshipProfileNodeDescription,
                        CDMProfileBundleIcon.RELATIONSHIP_ICON);

  /*
   * CONSTRUCTOR(S)
   */
  public RelationshipCDMProfileNode(final CDMProfileManagerImpl manager,
                                    final DomainCDMProfileNode parent,
                                    final ComplexTypeRelationshipCDMProfileObject decoratedObject)
  {
    // Attaches the node to the domain's relationships folder rather than directly to the domain
    // node.
    super(manager, parent.getRelationshipsFolder(), decoratedObject, RelationshipCDMProfileNode.TYPE_DESCRIPTOR);
  }

  public RelationshipCDMProfileNode(final ComplexTypeCDMProfileNode complexTypeProfileNode,
                                    final ComplexTypeRelationshipCDMProfileObject reln)
  {
    // Derives the manager and the folder from a complex type node; that node's parent must be a
    // DomainCDMProfileNode or the cast throws ClassCastException.
    super(complexTypeProfileNode.getManager(),
          ((DomainCDMProfileNode)complexTypeProfileNode.getParent()).getRelationshipsFolder(),
          reln,
          RelationshipCDMProfileNode.TYPE_DESCRIPTOR);
  }

  /*
   * PUBLIC METHODS
   */
  @Override
  protected String getNodeId(final ComplexTypeRelationshipCDMProfileObject decoratedObject)
  {
    // Ignores its argument and reads this node's own wrapped object. A disposed node falls back to
    // the base class label; calling this class's doGetLabel instead would recurse without end,
    // since doGetLabel calls back into this method.
    final String id;

    if (this.isDisposed())
    {
      id = super.doGetLabel();
    }
    else
    {
      id = this.getDecoratedObject().getRelationshipName();
    }

    return id;
  }

  @Override
  protected String doGetLabel()
  {
    // The label is the relationship name, which is what the uniqueness check of PROPERTY_NAME
    // compares sibling names against.
    return this.getNodeId(this.getDecoratedObject());
  }

  /**
   * Resolves the node of the primary type through CDMProfileUtils in this node's profile on each
   * call; PROPERTY_PRIMARY_TYPE and the primary key candidates both read it.
   */
  public ComplexTypeCDMProfileNode getPrimaryTypeNode()
  {
    return CDMProfileUtils.findCDMProfileNode(this.getProfile(),
                                              ComplexTypeCDMProfileNode.class,
                                              this.getDecoratedObject()
                                                  .getPrimaryType());
  }

  /**
   * Same lookup for the foreign type, done only when RelationshipUtils reports that type as
   * selected in this relationship; otherwise null. The foreign key candidates, its validation and
   * PROPERTY_FOREIGN_TYPE all handle that null.
   */
  public ComplexTypeCDMProfileNode getForeignTypeNode()
  {
    final ComplexTypeCDMProfileNode node;

    if (RelationshipUtils.isSelectedType(this.getDecoratedObject(),
                                         this.getDecoratedObject()
                                             .getForeignType()))
    {
      node =
        CDMProfileUtils.findCDMProfileNode(this.getProfile(),
                                           ComplexTypeCDMProfileNode.class,
                                           this.getDecoratedObject()
                                               .getForeignType());
    }
    else
    {
      node = null;
    }

    return node;
  }

  /**
   * True when the type is, by identity, the base object of the primary end node or of the foreign
   * end node. A null type gives false, and the foreign end counts only while it is selected, since
   * getForeignTypeNode returns null otherwise.
   */
  public boolean hasComplexTypeEnd(final ComplexType type)
  {
    if (type != null)
    {
      final ComplexTypeCDMProfileNode primaryTypeNode = this.getPrimaryTypeNode();

      if ((primaryTypeNode != null) &&
          (primaryTypeNode.getDecoratedObject() != null) &&
          (primaryTypeNode.getDecoratedObject().getBaseObject() != null) &&
          (primaryTypeNode.getDecoratedObject().getBaseObject() == type))
      {
        return true;
      }

      final ComplexTypeCDMProfileNode foreignTypeNode = this.getForeignTypeNode();

      if ((foreignTypeNode != null) &&
          (foreignTypeNode.getDecoratedObject() != null) &&
          (foreignTypeNode.getDecoratedObject().getBaseObject() != null) &&
          (foreignTypeNode.getDecoratedObject().getBaseObject() == type))
      {
        return true;
      }
    }

    return false;
  }

  /*
   * PUBLIC METHODS
   */
  @Override
  public List<? extends IRESTObjectChild> getChildren()
  {
    // Relationship nodes are leaves: this returns an empty list on every call.
    return Collections.<IRESTObjectChild>emptyList();
  }

  @Override
  protected String computeNotEncodedURISegment()
  {
    // Joins the name of the base object's type, cast to ComplexType, a dot and the base object's
    // own name; for a base object named 'lines' whose type is named 'Order' this gives
    // 'Order.lines'. A disposed node yields null.
    final String segment;

    if (!this.isDisposed())
    {
      segment =
        new StringBuilder().append(((ComplexType)this.getDecoratedObject().getBaseObject()
                        .getType()).getName())
                           .append('.')
                           .append(this.getDecoratedObject().getBaseObject()
                                       .getName())
                           .toString();
    }
    else
    {
      segment = null;
    }

    return segment;
  }
}
