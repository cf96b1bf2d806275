// Test support for the plain stand-in of the app's cloud server (stubs/server, written for this
// project): runs it in-process on free ports from world.json and points the app at it.
package com.evbetra.smarthome;

import com.evbetra.smarthome.http.Constant;

import standin.cloud.CloudServer;

public final class StandIn {
    public static CloudServer server;

    private StandIn() {
    }

    public static CloudServer start() throws Exception {
        server = CloudServer.start(0, 0, "stubs/server/world.json");
        Constant.API_CLIENT_HOST_SHORT = "http://127.0.0.1:" + server.httpPort();
        Constant.API_CLIENT_HOST = Constant.API_CLIENT_HOST_SHORT + "/";
        Constant.WEB_SOCKET_URL = "ws://127.0.0.1:" + server.wsPort();
        return server;
    }

    public static void stop() {
        if (server != null) server.stop();
        server = null;
    }
}
