/*
 * Calls refresh on the viewer with false, the lighter counterpart of ReloadAction's refresh(true);
 * the event itself is not used.
 */
package net.brirodor.plugins.filehandler.textlineviewer;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

public final class RefreshAction
    extends DesktopAction
{
    // Constants

    private static final long serialVersionUID = -9211817666508484337L;

    // Instance Fields

    private final TextLineViewer mViewer;

    // Constructors

    public RefreshAction(TextLineViewer pViewer)
    {
        super(false);
        
        mViewer = pViewer;
    }

    // Methods

    @Override
    protected void performAction(ActionEvent pEvent)
    {
        mViewer.refresh(false);
    }
}
