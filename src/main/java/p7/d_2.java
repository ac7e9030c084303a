/*
 * Declares a write-side interface that combines okio Sink with WritableByteChannel. Its
 * value-taking methods return d_2 itself so calls can be chained, while g0 takes a Source and
 * returns a long.
 */
package p7;

import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;
import okio.Source;

public interface d_2 extends Sink, WritableByteChannel {
    Buffer b();

    d_2 j0(String string);

    d_2 Z(ByteString value);

    d_2 R(byte[] source);

    d_2 d(byte[] source, int offset, int byteCount);

    long g0(Source source);

    d_2 C(int value);

    d_2 l0(long value);

    d_2 n(long value);

    d_2 L(int value);

    d_2 u(int value);

    @Override
    void flush();

    d_2 V();
}
