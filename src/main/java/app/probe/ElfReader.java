package app.probe;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads ELF files and searches the content of their string table sections.
 */
public class ElfReader {

    public static final int SHT_STRTAB = 3;

    public RandomAccessFile file;
    public boolean is64Bit;
    // True for big-endian files, whose values are used as read; otherwise bytes are swapped.
    public boolean bigEndian;

    /**
     * Search a file for byte patterns in its string table sections.
     *
     * @param filepath file to search
     * @param patterns array of byte patterns
     * @return result of the pattern search, or -1 if nothing matched or on failure
     */
    public int searchFile(File filepath, ByteKey[] patterns) {
        // The buffered file is stored in the RandomAccessFile field so the read helpers use it,
        // and try-with-resources closes it on every exit.
        try (BufferedRandomAccessFile raf = new BufferedRandomAccessFile(filepath)) {
            file = raf;

            if (!isValidElf()) {
                return -1;
            }

            // The class byte follows the magic. A value of 2 means 64-bit, so addresses are read
            // as 8 bytes.
            is64Bit = file.read() == 2;
            // A data encoding of 2 means big-endian, which is RandomAccessFile's own byte order.
            bigEndian = file.read() == 2;

            // check version
            if (file.read() != 1) {
                return -1;
            }
            // skip OS/ABI and padding
            file.read();
            // Skips the ABI version and seven padding bytes, which ends the identity block at
            // header offset 16.
            readBytes(8);

            readShort(); // type
            readShort(); // arch
            readBytes(4); // version

            readAddr(); // entry point
            readAddr(); // phdr table pos
            long shdrTableOffset = readAddr();
            readInt(); // flags
            readShort(); // eh size
            readShort(); // phdr entry size
            readShort(); // phdr count
            readShort(); // shdr entry size
            short shtCount = readShort();
            short shStringNdx = readShort();

            file.seek(shdrTableOffset);

            // Keyed by offset, so sections are searched in file order. A repeated offset keeps the
            // last size.
            Map<Long, Long> sections = new TreeMap<>();
            // Each header is four 4-byte fields plus six addresses: 16 + 6*4 = 40 bytes in 32-bit
            // files and 16 + 6*8 = 64 in 64-bit ones. The reads must keep that layout or every
            // later entry is misread.
            for (int i = 0; i < shtCount; i++) {
                readInt(); // name
                int type = readInt(); // section type
                readAddr(); // section flags
                readAddr(); // address
                long offset = readAddr();
                long size = readAddr();
                readInt(); // link
                readInt(); // info
                readAddr(); // addr align
                readAddr(); // ents size
                // string tables other than the section name table
                if (type == SHT_STRTAB && i != shStringNdx) {
                    sections.put(offset, size);
                }
            }

            // Built once and reused for every section.
            int[][] failure = PatternMatcher.buildFailureTable(patterns);
            for (Map.Entry<Long, Long> sec : sections.entrySet()) {
                long save = file.getFilePointer();
                file.seek(sec.getKey());
                // Scans at most the section's size in bytes, starting at its offset.
                int idx = PatternMatcher.findFirstMatch(file, patterns, failure, sec.getValue());
                // The first section with a match decides the result.
                if (idx != -1) {
                    return idx;
                }
                file.seek(save);
            }
        } catch (Throwable t) {
            return -1;
        } finally {
            // This runs after every return as well, so the field never keeps the closed file.
            file = null;
        }
        return -1;
    }

    private short swapShort(short v) {
        return (short) BitMath.bitXor(v << 8, MaskOps.andMask(v >>> 8, 0xFF));
    }

    private int swapInt(int v) {
        // Masking the second half stops its sign extension from overwriting the upper 16 bits.
        return swapShort((short) (v & 0xFFFF)) << 16 | (swapShort((short) ((v >>> 16) & 0xFFFF)) & 0xFFFF);
    }

    private long swapLong(long v) {
        return ((long) swapInt((int) v) << 32) | (swapInt((int) (v >>> 32)) & 0xFFFFFFFFL);
    }

    private byte[] readBytes(int n) throws IOException {
        byte[] b = new byte[n];
        file.read(b);
        return b;
    }

    private boolean isValidElf() throws IOException {
        byte[] mag = new byte[4];
        int len = file.read(mag);
        // A file shorter than four bytes fails the length check.
        return len == 4 && mag[0] == 0x7F && mag[1] == 'E'
                && mag[2] == 'L' && mag[3] == 'F';
    }

    private short readShort() throws IOException {
        short s = file.readShort();
        return bigEndian ? s : swapShort(s);
    }

    private int readInt() throws IOException {
        int i = file.readInt();
        return bigEndian ? i : swapInt(i);
    }

    private long readAddr() throws IOException {
        // Addresses and offsets take 4 bytes in 32-bit files and 8 in 64-bit ones.
        return is64Bit ? readAddr64() : readInt() & 0xFFFFFFFFL;
    }

    private long readAddr64() throws IOException {
        long l = file.readLong();
        return bigEndian ? l : swapLong(l);
    }
}
