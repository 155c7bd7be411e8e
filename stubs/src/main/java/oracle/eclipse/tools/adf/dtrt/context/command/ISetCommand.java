// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package oracle.eclipse.tools.adf.dtrt.context.command;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;

/**
 * Sets a property of an object to a value, with undo support.
 */
public interface ISetCommand
    extends IContextCommand
{
    void setObject(IObject object);

    void setProperty(IObjectProperty property);

    void setValue(Object value);

    Object getValue();
}
