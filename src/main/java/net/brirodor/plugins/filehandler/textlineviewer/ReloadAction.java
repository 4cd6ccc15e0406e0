/*
 * Calls refresh on the viewer with true, requesting the full reload that RefreshAction does not
 * ask for; the event itself is not used.
 */
package net.brirodor.plugins.filehandler.textlineviewer;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

public final class ReloadAction
    extends DesktopAction
{
    // Constants

    private static final long serialVersionUID = 2174021068064122065L;

    // Instance Fields

    private final TextLineViewer mViewer;

    // Constructors

    public ReloadAction(TextLineViewer pViewer)
    {
        super(false);
        
        mViewer = pViewer;
    }

    // Methods

    @Override
    protected void performAction(ActionEvent pEvent)
    {
        mViewer.refresh(true);
    }
}
