/*
 * Holds this plugin's version details in one shared instance; running the class as a program
 * passes its arguments to the inherited doMain.
 */
package net.brirodor.plugins.filehandler.textlineviewer;

import net.brirodor.util.VersionInfoBase;

/**
 * Version information for this plugin.
 */
public final class VersionInfo
  extends VersionInfoBase {

  public static final VersionInfo INSTANCE = new VersionInfo();

  public static void main(final String[] args) {
    INSTANCE.doMain(args);
  }

  private VersionInfo() {
    super("Alex Sample (private), Switzerland",
          "0.19.784",
          "alpha");
  }

}
