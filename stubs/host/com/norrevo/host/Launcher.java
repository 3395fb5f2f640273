/*
 * The launcher (stubs/host, test sources), the README's start command
 * (mvn -q test-compile exec:java): starts the backend stand-in on 127.0.0.1:18089, points the
 * JVM's HTTP proxy at it, then runs the app under Robolectric (LauncherWalk) from the manifest's
 * launcher activity to the screen the start routes to, printing each activity reached and
 * writing target/screens/<Activity>.png of each.
 */
package com.norrevo.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** main(): stand-in server, then the Robolectric walk; exit status 0 when the walk ran. */
public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        setIfUnset("http.proxyHost", HostServer.HOST);
        setIfUnset("http.proxyPort", String.valueOf(HostServer.PORT));
        setIfUnset("robolectric.usePreinstrumentedJars", "false");
        setIfUnset("java.awt.headless", "true");
        HostServer server = HostServer.start();
        System.out.println("[launcher] stand-in server on " + HostServer.HOST + ":" + HostServer.PORT);
        Result result;
        try {
            result = JUnitCore.runClasses(LauncherWalk.class);
        } finally {
            server.stop();
        }
        for (Failure f : result.getFailures()) {
            System.out.println("[launcher] failed: " + f.getMessage());
            System.out.println(f.getTrace());
        }
        System.out.println("[launcher] " + (result.wasSuccessful() ? "done" : "failed"));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void setIfUnset(String key, String value) {
        if (System.getProperty(key) == null || System.getProperty(key).isEmpty()) System.setProperty(key, value);
    }
}
