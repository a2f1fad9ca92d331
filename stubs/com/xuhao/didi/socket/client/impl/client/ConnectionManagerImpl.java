// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// a TCP client connection. connect() dials on a daemon thread with the options' timeout; then a
// reader thread cuts frames with the options' reader protocol and a writer thread writes what
// send() queues (ISendable.parse(), as is). Sends while not connected are dropped, as in the
// library. No reconnection is ever attempted.
package com.xuhao.didi.socket.client.impl.client;

import com.xuhao.didi.core.iocore.FrameIO;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.utils.SLog;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one TCP connection with no heartbeat. OkSocket's connection manager also runs a pulse
 * manager that sends IPulseSendable frames; this stub has none, so nothing here ever sends a pulse
 * or raises onPulseSend.
 */
public class ConnectionManagerImpl implements IConnectionManager {
    private final ConnectionInfo info;
    private final ActionDispatcher dispatcher = new ActionDispatcher();
    private volatile OkSocketOptions options = new OkSocketOptions.Builder().build();
    private Socket socket;
    private ExecutorService writer;
    private boolean connecting;

    public ConnectionManagerImpl(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        if (options != null) {
            this.options = options;
        }
        return this;
    }

    @Override
    public IConnectionManager registerReceiver(SocketActionAdapter listener) {
        dispatcher.register(listener);
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(SocketActionAdapter listener) {
        dispatcher.unregister(listener);
        return this;
    }

    @Override
    public synchronized boolean isConnect() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    @Override
    public synchronized void connect() {
        if (connecting || isConnect()) {
            return;
        }
        connecting = true;
        final OkSocketOptions opts = options;
        Thread thread = new Thread(() -> dial(opts), "OkSocket connect " + info);
        thread.setDaemon(true);
        thread.start();
    }

    private void dial(OkSocketOptions opts) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()), opts.getConnectTimeoutSecond() * 1000);
        } catch (Exception e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            synchronized (this) {
                connecting = false;
            }
            SLog.i("connect to " + info + " failed: " + e);
            dispatcher.dispatch(opts, l -> l.onSocketConnectionFailed(info, SocketActionAdapter.ACTION_CONNECTION_FAILED, e));
            return;
        }
        synchronized (this) {
            connecting = false;
            socket = s;
            writer = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "OkSocket writer " + info);
                t.setDaemon(true);
                return t;
            });
        }
        dispatcher.dispatch(opts, l -> l.onSocketConnectionSuccess(info, SocketActionAdapter.ACTION_CONNECTION_SUCCESS));
        Thread reader = new Thread(() -> readLoop(s), "OkSocket reader " + info);
        reader.setDaemon(true);
        reader.start();
    }

    private void readLoop(Socket s) {
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            while (true) {
                // Every frame header is read big-endian, and the body has no size limit. OkSocket
                // instead takes the byte order from the options (big-endian by default) and
                // rejects a body longer than the options' maximum read size.
                OriginalData data = FrameIO.read(in, options.getReaderProtocol());
                dispatcher.dispatch(options, l -> l.onSocketReadResponse(info, SocketActionAdapter.ACTION_READ_COMPLETE, data));
            }
        } catch (IOException e) {
            close(s, e);
        }
    }

    @Override
    public synchronized void send(ISendable sendable) {
        if (sendable == null || !isConnect()) {
            return;
        }
        final Socket s = socket;
        writer.execute(() -> {
            try {
                OutputStream out = s.getOutputStream();
                out.write(sendable.parse());
                out.flush();
                dispatcher.dispatch(options, l -> l.onSocketWriteResponse(info, SocketActionAdapter.ACTION_WRITE_COMPLETE, sendable));
            } catch (IOException e) {
                close(s, e);
            }
        });
    }

    @Override
    public void disconnect() {
        Socket s;
        synchronized (this) {
            s = socket;
        }
        if (s != null) {
            close(s, new IOException("disconnected by the app"));
        }
    }

    /** Closes s if it is still the current socket and tells the listeners once. */
    private void close(Socket s, Exception cause) {
        synchronized (this) {
            if (socket != s) {
                return;
            }
            socket = null;
            writer.shutdown();
            writer = null;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
        SLog.i("disconnected from " + info + ": " + cause);
        dispatcher.dispatch(options, l -> l.onSocketDisconnection(info, SocketActionAdapter.ACTION_DISCONNECTION, cause));
    }
}
