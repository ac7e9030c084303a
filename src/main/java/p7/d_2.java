package p7;

import java.nio.channels.WritableByteChannel;

/**
 * Write side; most methods return d_2 so calls can chain.
 */
public interface d_2 extends s_2, WritableByteChannel {
    c_2 b();

    d_2 j0(String string);

    d_2 Z(f_2 value);

    d_2 R(byte[] source);

    d_2 d(byte[] source, int offset, int byteCount);

    long g0(t_2 source);

    d_2 C(int value);

    d_2 l0(long value);

    d_2 n(long value);

    d_2 L(int value);

    d_2 u(int value);

    @Override
    void flush();

    d_2 V();
}
