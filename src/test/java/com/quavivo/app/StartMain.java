package com.quavivo.app;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import server.StandInServer;

/**
 * Starts the app as Android would, under Robolectric: the stand-in server comes up on loopback,
 * the quavivo.server setting points the app at it, and StartRun opens the launcher activity and
 * prints what the screen shows.
 */
public final class StartMain {
    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.start();
        System.setProperty("quavivo.server", server.baseUrl());
        Result result = new JUnitCore().run(StartRun.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        // Robolectric leaves non-daemon threads behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
