/*
 * Drives TextLineViewerHandler the way a host would: it builds the user interface, sets a file,
 * and then works the viewer through the list's key bindings, the toolbar buttons and the viewer's
 * public methods, checking the rows in the list's model. F5 refreshes and Ctrl+F5 reloads, and the
 * auto-refresh toggle is run together with its background thread. JUnit makes a new instance, and
 * so a new handler, for each test, and closeHandler closes it afterwards. Files are written into a
 * TemporaryFolder in ISO-8859-1, so each character is one byte.
 */
package net.brirodor.plugins.filehandler.textlineviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import net.brirodor.gui.widget.FileType;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs, through the handler and the viewer as the host joins them.
 */
public class TextLineViewerHandlerTest {

  @Rule
  public final TemporaryFolder folder = new TemporaryFolder();

  private final TextLineViewerHandler handler = new TextLineViewerHandler();
  /**
   * The handler's user interface is the viewer itself and its initial focus component is the list;
   * every test depends on these two casts holding.
   */
  private final TextLineViewer viewer = (TextLineViewer) handler.getUserInterface();
  private final JList<?> list = (JList<?>) handler.getInitialFocusComponent();

  @After
  public void closeHandler() {
    handler.close();
  }

  /**
   * Writes the text to a new file and sets it into the handler with an empty FileType, as the host
   * does once a file is chosen.
   */
  private File view(final String text) throws Exception {
    final File file = folder.newFile();
    write(file, text, false);
    handler.setFile(file, new FileType());
    return file;
  }

  private static void write(final File file, final String text, final boolean append)
    throws IOException {
    try (FileOutputStream out = new FileOutputStream(file, append)) {
      out.write(text.getBytes(StandardCharsets.ISO_8859_1));
    }
  }

