/*
 * Shows a Java element by its element name, with its workbench image, and with the comment from
 * its project's description as tooltip. The domain editor uses it to display the generation target
 * project.
 */
package oracle.eclipse.tools.rest.cdm.ide.profile.editor;

import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.IDisposable;
import oracle.eclipse.tools.adf.dtrt.util.ImageManager;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaElement;

/**
 * The descriptor used to display a java project element.
 */
public class JavaProjectDescriptor extends BaseDescriptor implements IDisposable {

    /**
     * The java element.
     */
    private IJavaElement javaElement;

    /**
     * Creates a new descriptor.
     *
     * @param javaElement The java element.
     */
    public JavaProjectDescriptor(IJavaElement javaElement) {
        this.javaElement = javaElement;

    }

    @Override
    public void dispose() {
        javaElement = null;

    }

    @Override
    public String getLabel() {
        // javaElement is null after dispose, so no getter may be called once the descriptor is
        // disposed.
        return javaElement.getElementName();
    }

    @Override
    public String getToolTipText() {
        try {
            // Reading the project description can throw CoreException, for example for a closed
            // project. In that case the base descriptor's tooltip is used.
            return javaElement.getJavaProject().getProject().getDescription().getComment();
        } catch (CoreException e) {
          return super.getToolTipText();
        }
    }

    @Override
    public ImageManager.IImageData getImageData() {
       return ImageManager.getInstance().getWorkbenchImageData(javaElement);
    }
}
