package app.probe;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A read-only RandomAccessFile whose reads are served from a buffer refilled from the file.
 * RandomAccessFile's readShort, readInt and readLong go through read(), so they are buffered too.
 */
public class BufferedRandomAccessFile extends RandomAccessFile {
    public final byte[] buffer = new byte[8192];
    // File offset of buffer[0], the count of valid bytes in the buffer, and the next one to read.
    public long bufferStart;
    public int bufferLength;
    public int position;

    public BufferedRandomAccessFile(File file) throws IOException {
        super(file, "r");
    }

    @Override
    public int read() throws IOException {
        if (position == bufferLength && !fill()) {
            return -1;
        }
        return buffer[position++] & 0xFF;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int done = 0;
        while (done < len && (position < bufferLength || fill())) {
            int n = Math.min(len - done, bufferLength - position);
            System.arraycopy(buffer, position, b, off + done, n);
            position += n;
            done += n;
        }
        return done == 0 && len > 0 ? -1 : done;
    }

    @Override
    public long getFilePointer() {
        return bufferStart + position;
    }

    @Override
    public void seek(long pos) throws IOException {
        if (pos >= bufferStart && pos <= bufferStart + bufferLength) {
            position = (int) (pos - bufferStart);
        } else {
            bufferStart = pos;
            bufferLength = 0;
            position = 0;
        }
    }

    // Reads the bytes that follow the buffer into it; false at the end of the file.
    private boolean fill() throws IOException {
        bufferStart += bufferLength;
        bufferLength = 0;
        position = 0;
        super.seek(bufferStart);
        int n = super.read(buffer, 0, buffer.length);
        if (n > 0) {
            bufferLength = n;
        }
        return n > 0;
    }
}
