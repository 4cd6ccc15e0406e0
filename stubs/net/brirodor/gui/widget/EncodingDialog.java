package net.brirodor.gui.widget;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.Charset;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host's encoding dialog: a modal dialog with an editable list of the JDK's
 * charset names; isValid() is true only once OK closed it.
 */
public class EncodingDialog
    extends JDialog
{
    // Constants

    private static final long serialVersionUID = 1L;

    // Instance Fields

    private final JComboBox<String> mEncodings =
        new JComboBox<String>(Charset.availableCharsets().keySet().toArray(new String[0]));
    private       boolean mbConfirmed;

    // Constructors

    public EncodingDialog(Component pOwner)
    {
        super(SwingUtilities.getWindowAncestor(pOwner), "Encoding", ModalityType.APPLICATION_MODAL);

        mEncodings.setEditable(true);

        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent pEvent)
            {
                mbConfirmed = true;
                dispose();
            }
        });

        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent pEvent)
            {
                dispose();
            }
        });

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);

        add(mEncodings, BorderLayout.NORTH);
        add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(pOwner);
    }

    // Methods

    public void setSelectedEncodingName(String pName)
    {
        mEncodings.setSelectedItem(pName);
    }

    public String getSelectedEncodingName()
    {
        return (String)mEncodings.getEditor().getItem();
    }

    /**
     * Here isValid reports whether OK closed the dialog. java.awt.Component's isValid, which this
     * overrides, instead reports whether the component's layout is valid.
     */
    @Override
    public boolean isValid()
    {
        return mbConfirmed;
    }
}
