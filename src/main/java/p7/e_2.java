package p7;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * Read side, extending t_2 and ReadableByteChannel; methods declaring EOFException can fail when
 * input ends before the requested data.
 */
public interface e_2 extends t_2, ReadableByteChannel {
    /**
     * Deprecated; J returns the same type.
     */
    @Deprecated
    c_2 b();

    c_2 J();

    String F() throws EOFException;

    byte readByte() throws EOFException;

    short U() throws EOFException;

    int I() throws EOFException;

    f_2 p(long byteCount) throws EOFException;

    long p0(byte b);

    byte[] O(long byteCount) throws EOFException;

    String Y(long byteCount) throws EOFException;

    long W() throws EOFException;

    String r0(Charset charset);

    void h0(long byteCount) throws EOFException;

    boolean K();

    void t(long byteCount);

    long w(s_2 sink);

    long q0() throws EOFException;

    void readFully(byte[] sink) throws EOFException;

    int readInt() throws EOFException;

    short readShort() throws EOFException;

    int y(m_2 value);

    InputStream s0();
}
