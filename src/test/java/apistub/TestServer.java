package apistub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;

/** The one API server replacement of a test run, shared by the runner and the tests. */
public final class TestServer {
    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized ApiServer get() {
        if (server == null) {
            try {
                server = ApiServer.start(0, Paths.get("stubs/server/data"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("meimei.api.url", server.baseUrl() + "/");
        }
        return server;
    }
}
