/*
 * Callback that receives one ChatMessage and returns a boolean whose meaning is left to the
 * implementer.
 */
package com.quavivo.app.data;

public interface ReceiveMsgListener {
    boolean receive(ChatMessage msg);
}
