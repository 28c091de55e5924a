package leon.android.util;

import java.nio.ByteBuffer;

/**
 * Byte helpers for URLLoader.
 */
public class ByteUtil {
    /**
     * A new buffer whose backing array is exactly the bytes of buffer followed by data.
     */
    public static ByteBuffer appendBytes(ByteBuffer buffer, byte[] data)
    {
        byte[] head = buffer.array();
        byte[] all = new byte[head.length + data.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(data, 0, all, head.length, data.length);
        return ByteBuffer.wrap(all);
    }
}
