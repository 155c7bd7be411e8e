/*
 * Supplies image bytes for a fixed set of icons packaged inside this plug-in bundle, with each
 * constant holding a bundle-relative path. getKey builds a lookup key from the bundle name and the
 * path. toBytes resolves that path to a URL through getURL, keeps the URL on the constant, and
 * reads the bytes from it, returning null if reading fails.
 */
package oracle.eclipse.tools.rest.cdm.ide.util;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.util.ImageManager;
import oracle.eclipse.tools.rest.cdm.ide.Activator;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public enum CDMProfileBundleIcon implements ImageManager.IImageData  {
  RELATIONSHIP_ICON("images/relationshipAttribute.png"),
  REVERSE_CARDINALITY_ICON("images/reverse.png"),
  ARROWS_IMAGE("images/arrows.png"),
  ARROWS_HORIZ_IMAGE("images/arrowsHoriz.png"),
  PERSISTED_OVR("images/version_controlled.gif");
  private static final Logger LOGGER = Logger.getLogger(CDMProfileBundleIcon.class.getName());
  private final String path;
  /**
   * Resolved lazily and reused afterwards. It stays null while the bundle or the resource can't be
   * found, so the lookup is retried on every later call.
   */
  private URL url;

  private CDMProfileBundleIcon(String path) {
    this.path = path;
  }
  
  @Override
  public String getKey() {
    // The bundle name and the path are joined with no separator between them, as in
    // "oracle.eclipse.tools.rest.cdm.ideimages/arrows.png".
    return new StringBuilder("oracle.eclipse.tools.rest.cdm.ide")
                .append(this.path).toString();
  }

  @Override
  public byte[] toBytes() {
    try {
      return DTRTUtil.read(this.getURL());
    }
    catch (IOException exception) {
      Activator.logIgnoredException(LOGGER, exception);

      return null;
    }
  }

  private URL getURL() {
    if (this.url == null) {
      this.url = getResourceURL(this.path);
    }

    return this.url;
  }

  static public URL getResourceURL(final String bundlePath)
  {
    Bundle bundle = Platform.getBundle("oracle.eclipse.tools.rest.cdm.ide");
    
    // FileLocator.find gives null when the path isn't in the bundle, so a missing image or a
    // missing bundle both end up as a null URL.
    return bundle != null? FileLocator.find(bundle, new Path(bundlePath), null) : null;
  }
}
