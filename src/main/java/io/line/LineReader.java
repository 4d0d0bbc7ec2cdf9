/*
 * Reads lines ending in LF or CRLF from a stream through an 8192-byte buffer, and accepts only
 * Encodings.SUPPORTED_CHARSET. Bytes from pos up to end are buffered but not yet read. readLine
 * scans them for LF, and a line longer than the buffered bytes is gathered in a LineBuffer across
 * refills. readLine and close both synchronize on the input stream, and close drops the buffer so
 * later reads throw.
 */
package io.line;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

final class LineReader implements Closeable {
	//输入流
    private final InputStream in;

    //编码
    final Charset charset;

    //本地缓存
    private byte[] buf;

    /**
     * Index of the next unread byte in buf.
     */
    private int pos;

    /**
     * One past the last valid byte in buf, or -1 once the stream ended while a line was being
     * gathered across reads.
     */
    private int end;

    public LineReader(InputStream in, Charset charset) {
        this(in, charset, (byte) 0);
    }

    private LineReader(InputStream in, Charset charset, byte b) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (!charset.equals(Encodings.SUPPORTED_CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.in = in;
        this.charset = charset;
        this.buf = new byte[8192];
    }

    @Override
	public final void close() throws IOException {
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }

    //读取一行
    public final String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            // An empty buffer is refilled first, and the first call always refills because pos and
            // end start at 0; at end of stream fill throws EOFException to the caller and end is
            // left unchanged.
            if (pos >= end) {
                fill();
            }

            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    // A CR just before the LF is dropped only when it lies after pos; a CR left
                    // over from an earlier read is stripped by LineBuffer instead.
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Starts with room for the leftover bytes plus 80 more.
            LineBuffer out = new LineBuffer(this, end - pos + 80);
            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case fill throws EOFException or IOException.
                end = -1;
                fill();

                // Try to find LF in the recently filled buffer.
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        // Skips an empty write when the LF is the first byte of the new chunk.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    //是否已经全部读取
    public final boolean isEof() {
        // True only when the stream ended while readLine was gathering a line across reads; an EOF
        // met at the start of readLine does not set it.
        return end == -1;
    }

    private void fill() throws IOException {
        // Always refills from index 0, so unread bytes must be copied out first, which readLine
        // does before each refill.
        int result = in.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }
}
