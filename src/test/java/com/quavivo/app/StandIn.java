package com.quavivo.app;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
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

    /** What the stand-in answers at a URL of it. */
    static String get(String url) throws IOException {
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return answer.body().string();
        }
    }
}
