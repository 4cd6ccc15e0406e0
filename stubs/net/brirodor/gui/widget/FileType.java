package net.brirodor.gui.widget;

/**
 * Stand-in for the host's file type: the type the host found for a file. It has no members.
 */
public final class FileType
{
}
