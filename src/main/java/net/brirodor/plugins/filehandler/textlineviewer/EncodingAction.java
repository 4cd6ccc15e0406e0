/*
 * Lets the user choose a character encoding for a TextLineViewer. A dialog opens with the viewer's
 * current encoding preselected, and a confirmed choice is applied and followed by refresh(true),
 * the call ReloadAction makes.
 */
package net.brirodor.plugins.filehandler.textlineviewer;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;
import net.brirodor.gui.widget.EncodingDialog;

public final class EncodingAction
    extends DesktopAction
{
    // Constants

    private static final long serialVersionUID = -3593742113429830706L;

    // Instance Fields

    private final TextLineViewer mViewer;

    // Constructors

    public EncodingAction(TextLineViewer pViewer)
    {
        super(true);
        
        mViewer = pViewer;
    }

    // Methods

    @Override
    protected void performAction(ActionEvent pEvent)
        throws Exception
    {
        EncodingDialog dialog = new EncodingDialog(mViewer);
        dialog.setSelectedEncodingName(mViewer.getEncoding());
        dialog.setVisible(true);
        
        // A dialog that does not report itself valid leaves the viewer's encoding and contents as
        // they were.
        if (dialog.isValid())
        {
            mViewer.setEncoding(dialog.getSelectedEncodingName());
            mViewer.refresh(true);
        }
    }
}
