package net.brirodor.gui.widget;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Stand-in for the host's row header: paints each list row's 1-based number level with the row,
 * following the list's model and its changes.
 */
public class LineNumberScrollPaneHeaderView
    extends JComponent
{
    // Constants

    private static final long serialVersionUID = 1L;
    private static final int GAP = 4;

    // Instance Fields

    private final JList<?> mList;
    private final Listener mListener = new Listener();

    // Constructors

    public LineNumberScrollPaneHeaderView(JList<?> pList)
    {
        mList = pList;
        setFont(pList.getFont());
        mList.getModel().addListDataListener(mListener);
        mList.addPropertyChangeListener("model", mListener);
    }

    // Methods

    @Override
    public Dimension getPreferredSize()
    {
        FontMetrics metrics = getFontMetrics(getFont());
        String widest = String.valueOf(Math.max(1, mList.getModel().getSize()));

        return new Dimension(metrics.stringWidth(widest) + (2 * GAP), mList.getPreferredSize().height);
    }

    @Override
    protected void paintComponent(Graphics pGraphics)
    {
        Rectangle clip = pGraphics.getClipBounds();
        int nFirst = mList.locationToIndex(new Point(0, clip.y));
        int nLast  = mList.locationToIndex(new Point(0, clip.y + clip.height));
        FontMetrics metrics = pGraphics.getFontMetrics(getFont());

        pGraphics.setColor(getForeground());

        for (int i = Math.max(0, nFirst); (nFirst >= 0) && (i <= nLast); i++)
        {
            Rectangle cell = mList.getCellBounds(i, i);
            String number = String.valueOf(i + 1);
            int nBaseline = cell.y + ((cell.height + metrics.getAscent() - metrics.getDescent()) / 2);

            pGraphics.drawString(number, getWidth() - GAP - metrics.stringWidth(number), nBaseline);
        }
    }

    // Nested Classes

    /**
     * Moves to each new model of the list, and lays out and repaints the view on each change.
     */
    private final class Listener
        implements ListDataListener, PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent pEvent)
        {
            ((ListModel<?>)pEvent.getOldValue()).removeListDataListener(this);
            ((ListModel<?>)pEvent.getNewValue()).addListDataListener(this);
            contentsChanged(null);
        }

        @Override
        public void intervalAdded(ListDataEvent pEvent)
        {
            contentsChanged(pEvent);
        }

        @Override
        public void intervalRemoved(ListDataEvent pEvent)
        {
            contentsChanged(pEvent);
        }

        @Override
        public void contentsChanged(ListDataEvent pEvent)
        {
            revalidate();
            repaint();
        }
    }
}
