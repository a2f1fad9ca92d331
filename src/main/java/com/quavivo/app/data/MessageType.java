/*
 * Integer codes for message kinds, and the separator string that the send beans append after every
 * JSON header before any body. All members are static, so every bean reads the same shared values.
 */
package com.quavivo.app.data;

/**
 * 定义消息类型
 */
public class MessageType {

    public static int request = 0;

    public static int accept = 1;

    public static int refuse = 2;

    public static int pic = 3;

    public static int video = 4;

    public static int contact = 5;

    public static int music = 6;

    public static int calendar = 7;

    public static int end = 8;

    /**
     * 分隔符
     */
    public static String blank = "05162012";
}
