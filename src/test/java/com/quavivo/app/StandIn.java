package com.quavivo.app;

import java.io.IOException;
import java.io.UncheckedIOException;

import server.StandInServer;

/** The stand-in server for the tests, started once and pointed at by the quavivo.server setting. */
final class StandIn {
    private static StandInServer server;

    static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("quavivo.server", server.baseUrl());
        }
        return server;
    }
}
