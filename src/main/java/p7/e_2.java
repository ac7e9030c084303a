/*
 * Declares a read-side interface that combines okio Source with ReadableByteChannel. Besides
 * readByte, readShort, readInt and readFully, it declares short-named methods that return a
 * Buffer, ByteString, byte array, String, short, int, long or boolean. It also declares y, which
 * maps okio Options to an int, w, which sends to a Sink, and s0, which returns an InputStream.
 */
package p7;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Sink;
import okio.Source;

/**
 * Read side, extending Source and ReadableByteChannel; methods declaring EOFException can fail when
 * input ends before the requested data.
 */
public interface e_2 extends Source, ReadableByteChannel {
    /**
     * Deprecated accessor; J declares the same Buffer return type.
     */
    @Deprecated
    Buffer b();

    Buffer J();

    String F() throws EOFException;

    byte readByte() throws EOFException;

    short U() throws EOFException;

    int I() throws EOFException;

    ByteString p(long byteCount) throws EOFException;

    long p0(byte b);

    byte[] O(long byteCount) throws EOFException;

    String Y(long byteCount) throws EOFException;

    long W() throws EOFException;

    String r0(Charset charset);

    void h0(long byteCount) throws EOFException;

    boolean K();

    void t(long byteCount);

    long w(Sink sink);

    long q0() throws EOFException;

    void readFully(byte[] sink) throws EOFException;

    int readInt() throws EOFException;

    short readShort() throws EOFException;

    int y(Options value);

    InputStream s0();
}
