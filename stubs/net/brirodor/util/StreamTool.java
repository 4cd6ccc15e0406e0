package net.brirodor.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's library class: picks a reader's encoding from a Unicode byte order
 * mark.
 */
public final class StreamTool
{
    // Constructors

    private StreamTool()
    {
    }

    // Methods

    /**
     * Returns a reader for the encoding of a UTF-8, UTF-16BE or UTF-16LE byte order mark, else for
     * the platform default; the stream, which must support mark and reset, is left just past the
     * mark, or at its start when there is none.
     */
    public static Reader autoDetectEncodingFromUnicodeByteOrderMark(InputStream pIn)
        throws IOException
    {
        byte[] head = new byte[3];
        int nCount = 0;
        int nRead;

        pIn.mark(head.length);

        while ((nCount < head.length) && ((nRead = pIn.read(head, nCount, head.length - nCount)) > 0))
        {
            nCount += nRead;
        }

        pIn.reset();

        // Bytes past the end of a short stream stay 0, which matches no mark.
        int b0 = head[0] & 0xFF;
        int b1 = head[1] & 0xFF;
        int b2 = head[2] & 0xFF;
        Charset charset = Charset.defaultCharset();
        int nBomLength = 0;

        if ((b0 == 0xEF) && (b1 == 0xBB) && (b2 == 0xBF))
        {
            charset = StandardCharsets.UTF_8;
            nBomLength = 3;
        }
        else if ((b0 == 0xFE) && (b1 == 0xFF))
        {
            charset = StandardCharsets.UTF_16BE;
            nBomLength = 2;
        }
        else if ((b0 == 0xFF) && (b1 == 0xFE))
        {
            charset = StandardCharsets.UTF_16LE;
            nBomLength = 2;
        }

        for (int i = 0; i < nBomLength; i++)
        {
            pIn.read();
        }

        return new InputStreamReader(pIn, charset);
    }
}
