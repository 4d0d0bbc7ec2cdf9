/*
 * OutputStream that discards every byte written to it.
 */
package io.line;

import java.io.OutputStream;

final class NullOutputStream extends OutputStream {
    @Override
    public final void write(int b) {
        // Eat all writes
    }
}
