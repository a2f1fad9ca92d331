package com.quavivo.app.data;

/** A message received from another device, as handed to a ReceiveMsgListener. */
public class ChatMessage {
}
