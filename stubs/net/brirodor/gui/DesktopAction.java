package net.brirodor.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import net.brirodor.util.Logger;
import net.brirodor.util.lang.Message;

/**
 * Stand-in for the host application's action base: its label and help text come from the keys
 * "Name" and "ShortDescription" of the action class's resource bundle, and a failure of the action
 * is reported to the user.
 */
public abstract class DesktopAction
    extends AbstractAction
{
    // Constants

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(DesktopAction.class);

    // Constructors

    /**
     * @param pbFlag taken as the host's constructors take it; the stand-in gives it no behaviour
     */
    protected DesktopAction(boolean pbFlag)
    {
        putValue(NAME, new Message(getClass(), NAME).format());
        putValue(SHORT_DESCRIPTION, new Message(getClass(), SHORT_DESCRIPTION).format());
    }

    // Methods

    protected abstract void performAction(ActionEvent pEvent)
        throws Exception;

    @Override
    public final void actionPerformed(ActionEvent pEvent)
    {
        try
        {
            performAction(pEvent);
        }
        catch (Exception ex)
        {
            LOG.warn("action failed: " + ex, ex);
            Object source = pEvent.getSource();
            JOptionPane.showMessageDialog((source instanceof Component) ? (Component)source : null,
                                          ex.toString(),
                                          (String)getValue(NAME),
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Binds the key stroke to pKey in the component's input map, and pKey to this action in its
     * action map.
     */
    public void attachToInputMapOf(JComponent pComponent, String pKey, int pnKeyCode, int pnModifiers)
    {
        pComponent.getInputMap().put(KeyStroke.getKeyStroke(pnKeyCode, pnModifiers), pKey);
        pComponent.getActionMap().put(pKey, this);
    }
}