  /**
   * Goes through the list's input and action maps instead of sending a key event, so the test
   * checks the binding of F5 with exactly these modifiers.
   */
  private void pressF5(final int modifiers) {
    final Object key = list.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_F5, modifiers));
    list.getActionMap().get(key).actionPerformed(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, null));
  }

  private String row(final int index) {
    return (String) list.getModel().getElementAt(index);
  }

  @Test
  public void viewShowsTheLinesWithTabsExpanded() throws Exception {
    view("first\na\tb\n");
    assertEquals(2, list.getModel().getSize());
    assertEquals("first", row(0));
    assertEquals("a       b", row(1));
  }

  @Test
  public void viewOfAMissingFileShowsAnErrorLine() throws Exception {
    handler.setFile(new File(folder.getRoot(), "missing.txt"), new FileType());
    assertEquals(1, list.getModel().getSize());
    assertTrue(row(0), row(0).startsWith("ERROR: java.io.FileNotFoundException"));
  }

  @Test
  public void refreshReadsOnPastTheRefreshLineLimit() throws Exception {
    final File file = view("line 1\nline 2\n");
    final StringBuilder appended = new StringBuilder();
    for (int i = 3; i <= 1002; i++) {
      appended.append("line ").append(i).append('\n');
    }
    write(file, appended.toString(), true);
    pressF5(0);
    assertEquals(1002, list.getModel().getSize());
    assertEquals("line 1002", row(1001));
  }

  @Test
  public void refreshReportsALastLineRewrittenInPlace() throws Exception {
    final File file = view("abc\nxyz\n");
    final List<ListDataEvent> changes = new ArrayList<ListDataEvent>();
    list.getModel().addListDataListener(new ListDataListener() {
      @Override
      public void contentsChanged(final ListDataEvent event) {
        changes.add(event);
      }

      @Override
      public void intervalAdded(final ListDataEvent event) {
      }

      @Override
      public void intervalRemoved(final ListDataEvent event) {
      }
    });
    write(file, "abc\nxyQ\n", false);
    // The rewrite keeps the file's length, so only the modification time shows the change. The
    // time is moved two seconds ahead because file systems may store times coarsely, and the
    // rewrite could otherwise keep the old value.
    file.setLastModified(file.lastModified() + 2000);
    pressF5(0);
    assertEquals(1, changes.size());
    // The change event only has to cover row 1; its range may be wider.
    assertTrue(changes.get(0).getIndex0() <= 1 && changes.get(0).getIndex1() >= 1);
    assertEquals("xyQ", row(1));
  }

  @Test
  public void reloadReadsEverythingAgain() throws Exception {
    final File file = view("abc\ndef\n");
    write(file, "XYZ\ndef\n", false);
    // Ctrl+F5 reads from the start again, so a change in row 0 shows even though the file's length
    // stays the same.
    pressF5(KeyEvent.CTRL_MASK);
    assertEquals(2, list.getModel().getSize());
    assertEquals("XYZ", row(0));

    // A file deleted since shows its error in a row of its own.
    assertTrue(file.delete());
    pressF5(KeyEvent.CTRL_MASK);
    assertTrue(row(0), row(0).startsWith("ERROR: java.io.FileNotFoundException"));
    // getCellBounds returns null for a row the list does not have; a positive height shows that
    // the error row was laid out after the reload.
    assertTrue(list.getCellBounds(0, 0).height > 0);
  }

  @Test
  public void encodingReadsTheFileAgainAndBlankGoesBackToAutoDetection() throws Exception {
    view("caf\u00e9\n");
    // What the Encoding button does once its dialog is confirmed.
    viewer.setEncoding("ISO-8859-1");
    viewer.refresh(true);
    assertEquals("caf\u00e9", row(0));

    viewer.setEncoding("  ");
    viewer.refresh(true);
    // A blank name counts as no choice, so the viewer falls back to detection. InputStreamReader
    // without a charset uses the platform default, which gives the expected name.
    final String platform = new InputStreamReader(System.in).getEncoding();
    assertEquals(platform, viewer.getEncoding());
  }

  @Test
  public void autoRefreshDisablesTheButtonsRefreshesAndStopsOnClose() throws Exception {
    final File file = view("one\n");
    // The toolbar is the viewer's first child; the loop takes the last JToggleButton in it as the
    // auto-refresh toggle.
    final Container bar = (Container) viewer.getComponent(0);
    JToggleButton toggle = null;
    for (final Component c : bar.getComponents()) {
      if (c instanceof JToggleButton) {
        toggle = (JToggleButton) c;
      }
    }

    toggle.doClick(0);
    assertButtonsEnabled(bar, false);
    write(file, "two\n", true);
    final ListModel<?> model = list.getModel();
    // Polls up to 40 times, 100 ms apart (about four seconds). Each pass flushes the event queue
    // with an empty invokeAndWait, so updates posted by the refresh thread reach the model before
    // the size is read.
    for (int i = 0; i < 40 && model.getSize() < 2; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(new Runnable() {
        @Override
        public void run() {
        }
      });
    }
    assertEquals(2, model.getSize());

    toggle.doClick(0);
    assertButtonsEnabled(bar, true);

    // Auto-refresh is switched on again before close to check that close stops a running thread.
    // That thread, found by its name, must end within two seconds.
    toggle.doClick(0);
    handler.close();
    for (final Thread thread : Thread.getAllStackTraces().keySet()) {
      if (thread.getName().equals("BZ-TextLineViewer-AutoRefresh")) {
        thread.join(2000);
        assertFalse(thread.isAlive());
      }
    }
  }

  /**
   * Expects exactly three JButtons, each enabled or disabled as given; the toggle is a
   * JToggleButton, not a JButton, so it is not counted.
   */
  private static void assertButtonsEnabled(final Container bar, final boolean enabled) {
    int buttons = 0;
    for (final Component c : bar.getComponents()) {
      if (c instanceof JButton) {
        assertEquals(((AbstractButton) c).getText(), enabled, c.isEnabled());
        buttons++;
      }
    }
    assertEquals(3, buttons);
  }

  @Test
  public void versionPrintsTheVersionInformation() {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final PrintStream original = System.out;
    // System.out is swapped for a buffer while VersionInfo prints, and the finally block restores
    // it even if main throws, so later tests do not write into the buffer.
    System.setOut(new PrintStream(out, true));
    try {
      VersionInfo.main(new String[0]);
    } finally {
      System.setOut(original);
    }
    final String printed = out.toString();
    assertTrue(printed, printed.contains("0.19.784"));
    assertTrue(printed, printed.contains("net.brirodor.plugins.filehandler.textlineviewer"));
  }

}
