package net.brirodor.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JLabel;

/**
 * Plain stand-in for the host desktop application: it holds only the status bar, in which the
 * help texts of action buttons are shown.
 */
public final class DesktopApplication
{
    // Class Fields

    private static DesktopApplication sInstance;

    // Instance Fields

    private final JLabel mStatusBar = new JLabel(" ");

    // Constructors

    private DesktopApplication()
    {
    }

    public static synchronized DesktopApplication getDesktopInstance()
    {
        if (sInstance == null)
        {
            sInstance = new DesktopApplication();
        }

        return sInstance;
    }

    // Methods

    public JLabel getStatusBar()
    {
        return mStatusBar;
    }

    /**
     * Shows each action button's help text in the status bar while the mouse is over it.
     */
    public void displayHelpTextInStatusbarForActionItemsOf(Container pContainer)
    {
        for (Component component : pContainer.getComponents())
        {
            Action action = (component instanceof AbstractButton) ? ((AbstractButton)component).getAction() : null;

            if (action != null)
            {
                final Object help = action.getValue(Action.SHORT_DESCRIPTION);

                component.addMouseListener(new MouseAdapter()
                {
                    @Override
                    public void mouseEntered(MouseEvent pEvent)
                    {
                        mStatusBar.setText(String.valueOf(help));
                    }

                    @Override
                    public void mouseExited(MouseEvent pEvent)
                    {
                        mStatusBar.setText(" ");
                    }
                });
            }
        }
    }
}
