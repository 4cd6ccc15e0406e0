/*
 * Serves a text file to a Swing list, one line per row. It scans the bytes for line breaks to
 * record each line's offset, index and length, and decodes text only for a bounded set of lines
 * kept in a cache. refresh rescans from the last known line that still fits the file, checks known
 * lines again, and fires removed, changed and added events. getElementAt decodes on demand by
 * scanning from a missed line. Both paths go through readLines, share the line list, cache,
 * encoding and break bytes under one mutex, and fire events while holding it.
 */
package net.brirodor.plugins.filehandler.textlineviewer;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import net.brirodor.util.ArgumentTool;
import net.brirodor.util.FileStateImpl;
import net.brirodor.util.Logger;
import net.brirodor.util.PositionInputStream;
import net.brirodor.util.RandomAccessFileInputStream;
import net.brirodor.util.StreamTool;
import net.brirodor.util.StringTool;

public final class TextFileModel
    extends AbstractListModel<String>
{
    
    // Constants

    private static final Logger LOG  = Logger.getLogger(TextFileModel.class);
    private static final long serialVersionUID = -7385390823560179020L;
    /**
     * A run of this many bytes without a break ends a row, so a longer line is split across
     * several rows of at most 10000 bytes each.
     */
    private static final long MAX_LINE_BYTES = 10000;
    /**
     * Number of decoded lines the cache keeps; rows evicted from it are decoded again when next
     * requested.
     */
    private static final int CACHE_SIZE = 5000;
    /**
     * After this many lines in one readLines pass, text is no longer decoded, and a pass over
     * already known lines stops.
     */
    private static final int REFRESH_LINE_LIMIT = 500;

    // Instance Fields

    private final Object mMutex = new Object();
    private final FileStateImpl           mFileState;
    /**
     * Starts at -1, which no file length equals, so the first refresh always scans.
     */
    private       long                    mnLastSeenFileSize;
    /**
     * Null until it is set or detected; detectEncoding only works while it is null, and every line
     * is decoded with it.
     */
    private       String                  mEncoding;
    /**
     * Length of the byte order mark found by detectEncoding. It is skipped when reading from the
     * start, and while it is non-zero setEncoding ignores new values.
     */
    private       int                     mnBomLength;
    /**
     * First end-of-line byte met in the file, -1 until one is seen; this byte ends a line. Only a
     * reload that discards lines resets it.
     */
    private       int                     mnEOLByte1 = -1;
    /**
     * A different break byte seen later, -1 until then. It is skipped as part of a break instead
     * of ending a line, so "\r\n" and "\n\r" each count as one break.
     */
    private       int                     mnEOLByte2 = -1;
    /**
     * Entry i has line index i, and entries follow file order. Lines are appended by readLines and
     * removed only from the end or all at once.
     */
    private final ArrayList<TextFileLineInfo> mLineInfos = new ArrayList<TextFileLineInfo>();
    /**
     * Longest line in bytes; -1 marks it stale so that getMaxLineLength rescans the list. It
     * starts at 0 and grows as lines are read.
     */
    private       int                     mnMaxLineLength;
    /**
     * Decoded text per line info, limited to CACHE_SIZE entries.
     */
    private final TextCache               mTextCache = new TextCache(CACHE_SIZE);

    // Constructors

    public TextFileModel(File pFile)
    {
        mFileState = new FileStateImpl(ArgumentTool.nonNullArgument(pFile, "pFile"));
        mnLastSeenFileSize = -1;
    }

    // Accessor Methods

    public final String getEncoding()
    {
        return mEncoding;
    }

    /**
     * A file with a byte order mark keeps its detected encoding; otherwise the new value is stored
     * and applies to lines decoded from then on.
     */
    public final void setEncoding(String pEncoding)
    {
        if (mnBomLength == 0)
        {
            mEncoding = ArgumentTool.nonEmptyWhenTrimmedOrNull(pEncoding);
        }
    }

    /**
     * Recomputed only after something set the value to -1: a reload, a detected change or a read
     * error. Otherwise readLines keeps it current as lines arrive.
     */
    public final int getMaxLineLength()
    {
        synchronized (mMutex)
        {
            if (mnMaxLineLength < 0)
            {
                mnMaxLineLength = 0;

                for (TextFileLineInfo info : mLineInfos)
                {
                    mnMaxLineLength = Math.max(mnMaxLineLength, info.getLineLength());
                }
                
                if (LOG.isDebugEnabled())
                {
                    LOG.debug("max line length: " + mnMaxLineLength);
                }
            }
        
            return mnMaxLineLength;
        }
    }

    // ListModel Methods

    public final int getSize()
    {
        synchronized (mMutex)
        {
            return mLineInfos.size();
        }
    }

    /**
     * Decodes lazily. On a cache miss, readLines scans from this line, which also fills in the
     * following lines until the refresh limit or until two already cached lines are met.
     */
    public final String getElementAt(int pnIndex)
    {
        synchronized (mMutex)
        {
            // An index past the known lines yields null instead of reaching the list.
            if (pnIndex >= mLineInfos.size())
            {
                return null;
            }

            TextFileLineInfo info = mLineInfos.get(pnIndex);
            TextFileLine line = mTextCache.get(info);

            if (line == null)
            {
                readLines(info);
                // Still null if the rescan found this line changed and replaced its info, or if
                // reading failed before it.
                line = mTextCache.get(info);
            }
    
            if (LOG.isDebugEnabled())
            {
                LOG.debug("element at " + pnIndex + ": " + line);
            }

            return (line == null) ? null : line.getText();
        }
    }

    /**
     * With pbReload false, the file is scanned only when its size changed or its state is not
     * marked up to date, and known lines that still fit are checked again from the last of them.
     * With true, all lines, the cache and the break bytes are first discarded and the whole file
     * is scanned.
     */
    public final void refresh(boolean pbReload)
    {
        synchronized (mMutex)
        {
            if (LOG.isInfoEnabled())
            {
                LOG.info("========================");
                LOG.info((pbReload ? "reload" : "refresh") + "ing file contents");
            }

            if (pbReload)
            {
                int nFrom = 0;
                int nTo   = mLineInfos.size() - 1;
                
                if (nTo >= 0)
                {
                    // The encoding is not reset here, so a value stored by setEncoding applies to
                    // every line read after the reload.
                    mTextCache.clear();
                    mLineInfos.clear();
                    mnEOLByte1      = -1;
                    mnEOLByte2      = -1;
                    mnMaxLineLength = -1;

                    fireIntervalRemoved(this, nFrom, nTo);
                    
                    if (LOG.isInfoEnabled())
                    {
                        LOG.info("- discarded elements [" + (nFrom + 1) + ".." + (nTo + 1) + "]");
                    }
                }
            }
    
            // File length in bytes; known lines are checked against it below.
            long nCurrentFileSize = mFileState.getFile().length();
    
            if (pbReload || !mFileState.isUpToDate() || (mnLastSeenFileSize != nCurrentFileSize))
            {
                TextFileLineInfo lastValidInfo = null;
           
                if (mLineInfos.size() > 0)
                {
                    int nOldMaxIndex = mLineInfos.size() - 1;
    
                    lastValidInfo = mLineInfos.get(nOldMaxIndex);
    
                    // drop trailing lines that no longer fit into the file
                    while (lastValidInfo != null)
                    {
                        // A line fits when it starts before the end and its break would also fit.
                        // With a file size of 100, a line at 90 of length 9 stays (end 100), while
                        // one of length 10 is dropped (end 101), so an unterminated last line is
                        // read again from its start.
                        if ((lastValidInfo.getStartOffset()   < nCurrentFileSize) &&
                            (lastValidInfo.getEndOfLineOffset() <= nCurrentFileSize))
                        {
                            break;
                        }
                
                        if (mLineInfos.size() > 0)
                        {
                            mLineInfos.remove(mLineInfos.size() - 1);
                        }
                
                        lastValidInfo = 
                            (mLineInfos.size() > 0) 
                                ? mLineInfos.get(mLineInfos.size() - 1) 
                                : null;
                    }
            
                    int nNewMaxIndex = mLineInfos.size() - 1;

                    if (nNewMaxIndex < nOldMaxIndex)
                    {
                        // Only the rows actually removed are reported, from the new size up to the
                        // old last index.
                        fireIntervalRemoved(this, mLineInfos.size(), nOldMaxIndex);
    
                        if (LOG.isInfoEnabled())
                        {
                            LOG.info("- file shrank: dropped elements [" + (mLineInfos.size() + 1) + ".." + (nOldMaxIndex + 1) + "]");
                        }
                    }
                }
               
                // Resumes at the last line kept, which is read again and compared, or at the start
                // when no line is left, so a growing file costs only a read of its tail.
                readLines(lastValidInfo);
                
                mnLastSeenFileSize = nCurrentFileSize;
                mFileState.markAsUpToDate();
            }
            else if (LOG.isInfoEnabled())
            {
                LOG.info("- file is up-to-date");
            }
        }
    }

    // Private Methods

    private void detectEncoding()
        throws IOException
    {
        // Does nothing once an encoding is known. The file pointer left after detection is taken
        // as the byte order mark's length, so 0 means none was found.
        if (mEncoding == null)
        {
            RandomAccessFileInputStream inputStream = new RandomAccessFileInputStream(mFileState.getFile());
            
            try
            {
                InputStreamReader reader = (InputStreamReader)StreamTool.autoDetectEncodingFromUnicodeByteOrderMark(inputStream);
                mEncoding   = reader.getEncoding();
                mnBomLength = (int)inputStream.getFilePointer();
                
                if (LOG.isInfoEnabled())
                {
                    LOG.info("- using encoding " + mEncoding + " (BOM: " + mnBomLength + " bytes)");
                }
            }
            finally
            {
                inputStream.close();
            }
        }
    }

    /**
     * Scans from the given known line, or from the start after any byte order mark when it is
     * null, recording line infos and caching decoded text. Known lines met on the way are compared
     * with the new scan; the first mismatch drops that line and all lines after it, and the scan
     * continues by appending new lines. Both callers hold mMutex.
     */
    private void readLines(TextFileLineInfo pFromLineInfo)
    {
        if (LOG.isInfoEnabled())
        {
            LOG.info("reading lines starting at " + ((pFromLineInfo == null) ? "the beginning of the file" : "line " + pFromLineInfo));
        }
            
        int nFirstAddIndex     = -1;
        int nFirstChangedIndex = -1;
        int nLastChangedIndex  = -1;
        // -1 stands for reading from the start; otherwise the scan seeks to the given line's start
        // offset.
        long nLastStartOffset = (pFromLineInfo == null) ? -1 : pFromLineInfo.getStartOffset();
        long nStartOffset      = Math.max(0, nLastStartOffset);
        // A scan from the start gives new lines the next free index; a rescan restarts at the
        // given line's own index.
        int  nLineIndex       = (pFromLineInfo == null) ? mLineInfos.size() : pFromLineInfo.getLineIndex();
        
        try
        {
            detectEncoding();
            
            RandomAccessFileInputStream inputStream = new RandomAccessFileInputStream(mFileState.getFile());
        
            try
            {
                if (nLastStartOffset >= 0)
                {
                    if (LOG.isDebugEnabled())
                    {
                        LOG.debug("- seeking to offset " + nLastStartOffset);
                    }
            
                    inputStream.seek(nLastStartOffset);
                }
                else if (mnBomLength > 0)
                {
                    if (LOG.isDebugEnabled())
                    {
                        LOG.debug("- skipping BOM of length " + mnBomLength);
                    }
            
                    inputStream.seek(mnBomLength);
                }
            
                // After the seek, this is the exact offset of the first byte read, past any
                // skipped byte order mark.
                nStartOffset = inputStream.getFilePointer();
            
                TextFileLineInfo info     = pFromLineInfo;
                // True while the scan walks over lines that are already known, where reaching the
                // refresh limit ends the pass. It turns false when a change is found or the known
                // lines run out.
                boolean          bCut     = (pFromLineInfo != null);
                // Counts lines whose info was already a cache key when they were decoded again.
                int              nInCache = 0;
                int              nRead    = 0;
            
                long nInitialOffset = nStartOffset;
                // The 64 KiB buffer reads ahead of the file pointer, so offsets come from the
                // wrapper's position count added to the offset where the scan began.
                PositionInputStream pis = new PositionInputStream(new BufferedInputStream(inputStream, 65536));
    
                try
                {
                    ByteArrayOutputStream out = new ByteArrayOutputStream(256);
                    int nLineLength = 0;
                    
                    // One byte is always read ahead: nByte is the byte being handled, and the next
                    // byte is read before the end-of-line checks, which examine it.
                    int nByte = pis.read();
                    int nLastByte = -1;
                    
                    do
                    {
                        boolean bLine = false;
                        
                        // At the end of the file no byte is added. An empty file still yields one
                        // empty line, because nByte and nLastByte are both negative in the check
                        // below.
                        if (nByte < 0)
                        {
                            // nothing to do
                        }
                        else if ((nByte != '\r') && (nByte != '\n'))
                        {
                            ++nLineLength;
                            
                            if (out != null)
                            {
                                out.write(nByte);
                            }
                            
                            // Forces a row break; the next row starts at the byte read ahead.
                            if (nLineLength >= MAX_LINE_BYTES)
                            {
                                bLine = true;
                            }
                        }
                        else
                        {
                            // the first end-of-line byte seen ends a line; a second,
                            // different one is skipped as part of the line break
                            if (mnEOLByte1 < 0)
                            {
                                mnEOLByte1 = nByte;
                            }
                            else if ((mnEOLByte2 < 0) && (mnEOLByte1 != nByte))
                            {
                                mnEOLByte2 = nByte;
                            }
            
                            if (nByte == mnEOLByte1)
                            {
                                bLine = true;
                            }
                            else if (nByte == mnEOLByte2)
                            {
                                // The skipped byte belongs to no line, so the next line's start
                                // moves past it.
                                ++nStartOffset;
                            }
                        }
            
                        if (nByte >= 0)
                        {
                            nLastByte = nByte;
                            nByte = pis.read();
                        }
            
                        // The end of the file ends a line, unless the file ends with the skipped
                        // second byte of a two-byte break. With "\r" as the first break byte, a
                        // line is also ended when "\n" follows, so a line is never cut before the
                        // pair is complete.
                        if (((nByte < 0) && ((nLastByte < 0) || (nLastByte != mnEOLByte2))) ||
                            ((mnEOLByte1 == '\r') && (nByte == '\n')))
                        {
                            bLine = true;
                        }
            
                        if (bLine)
                        {
                            // Any difference in start, index or length between the scanned line
                            // and the known one counts as a change. Text edits of the same length
                            // pass this check and are reported as changed rows further down.
                            if ((info != null) && ((info.getStartOffset()   != nStartOffset)  ||
                                                   (info.getLineIndex() != nLineIndex) ||
                                                   (info.getLineLength() != nLineLength)))
                            {
                                if (LOG.isInfoEnabled())
                                {
                                    LOG.info("- detected change in line " + info);
                                    
                                    if (info.getStartOffset() != nStartOffset)
                                    {
                                        LOG.info("  start offset: old = " + info.getStartOffset() + " , new = " + nStartOffset);
                                    }
                                    
                                    if (info.getLineIndex() != nLineIndex)
                                    {
                                        LOG.info("  line index:   old = " + info.getLineIndex() + " , new = " + nLineIndex);
                                    }
                                    
                                    if (info.getLineLength() != nLineLength)
                                    {
                                        LOG.info("  line length:  old = " + info.getLineLength() + " , new = " + nLineLength);
                                    }
                                }
            
                                // Everything from the changed line to the end is discarded, from
                                // the end backwards and with its cached text, so the list again
                                // holds exactly the lines before the current index.
                                int nFirst = info.getLineIndex();
                                int nLast  = mLineInfos.size() - 1;
                                
                                while (mLineInfos.size() > nFirst)
                                {
                                    int nVictim = mLineInfos.size() - 1;
                                    TextFileLineInfo victim = mLineInfos.get(nVictim);
                                    mTextCache.remove(victim);
                                    mLineInfos.remove(nVictim);
                                }
            
                                fireIntervalRemoved(this, nFirst, nLast);
                                
                                if (LOG.isInfoEnabled())
                                {
                                    LOG.info("  dropped elements [" + (nFirst + 1) + ".." + (nLast + 1) + "]");
                                }
            
                                // The rest of the scan appends fresh lines, the maximum must be
                                // recomputed, and the refresh limit no longer ends the pass.
                                info = null;
                                mnMaxLineLength = -1;
            
                                bCut = false;
                            }
            
                            // Only a valid maximum is extended; a stale -1 stays so that
                            // getMaxLineLength rescans.
                            if (mnMaxLineLength >= 0)
                            {
                                mnMaxLineLength = Math.max(mnMaxLineLength, nLineLength);
                            }
            
                            TextFileLine textLine = null;
                            int nNextLineIndex = nLineIndex + 1;
                            TextFileLineInfo lineInfo;
                            
                            // Because the list holds exactly the lines before this one, the new
                            // info lands at its own index.
                            if (info == null)
                            {
                                lineInfo = new TextFileLineInfo(nStartOffset, nLineIndex, nLineLength);
                                mLineInfos.add(lineInfo);
                                
                                if (nFirstAddIndex < 0)
                                {
                                    nFirstAddIndex = nLineIndex;
                                }
                                
                                if (LOG.isDebugEnabled())
                                {
                                    LOG.debug("- line " + nNextLineIndex + ", start " + nStartOffset + ", length " + nLineLength + " bytes");
                                }
                            }
                            else
                            {
                                lineInfo = info;

                                // The known info for the next index becomes the one to compare
                                // against when the following line ends.
                                if (mLineInfos.size() > nNextLineIndex)
                                {
                                    info = mLineInfos.get(nNextLineIndex);
                                }
                                else
                                {
                                    // Past the last known line, the pass reads on to the end.
                                    info = null;
                                    bCut = false;
                                }
                            }
                            
                            nLineIndex = nNextLineIndex;
            
                            // Text is decoded only below the refresh limit; after it, only offsets
                            // and lengths are recorded.
                            if (out != null)
                            {
                                byte[] lineBytes = out.toByteArray();
                                out.reset();
                                
                                // An unsupported encoding name raises an
                                // UnsupportedEncodingException, an IOException, which is handled
                                // below like a read failure.
                                String text = new String(lineBytes, mEncoding);
                                text = expandTabs(text);
            
                                textLine = new TextFileLine(lineInfo, text);
                                // True when a known line is being read again and its text was
                                // still cached.
                                boolean bUpdate = mTextCache.containsKey(lineInfo);
            
                                if (LOG.isDebugEnabled())
                                {
                                    LOG.debug("- " + (bUpdate ? "updated" : "cached") + " line " + textLine);
                                }
            
                                mTextCache.put(lineInfo, textLine);
            
                                // Lines read again before the first added line are collected as
                                // changed rows for fireContentsChanged.
                                if (nFirstAddIndex < 0)
                                {
                                    nLastChangedIndex = lineInfo.getLineIndex();
            
                                    if (nFirstChangedIndex < 0)
                                    {
                                        nFirstChangedIndex = nLastChangedIndex;
                                    }
                                }
                                
                                if ((bUpdate) && (++nInCache >= 2))
                                {
                                    LOG.info("- stopping to refresh lines after reaching 2 cached lines");
                                    break;
                                }
                            }
            
                            // At 500 lines, text stops being decoded. A pass still over known
                            // lines ends here, while a pass reading new lines goes on, recording
                            // offsets to the end of the file.
                            if (++nRead >= REFRESH_LINE_LIMIT)
                            {
                                if (out != null)
                                {
                                    out = null;
                                    LOG.info("- ignoring further line contents after reaching refresh-line-limit");
                                }
            
                                if (bCut)
                                {
                                    LOG.info("- stopping to refresh lines after reaching refresh-line-limit");
                                    break;
                                }
                            }
            
                            nLineLength = 0;
                            // Position minus one is the offset of the byte read ahead, where the
                            // next line begins. In "ab\r\ncd" the first line starts at 0 with
                            // length 2; the next start is 3, and the skipped "\n" moves it to 4.
                            nStartOffset = (nInitialOffset + pis.getPosition() - 1);
                        }
                    }
                    while (nByte >= 0);
                }
                finally
                {
                    pis.close();
                }
            }
            finally
            {
                inputStream.close();
            }
        }
        catch (IOException ex)
        {
            LOG.warn("cannot read lines: " + ex, ex);
            // Forces a full recompute of the maximum on the next request, which then includes the
            // error line.
            mnMaxLineLength = -1;
            
            // A read failure shows up as an extra line with the error text instead of an empty
            // view, reported as added and as long as its text, so the view sizes a row to show it;
            // a failure repeated on the next read adds no further line.
            String errorText = "ERROR: " + ex.toString();
            int nLast = mLineInfos.size() - 1;
            TextFileLine lastLine = (nLast < 0) ? null : mTextCache.get(mLineInfos.get(nLast));
            
            if ((lastLine == null) || !errorText.equals(lastLine.getText()))
            {
                // The error row takes the next index and the offset the scan had reached, so entry
                // i still has index i.
                TextFileLineInfo errorInfo = new TextFileLineInfo(nStartOffset, mLineInfos.size(), errorText.length());
                mLineInfos.add(errorInfo);
                mTextCache.put(errorInfo, new TextFileLine(errorInfo, errorText));
                
                if (nFirstAddIndex < 0)
                {
                    nFirstAddIndex = errorInfo.getLineIndex();
                }
            }
        }
        
        int nLastIndex = mLineInfos.size() - 1;
        
        // Changed rows are reported when nothing was added, or when they lie before the first added
        // row.
        if ((nLastChangedIndex >= 0) && ((nFirstAddIndex < 0) || (nFirstChangedIndex < nFirstAddIndex)))
        {
            int nToUpdateIndex;
            
            if (nFirstAddIndex < 0)
            {
                nToUpdateIndex = nLastChangedIndex;
            }
            else
            {
                // Changed rows are recorded only before the first add, and every one of them lies
                // below it, so this yields nLastChangedIndex.
                nToUpdateIndex = Math.min(nFirstAddIndex + 1, nLastChangedIndex);
            }

            if (LOG.isInfoEnabled())
            {
                LOG.info("- updated lines [" + (nFirstChangedIndex + 1) + ".." + (nToUpdateIndex + 1) + "] of [1.." + (nLastIndex + 1) + "]");
                LOG.debug("max line length: " + mnMaxLineLength);
            }
    
            fireContentsChanged(this, nFirstChangedIndex, nToUpdateIndex);
        }
        
        if (nFirstAddIndex >= 0)
        {
            if (LOG.isInfoEnabled())
            {
                LOG.info("- added lines [" + (nFirstAddIndex + 1) + ".." + (nLastIndex + 1) + "] of [1.." + (nLastIndex + 1) + "]");
                LOG.debug("max line length: " + mnMaxLineLength);
            }

            // Added rows run from the first new index to the current end, including any error row.
            fireIntervalAdded(this, nFirstAddIndex, nLastIndex);
        }
    }

    // replaces each tab with spaces up to the next multiple of 8 columns

    private String expandTabs(String pText)
    {
        if (pText == null)
        {
            return pText;
        }

        int nLength = pText.length();

        if (nLength == 0)
        {
            return pText;
        }

        StringBuilder builder = new StringBuilder(nLength);
        
        final int nTabSize = 8;

        int nStartIndex = 0;
        int nTab = pText.indexOf('\t');

        while ((nTab >= 0) && (nStartIndex < nLength))
        {
            if (nTab > nStartIndex)
            {
                builder.append(pText.substring(nStartIndex, nTab));
            }
        
            // Pads to the next multiple of 8 in the output: "ab\tc" gets 6 spaces so that c sits
            // at column 8, and a tab at column 8 gets a full 8.
            int nSpaces = nTabSize - (builder.length() % nTabSize);
            StringTool.repeat(builder, ' ', nSpaces);
    
            nStartIndex = nTab + 1;
            nTab = pText.indexOf('\t', nStartIndex);
        }

        if (nStartIndex < nLength)
        {
            builder.append(pText.substring(nStartIndex));
        }

        return builder.toString();
    }

    final ListCellRenderer<String> createCellRenderer()
    {
        // The renderer this returns draws cells without a border.
        return new CellRenderer();
    }

    // Nested Classes

    private static final class CellRenderer
        implements ListCellRenderer<String>
    {
        // Instance Fields

        private final DefaultListCellRenderer delegate = new DefaultListCellRenderer();

        // ListCellRenderer Methods

        public final Component getListCellRendererComponent
            (
            JList<? extends String> pList,
            String pValue,
            int pnIndex,
            boolean pbSelected,
            boolean pbHasFocus
            )
        {
            Component result =
                delegate
                    .getListCellRendererComponent
                        (pList, pValue, pnIndex, pbSelected, pbHasFocus);

            // DefaultListCellRenderer returns itself and sets a focus or empty border on each
            // call, so clearing the border afterwards removes it from every cell.
            delegate.setBorder(null);
            return result;
        }
    }  // End class CellRenderer
}
