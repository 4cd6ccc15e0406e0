/*
 * Checks TextFileModel by writing bytes to a temporary file, reading it with a full refresh and
 * comparing the rows the model lists. The tests cover line breaks, tab expansion, splitting of
 * long lines, the byte order mark, refreshing after the file shrinks, and the error row for an
 * unknown encoding. Each test makes its own file through the TemporaryFolder rule, so no test
 * depends on another.
 */
package net.brirodor.plugins.filehandler.textlineviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The model's rules that viewing, refreshing and re-decoding rest on.
 */
public class TextFileModelTest
{
    @Rule
    public final TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Every model is read once with refresh(true) before its rows are checked; the shrink test
     * instead calls refresh(false) on a model it has already read.
     */
    private TextFileModel load(byte[] pContents)
        throws IOException
    {
        File file = mFolder.newFile();
        Files.write(file.toPath(), pContents);
        TextFileModel model = new TextFileModel(file);
        model.refresh(true);
        return model;
    }

    private static byte[] bytes(String pText)
    {
        // ISO-8859-1 maps each char below 256 to one byte, so the file holds exactly the
        // characters written, for example a tab as a single byte.
        return pText.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void assertRows(TextFileModel pModel, String... pRows)
    {
        // The count is checked first, so a missing or extra row fails here and not later inside
        // getElementAt.
        assertEquals(pRows.length, pModel.getSize());

        for (int i = 0; i < pRows.length; i++)
        {
            assertEquals(pRows[i], pModel.getElementAt(i));
        }
    }

    @Test
    public void crlfAndCrBreaksEndLines()
        throws IOException
    {
        assertRows(load(bytes("a\r\nbc\r\nd")), "a", "bc", "d");
        // A CRLF at the very end closes the last line and adds no empty row after it.
        assertRows(load(bytes("a\r\nbc\r\n")), "a", "bc");
        assertRows(load(bytes("a\rbc\rd")), "a", "bc", "d");
    }

    @Test
    public void tabsExpandToEightColumnStops()
        throws IOException
    {
        // Tab stops fall every eight columns: "abc" is followed by five spaces up to column 8, and
        // a tab after exactly eight characters jumps a full eight, to column 16.
        assertRows(load(bytes("\tx\nabc\tx\n12345678\tx\n")), "        x", "abc     x", "12345678        x");
    }

    @Test
    public void longLinesAreSplitAfterTenThousandBytes()
        throws IOException
    {
        char[] line = new char[25000];
        Arrays.fill(line, 'x');
        TextFileModel model = load(bytes(new String(line) + "\n"));

        // The 25000 bytes are split as 10000 + 10000 + 5000, giving three rows, and the widest of
        // them is 10000.
        assertEquals(3, model.getSize());
        assertEquals(10000, model.getElementAt(1).length());
        assertEquals(5000, model.getElementAt(2).length());
        assertEquals(10000, model.getMaxLineLength());
    }

    @Test
    public void byteOrderMarkIsSkippedAndKeepsItsEncoding()
        throws IOException
    {
        // The three bytes put in front are the UTF-8 byte order mark; each é is two bytes in
        // UTF-8.
        byte[] text = "\u00e9t\u00e9\n".getBytes(StandardCharsets.UTF_8);
        byte[] contents = new byte[3 + text.length];
        contents[0] = (byte)0xEF;
        contents[1] = (byte)0xBB;
        contents[2] = (byte)0xBF;
        System.arraycopy(text, 0, contents, 3, text.length);
        TextFileModel model = load(contents);

        assertRows(model, "\u00e9t\u00e9");

        // After the mark has chosen UTF-8, asking for ISO-8859-1 still gives "été". Decoding these
        // bytes as ISO-8859-1 would show two characters for each é.
        model.setEncoding("ISO-8859-1");
        model.refresh(true);
        assertRows(model, "\u00e9t\u00e9");
    }

    @Test
    public void refreshDropsTheLinesOfAShrunkFile()
        throws IOException
    {
        File file = mFolder.newFile();
        Files.write(file.toPath(), bytes("a\nb\nc\n"));
        TextFileModel model = new TextFileModel(file);
        model.refresh(true);

        // The file now has one line where the model had three, so the refresh must drop rows 1 and
        // 2.
        Files.write(file.toPath(), bytes("a\n"));
        model.refresh(false);
        assertRows(model, "a");
    }

    @Test
    public void anUnknownEncodingShowsAnErrorLine()
        throws IOException
    {
        TextFileModel model = load(bytes("a\n"));
        // Java does not know this encoding name, so the read fails and the failure is shown as a
        // row starting with ERROR:.
        model.setEncoding("no-such-encoding");
        model.refresh(true);

        String last = model.getElementAt(model.getSize() - 1);
        assertTrue(last, last.startsWith("ERROR: java.io.UnsupportedEncodingException"));

        // Asking again for the line that failed fails again, and adds no second error line.
        model.getElementAt(0);
        assertEquals(2, model.getSize());
    }
}
