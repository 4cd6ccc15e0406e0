package net.brirodor.plugins.filehandler.textlineviewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.text.Position;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.widget.LineNumberScrollPaneHeaderView;
import net.brirodor.util.Logger;
import net.brirodor.util.StringTool;
import net.brirodor.util.lang.Message;

/**
 * View text files line by line, displaying a
 * {@link LineNumberScrollPaneHeaderView row header view} for quick line orientation.
 */
public class TextLineViewer
  extends JPanel {

  // === STATIC ================================================================

  private static final Logger LOG = Logger.getLogger(TextLineViewer.class);

  // === MEMBERS ==============================================================

  private static final long serialVersionUID = 4750237373314259779L;
  private final JScrollPane mScrollPane;
  private final JList<String> mLineList;

  /**
   * The current {@link TextFileModel model}, or <code>null</code> if no
   * model was set (yet).
   */
  private TextFileModel mTextFileModel;

  private transient Timer refreshTimer;

  // === SETUP =============================================================

  public TextLineViewer() {
    setLayout(new BorderLayout());

    mLineList = new JList<String>(new String[0]) {

      private static final long serialVersionUID = 526978172680328194L;

      // Returning -1 means no match, so typing keys never jumps the selection.
      @Override
      public int getNextMatch(final String prefix,
                              final int startingIndex,
                              final Position.Bias bias) {
        // disables the type-ahead selection of list entries
        return -1;
      }
    };
    // Monospaced so that the 'M' prototype width matches any line of the same length.
    mLineList.setFont(Font.decode("Monospaced-PLAIN-12"));
    mLineList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    mScrollPane = new JScrollPane(mLineList,
                                  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    mScrollPane.setRowHeaderView(new LineNumberScrollPaneHeaderView(mLineList));

    final ReloadAction reloadAction = new ReloadAction(this);
    final RefreshAction refreshAction = new RefreshAction(this);
    final EncodingAction encodingAction = new EncodingAction(this);

    // Ctrl+F5 reloads the file, plain F5 only refreshes the model from the file.
    reloadAction.attachToInputMapOf(mLineList,
                                    "Reload",
                                    KeyEvent.VK_F5,
                                    KeyEvent.CTRL_MASK);
    refreshAction.attachToInputMapOf(mLineList,
                                     "Refresh",
                                     KeyEvent.VK_F5,
                                     0);

    final JButton reloadButton = new JButton(reloadAction);
    final JButton refreshButton = new JButton(refreshAction);
    final JButton encodingButton = new JButton(encodingAction);

    final JToggleButton autoRefreshButton =
      new JToggleButton(new Message(TextLineViewer.class, "auto-refresh").format());
    autoRefreshButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent event) {
        if (autoRefreshButton.isSelected()) {
          // Guards against starting a second timer if the button fires selected twice.
          if (refreshTimer == null) {
            // Manual reload, refresh and encoding changes are locked out while the timer refreshes
            // every 500 ms, and re-enabled only when it is stopped.
            reloadButton.setEnabled(false);
            refreshButton.setEnabled(false);
            encodingButton.setEnabled(false);
            
            // Daemon thread, so a still-running timer does not keep the JVM alive on exit.
            refreshTimer =
              new Timer("BZ-TextLineViewer-AutoRefresh",
                        true); // daemon
            refreshTimer.scheduleAtFixedRate(new TimerTask() {
              @Override
              public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                  // The timer fires on its own thread, so the refresh is handed to the event
                  // dispatch thread before touching the list or its model.
                  @Override
                  public void run() {
                    refresh(false);
                  }
                });
              }
            }, 500L, 500L);
          }
        } else {
          // Only a running timer is cancelled, so deselecting without one leaves the buttons as
          // they are.
          if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
            
            reloadButton.setEnabled(true);
            refreshButton.setEnabled(true);
            encodingButton.setEnabled(true);
          }
        }
        
      }
      
    });

    final JToolBar bar = new JToolBar();
    bar.setFloatable(false);
    bar.setRollover(true);
    bar.add(reloadButton);
    bar.addSeparator();
    bar.add(encodingButton);
    bar.addSeparator();
    bar.add(refreshButton);
    bar.addSeparator();
    bar.add(autoRefreshButton);

    // Called after all buttons are added so each one gets its status bar help text.
    DesktopApplication.getDesktopInstance().displayHelpTextInStatusbarForActionItemsOf(bar);

    add(bar, BorderLayout.NORTH);
    add(mScrollPane, BorderLayout.CENTER);
  }

  /**
   * Returns the encoding of the current model, or <code>null</code> if no
   * model was set (yet).
   */
  public final String getEncoding() {
    return mTextFileModel != null
      ? mTextFileModel.getEncoding()
        : null;
  }

  /**
   * Ignored while no file has been set.
   */
  public final void setEncoding(final String encoding) {
    if (mTextFileModel != null) {
      mTextFileModel.setEncoding(encoding);
    }
  }

  /**
   * Sets the displayed file to the specified file.
   */
  public void setFile(File file)
    throws IOException {
    // The model is refreshed before it is installed in the list, so the list first sees it already
    // loaded.
    mTextFileModel = new TextFileModel(file);
    refresh(true);
    mLineList.setModel(mTextFileModel);
    mLineList.setCellRenderer(mTextFileModel.createCellRenderer());
    // The prototype width follows the longest line, so it is recomputed on every model change.
    mTextFileModel.addListDataListener(new ListDataListener() {

      @Override
      public final void contentsChanged(final ListDataEvent event) {
        updatePrototypeCell();
      }

      @Override
      public final void intervalAdded(final ListDataEvent event) {
        updatePrototypeCell();
      }

      @Override
      public final void intervalRemoved(final ListDataEvent event) {
        updatePrototypeCell();
      }

    });
    updatePrototypeCell();
  }

  /**
   * Updates the prototype cell value of {@link #mLineList} to a statically
   * sized, longest line matching string so that scrollbar and overall
   * performance is fine even with very large files containing lines of
   * extreme variance in length.
   */
  private void updatePrototypeCell() {
    if (mTextFileModel != null) {
      final int maxLineLength = mTextFileModel.getMaxLineLength();
      // A prototype of 'M's in a monospaced font gives every cell the same fixed width, so the
      // list does not measure each line; zero length gives an empty prototype.
      final String prototype = StringTool.repeat('M', maxLineLength);
      mLineList.setPrototypeCellValue(prototype);
      if (LOG.isDebugEnabled()) {
        LOG.debug("max line length: " + maxLineLength);
      }
    }
  }

  /**
   * Returns the component to receive the initial focus.
   */
  final Component getInitialFocusComponent() {
    return mLineList;
  }

  /**
   * Synchronously refreshes the displayed contents of the underlying file,
   * optionally auto-scrolling to the file end if the last line displayed
   * was previously the last line of the file.
   * 
   * @param reload <code>true</code> to reload the file,
   *               <code>false</code> to just refresh the list model
   *               from the underlying file's contents
   */
  public void refresh(final boolean reload) {
    if (mTextFileModel != null) {
      LOG.debug("about to refresh list model");

      /*
       * Find out whether the last line is currently displayed.
       */
      final int size = mTextFileModel.getSize();
      // Read before the model refresh, because afterwards the visible range may already reflect
      // the new contents.
      final int lastVisibleIndex = mLineList.getLastVisibleIndex();

      mTextFileModel.refresh(reload);

      /*
       * If the last line was previously displayed, force scroll to the
       * (new) end of the list.
       */
      final int newSize = mTextFileModel.getSize();
      // Auto-scroll only when the list was non-empty, grew, and its last line was visible before
      // the refresh; e.g. size 100 with last visible index 99 growing to 120 scrolls to index 119.
      if (size > 0
          && newSize > size
          && size == lastVisibleIndex + 1) {
        if (LOG.isInfoEnabled()) {
          LOG.info("seeking to end of list after refresh:");
          LOG.info("- previous last visible line: " + (lastVisibleIndex + 1));
          LOG.info("- ensuring visible line:      " + newSize);
        }
        // Deferred so the list has processed the model's size change before scrolling to the new
        // last index.
        SwingUtilities.invokeLater(new Runnable() {

          @Override
          public void run() {
            mLineList.ensureIndexIsVisible(newSize - 1);
          }

        });
      }

      LOG.debug("finished refreshing list model");
    }
  }

  /**
   * Stops auto-refresh; safe to call repeatedly, later calls do nothing.
   */
  public final void close() {
    if (refreshTimer != null) {
      LOG.info("stopping auto-refresh timer thread");
      refreshTimer.cancel();
      refreshTimer = null;
    }
  }
  
}
