package example;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;
import net.brirodor.plugins.filehandler.textlineviewer.TextLineViewerHandler;

/**
 * Example that does the host application's part: opens the file named on the command line in the
 * text line viewer, in a window with the host's status bar.
 */
public final class TextLineViewerExample {

  public static void main(final String[] args) {
    final File file = new File(args[0]);
    SwingUtilities.invokeLater(new Runnable() {

      @Override
      public void run() {
        final TextLineViewerHandler handler = new TextLineViewerHandler();
        final Component ui = handler.getUserInterface();
        final JFrame frame = new JFrame(file.getPath());
        frame.add(handler.needsScrollPane() ? new JScrollPane(ui) : ui, BorderLayout.CENTER);
        frame.add(DesktopApplication.getDesktopInstance().getStatusBar(), BorderLayout.SOUTH);
        try {
          handler.setFile(file, new FileType());
        } catch (FileHandlerNotSupportedException e) {
          System.err.println("cannot show " + file + ": " + e.getCause());
          System.exit(1);
        }
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {

          @Override
          public void windowClosed(final WindowEvent event) {
            handler.close();
          }

        });
        frame.setSize(800, 600);
        frame.setVisible(true);
        handler.getInitialFocusComponent().requestFocusInWindow();
      }

    });
  }

}
