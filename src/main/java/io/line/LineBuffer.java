/*
 * Byte buffer for a line that spans several reads in LineReader, decoded with the reader's
 * charset.
 */
package io.line;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

final class LineBuffer extends ByteArrayOutputStream {
	//保存LineReader的对象，是为了后面好获取这里面一些数据
    private LineReader reader;

    LineBuffer(LineReader reader, int initialCapacity) {
        super(initialCapacity);
        this.reader = reader;
    }

    @Override
	public final String toString() {
        // Drops one trailing CR left from a CRLF that was split across reads; for example, bytes
        // 'a', 'b', '\r' with count 3 decode as "ab".
        int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
        try {
            return new String(buf, 0, length, reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e); // Since we control the charset this will never happen.
        }
    }
}
