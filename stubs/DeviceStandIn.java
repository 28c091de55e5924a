/*
 * DeviceStandIn: a plain stand-in for the audio processor that the app controls. The real device
 * can't be had here; this program keeps the blocks the app writes and answers its queries in the
 * frames the app parses, so the app's own code can run against it. It is not the device's
 * firmware and does no audio processing.
 *
 * Run (after `mvn -q compile`, which builds the app's defaults it starts from):
 *   java -cp target/classes stubs/DeviceStandIn.java [port]      (default port 8899, on 127.0.0.1)
 *
 * Frames, both ways: HEAD HEAD HEAD 0xEE | type device user dataType channel dataId fade custom
 * lenLo lenHi | payload | XOR of the 10 header bytes and the payload | 0xAA. The app writes with
 * type 0xA1 and queries with 0xA2; writes are acknowledged with 0x51, queries answered with 0x53
 * carrying the stored block, and a damaged frame with 0x52. Blocks are kept per (user, dataType,
 * channel): user 0 is the live state, users 1..6 the presets. Reading a preset's output or input
 * block recalls it: the block becomes the live one too.
 */

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import leon.android.DataStruct.DataStruct;
import leon.android.DataStruct.DataStruct_Init;

public class DeviceStandIn {
    static final int END = 0xAA, WRITE = 0xA1, QUERY = 0xA2, DATA = 0x53, ACK = 0x51, NAK = 0x52;
    static final Map<String, byte[]> blocks = new HashMap<>();
    static int curProId = 0;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8899;
        reset();
        try (ServerSocket server = new ServerSocket(port, 4, InetAddress.getLoopbackAddress())) {
            System.out.println("DeviceStandIn listening on 127.0.0.1:" + server.getLocalPort());
            while (true) {
                Socket s = server.accept();
                new Thread(() -> {
                    System.out.println("connected");
                    try (s) {
                        serve(s.getInputStream(), s.getOutputStream());
                    } catch (IOException e) {
                        System.out.println("link ended: " + e.getMessage());
                    }
                }).start();
            }
        }
    }

    /** The device's state at power-on: the app's own output and input defaults, and the system
     *  values the app starts from. */
    static void reset() {
        blocks.clear();
        int[][] outs = { DataStruct_Init.Output1_init_data, DataStruct_Init.Output2_init_data,
                DataStruct_Init.Output3_init_data, DataStruct_Init.Output4_init_data,
                DataStruct_Init.Output5_init_data, DataStruct_Init.Output6_init_data,
                DataStruct_Init.Output7_init_data, DataStruct_Init.Output8_init_data };
        for (int ch = 0; ch < 8; ch++)
            blocks.put(key(0, 4, ch), bytes(outs[ch], 296));
        blocks.put(key(0, 3, 2), bytes(DataStruct_Init.Input_init_musicdata, 112));
        blocks.put(key(0, 9, 2), new byte[] { 2, 0, 3, 40, 40, 40, 0, 0 });
        blocks.put(key(0, 9, 5), new byte[] { 46, 0, 20, 0, 0, 50, 1, 0 });
        blocks.put(key(0, 9, 6), new byte[8]);
        blocks.put(key(0, 9, 64), new byte[50]);
        blocks.put(key(0, 9, 70), new byte[] { 1, 1, 1, 1, 1, 1, 1, 1 });
        byte[] version = new byte[16];
        byte[] v = DataStruct.MCU_Versions.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(v, 0, version, 0, Math.min(v.length, 11));
        blocks.put(key(0, 9, 4), version);
        for (int u = 1; u <= 6; u++)
            blocks.put(key(u, 9, 0), new byte[16]);
    }

    static void serve(InputStream in, OutputStream out) throws IOException {
        int heads = 0, b;
        while ((b = in.read()) >= 0) {
            // Sliding search for HEAD HEAD HEAD 0xEE, so padding or noise between frames is skipped.
            if (heads >= 3 && b == 0xEE) {
                heads = 0;
                byte[] reply = frame(in);
                if (reply == null)
                    return;
                try { Thread.sleep(5); } catch (InterruptedException e) { return; }
                out.write(reply);
                out.flush();
            } else {
                heads = b == DataStruct.HEAD_DATA ? heads + 1 : 0;
            }
        }
    }

    /** Reads one frame after its header and returns the reply; null when the stream ends. */
    static byte[] frame(InputStream in) throws IOException {
        int[] h = new int[10];
        for (int i = 0; i < 10; i++)
            if ((h[i] = in.read()) < 0) return null;
        int len = h[8] | h[9] << 8;
        byte[] payload = new byte[len];
        int sum = 0;
        for (int i = 0; i < 10; i++) sum ^= h[i];
        for (int i = 0; i < len; i++) {
            int c = in.read();
            if (c < 0) return null;
            payload[i] = (byte) c;
            sum ^= c;
        }
        int check = in.read(), end = in.read();
        if (end < 0) return null;
        if (check != sum || end != END)
            return build(NAK, h, new byte[0]);
        synchronized (blocks) {
            return h[0] == WRITE ? write(h, payload) : h[0] == QUERY ? query(h) : build(ACK, h, new byte[0]);
        }
    }

    static byte[] write(int[] h, byte[] payload) {
        int user = h[2], type = h[3], ch = h[4], id = h[5];
        byte[] live = blocks.get(key(user, type, ch));
        if ((type == 3 || type == 4) && payload.length == 8 && live != null && live.length > 8) {
            // A live edit: eight bytes at DataID x 8 (an EQ band, the channel controls, the
            // crossover, or a part of the input block).
            System.arraycopy(payload, 0, live, id * 8, Math.min(8, live.length - id * 8));
        } else {
            blocks.put(key(user, type, ch), payload);
        }
        System.out.printf("stored user %d type %d channel %d id %d (%d bytes)%n", user, type, ch, id, payload.length);
        return build(ACK, h, new byte[0]);
    }

    static byte[] query(int[] h) {
        int user = h[2], type = h[3], ch = h[4];
        byte[] block;
        if (type == 9 && ch == 3) {
            // Status poll: 15 LED bytes, the last one the current input source.
            block = new byte[16];
            block[14] = blocks.get(key(0, 9, 2))[0];
        } else if (type == 9 && ch == 52) {
            block = new byte[8];
            block[0] = (byte) curProId;
        } else {
            block = blocks.get(key(user, type, ch));
            if (user > 0 && (type == 3 || type == 4)) {
                // Recall of a preset: a preset never stored recalls the live block unchanged.
                if (block == null)
                    block = blocks.get(key(0, type, ch));
                if (block != null)
                    blocks.put(key(0, type, ch), block.clone());
                curProId = user;
            }
        }
        if (type != 9 || ch != 3)
            System.out.printf("answered user %d type %d channel %d (%d bytes)%n", user, type, ch, block == null ? 0 : block.length);
        if (block == null)
            return build(ACK, h, new byte[0]);
        return build(DATA, h, block);
    }

    static byte[] build(int type, int[] h, byte[] payload) {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        for (int i = 0; i < 3; i++) f.write(DataStruct.HEAD_DATA);
        f.write(0xEE);
        int[] head = { type, h[1], h[2], h[3], h[4], h[5], 0, 0, payload.length & 0xFF, payload.length >> 8 };
        int sum = 0;
        for (int x : head) { f.write(x); sum ^= x; }
        for (byte x : payload) { f.write(x); sum ^= x & 0xFF; }
        f.write(sum);
        f.write(END);
        return f.toByteArray();
    }

    static byte[] bytes(int[] table, int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) b[i] = (byte) table[i];
        return b;
    }

    static String key(int user, int type, int channel) {
        return user + "/" + type + "/" + channel;
    }
}
