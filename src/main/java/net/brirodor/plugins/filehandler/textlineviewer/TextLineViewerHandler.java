/*
 * Adapts the text line viewer to the file handler framework: buildUserInterface creates the
 * viewer, setFileIntoControls loads a file into it, and close stops its auto-refresh timer.
 */
package net.brirodor.plugins.filehandler.textlineviewer;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;
import net.brirodor.util.Logger;

public final class TextLineViewerHandler
  extends FileHandlerBase {

  // === STATIC ===============================================================

  private static final Logger LOG = Logger.getLogger(TextLineViewerHandler.class);

  // === CLASS ===============================================================

  private TextLineViewer viewer;

  public TextLineViewerHandler() {
    super(true);
  }

  @Override
  public boolean needsScrollPane() {
    // The viewer already wraps its lines in its own scroll pane with a line-number header, so no
    // outer one is needed.
    return false;
  }

  @Override
  protected Component buildUserInterface() {
    viewer = new TextLineViewer();
    return viewer;
  }

  @Override
  public Component getInitialFocusComponent() {
    // Null until buildUserInterface has created the viewer, which the other methods rely on having
    // run first.
    return viewer == null ? null : viewer.getInitialFocusComponent();
  }

  @Override
  protected void setFileIntoControls(final File file, final FileType type)
    throws FileHandlerNotSupportedException {
    try {
      viewer.setFile(file);
    } catch (IOException e) {
      LOG.warn("error loading file into controls: " + e, e);
      // A file that cannot be read is reported as unsupported, keeping the original cause.
      throw new FileHandlerNotSupportedException(e);
    }
  }

  @Override
  public void close() {
    viewer.close();
  }

}
