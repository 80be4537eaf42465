package com.bravano.vvportal.pagedata;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/** The page server stand-in: Python's http.server serving a folder's files as they are on the page URL's port. */
final class PageServer implements AutoCloseable {
    private final Process process;

    PageServer(File folder) throws Exception {
        process = new ProcessBuilder("python3", "-m", "http.server", "8765", "--bind", "127.0.0.1", "--directory", folder.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls up to 100 times, 100 ms apart; if the port never opens, the process is stopped and
        // an IOException is thrown.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("localhost", 8765)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        close();
        throw new IOException("The page server did not start");
    }

    @Override
    public void close() throws InterruptedException {
        // waitFor lets the port be freed before the next test starts a server on it.
        process.destroy();
        process.waitFor();
    }
}
