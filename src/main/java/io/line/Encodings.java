package io.line;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Holds only the charset constant for the journal's lines.
 */
final class Encodings {
    /**
     * The journal's charset: its lines hold only ASCII keys, words and numbers.
     */
    static final Charset SUPPORTED_CHARSET = StandardCharsets.US_ASCII;
}
