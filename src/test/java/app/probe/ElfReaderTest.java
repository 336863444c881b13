/*
 * Writes small ELF files byte by byte, in 32- and 64-bit form and both byte orders, and checks
 * that ElfReader.searchFile gives the PATTERNS index of a key found in a string-table section. It
 * gives -1 when no key occurs, when the key sits only in the section-name table chosen by the
 * header's string index, when the file is no ELF, when the version byte is wrong, and when the
 * file does not exist.
 */
package app.probe;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ElfReaderTest {
    private static final int STRTAB = 3;
    private static final int PROGBITS = 1;
    private static final ByteKey[] PATTERNS = {key("alpha"), key("beta"), key("gamma")};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findsThePatternInTheStringTableOfBothLayouts() throws IOException {
        // With shStringIndex 1, section 1 holds the names, so "beta" in section 0 is the only key
        // in a searchable string table, giving index 1.
        File little64 = elf(true, false, 1, 1, new int[] {STRTAB, STRTAB}, "x\0beta\0", ".strtab\0.shstrtab\0");
        File big32 = elf(false, true, 1, 0, new int[] {STRTAB, STRTAB}, ".shstrtab\0", "\0gamma\0");

        assertEquals(1, new ElfReader().searchFile(little64, PATTERNS));
        assertEquals(2, new ElfReader().searchFile(big32, PATTERNS));
    }

    @Test
    public void givesMinusOneWhenNothingMatchesOrTheFileIsNoElf() throws IOException {
        int[] types = {STRTAB, STRTAB};
        // Both sections are string tables, but "alpha" sits only in section 1, the section-name
        // table, so nothing is found.
        File onlyInNames = elf(true, false, 1, 1, types, "nothing\0", ".strtab\0alpha\0");
        // Each text is a prefix of a key with no full key present, so partial matches must not
        // count.
        File noMatch = elf(false, true, 1, 1, types, "alp\0bet\0gam\0", ".shstrtab\0");
        File notElf = folder.newFile();
        Files.write(notElf.toPath(), "just some text, alpha".getBytes(StandardCharsets.US_ASCII));
        // The third identification byte is 2 here instead of 1, and that alone makes the file
        // rejected.
        File wrongVersion = elf(true, false, 2, 1, types, "alpha\0", ".shstrtab\0");

        assertEquals(-1, new ElfReader().searchFile(onlyInNames, PATTERNS));
        assertEquals(-1, new ElfReader().searchFile(noMatch, PATTERNS));
        assertEquals(-1, new ElfReader().searchFile(notElf, PATTERNS));
        assertEquals(-1, new ElfReader().searchFile(wrongVersion, PATTERNS));
        assertEquals(-1, new ElfReader().searchFile(new File(folder.getRoot(), "absent"), PATTERNS));
    }

    @Test
    public void theStringTableFirstInTheFileDecidesAndOtherSectionsAreSkipped() throws IOException {
        // Sections are laid out in reverse header order: "beta" stands first in the file, and the
        // large PROGBITS section, holding "alpha", pushes the string tables past the read buffer.
        String code = "alpha" + "\0".repeat(20000);
        // Reverse layout puts ".shstrtab" first, then 20005 bytes of code, then "beta", then
        // "gamma"; "beta" comes first in the file, so the answer is 1 and not gamma's 2.
        File file = elf(true, false, 1, 3, new int[] {STRTAB, STRTAB, PROGBITS, STRTAB},
                "gamma\0", "beta\0", code, ".shstrtab\0");

        assertEquals(1, new ElfReader().searchFile(file, PATTERNS));
    }

    private static ByteKey key(String text) {
        return new ByteKey(text.getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Writes an ELF file with one section per content, of the given types; the section data is laid
     * out in reverse of the header order, and the section header table comes last.
     */
    private File elf(boolean is64, boolean bigEndian, int version, int shStringIndex, int[] types,
            String... contents) throws IOException {
        int headerSize = is64 ? 64 : 52;
        int entrySize = is64 ? 64 : 40;
        int dataSize = 0;
        for (String content : contents) {
            dataSize += content.length();
        }
        // Sized exactly: the header, then all section data, then one header entry per section.
        // Every content is ASCII, so its char count equals its byte count.
        ByteBuffer b = ByteBuffer.allocate(headerSize + dataSize + contents.length * entrySize)
                .order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Identification bytes: the magic, then the class (2 for 64-bit, 1 for 32-bit), the byte
        // order (2 for big, 1 for little) and the version.
        b.put(new byte[] {0x7F, 'E', 'L', 'F', (byte) (is64 ? 2 : 1), (byte) (bigEndian ? 2 : 1), (byte) version});
        // Skips the rest of the 16-byte identification block, which stays zero.
        b.position(16);
        b.putShort((short) 2).putShort((short) 62).putInt(1);
        putAddr(b, is64, 0); // entry
        putAddr(b, is64, 0); // program headers
        // Section data starts right after the header, so the table follows it. In the little64
        // case the data is 7 + 18 = 25 bytes, putting the table at 64 + 25 = 89.
        putAddr(b, is64, headerSize + dataSize); // section headers
        // Flags, header size, zero program header size and count, then section entry size, section
        // count and the index of the section-name table.
        b.putInt(0).putShort((short) headerSize).putShort((short) 0).putShort((short) 0)
                .putShort((short) entrySize).putShort((short) contents.length).putShort((short) shStringIndex);
        long[] offsets = new long[contents.length];
        // Going backwards stores the last section first; offsets keeps each section's real
        // position for its header entry.
        for (int i = contents.length - 1; i >= 0; i--) {
            offsets[i] = b.position();
            b.put(contents[i].getBytes(StandardCharsets.US_ASCII));
        }
        for (int i = 0; i < contents.length; i++) {
            // A zero name offset, then the type that decides whether a section counts as a string
            // table.
            b.putInt(0).putInt(types[i]);
            putAddr(b, is64, 0); // flags
            putAddr(b, is64, 0); // address
            putAddr(b, is64, offsets[i]);
            putAddr(b, is64, contents[i].length());
            // Link and info stay 32-bit in both layouts, which keeps the entries at 64 and 40
            // bytes.
            b.putInt(0).putInt(0);
            putAddr(b, is64, 1); // alignment
            putAddr(b, is64, 0); // entry size
        }
        File file = folder.newFile();
        Files.write(file.toPath(), b.array());
        return file;
    }

    private static void putAddr(ByteBuffer b, boolean is64, long value) {
        if (is64) {
            b.putLong(value);
        } else {
            b.putInt((int) value);
        }
    }
}
