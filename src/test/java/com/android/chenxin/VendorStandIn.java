/*
 * Launches a server script with the running JDK's own java launcher, then polls the loopback port
 * until a TCP connect succeeds, for at most 600 polls of 100 ms (about a minute), stopping early
 * if the child process dies.
 */
package com.android.chenxin;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts stubs/VendorServer.java once per JVM, unless something already listens on
 * 127.0.0.1:10086, and stops it when the JVM exits. Its output goes to target/vendor-server.log.
 */
public final class VendorStandIn {

    public static synchronized void start() throws Exception {
        if (listening()) return;
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/VendorServer.java")
                .redirectErrorStream(true).redirectOutput(new File("target/vendor-server.log")).start();
        // The hook is added before polling starts, so the child is destroyed at JVM exit even when
        // start then throws.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 600 && !listening(); i++) {
            if (!server.isAlive()) break;
            Thread.sleep(100);
        }
        if (!listening()) throw new IllegalStateException("stubs/VendorServer.java did not start; see target/vendor-server.log");
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            // Any connect failure within 500 ms, refused or timed out, counts as not listening.
            socket.connect(new InetSocketAddress("127.0.0.1", 10086), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
