package com.quavivo.app.data;

/**
 * A device found on the LAN: the name it announces and its IP address.
 */
public class User {
    private final String name;
    private final String ip;

    public User(String name, String ip) {
        this.name = name;
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }
}
