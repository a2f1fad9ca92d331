// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// the TCP server behind OkSocket.server(port). listen() binds the port (address reuse on) and
// accepts on a daemon thread; each peer gets a reader thread (frames cut by
// DefaultNormalReaderProtocol, handed to its IO callbacks) and a writer thread (send and sendToAll queue).
// Listener calls run on the accepting thread and on the peers' threads, as in the library.
package com.xuhao.didi.socket.server.impl;

import com.xuhao.didi.core.iocore.FrameIO;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.utils.SLog;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.dispatcher.IRegister;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClient;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientIOCallback;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientPool;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;
import com.xuhao.didi.socket.common.interfaces.default_protocol.DefaultNormalReaderProtocol;
import com.xuhao.didi.socket.server.action.ServerActionAdapter;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class ServerManagerImpl implements IServerManager, IRegister<ServerActionAdapter, IServerManager> {
    private final int port;
    private final List<ServerActionAdapter> listeners = new CopyOnWriteArrayList<>();
    private final ClientPoolImpl clientPool = new ClientPoolImpl();
    private volatile ServerSocket serverSocket;
    private volatile Thread acceptThread;
    private volatile boolean shuttingDown;

    public ServerManagerImpl(int port) {
        this.port = port;
    }

    @Override
    public IServerManager registerReceiver(ServerActionAdapter listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    @Override
    public synchronized void listen() {
        if (isLive()) {
            return;
        }
        shuttingDown = false;
        final ServerSocket socket;
        try {
            socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(port));
        } catch (IOException e) {
            SLog.i("server could not listen on " + port + ": " + e);
            for (ServerActionAdapter l : listeners) {
                l.onServerWillBeShutdown(port, this, clientPool, e);
            }
            return;
        }
        serverSocket = socket;
        Thread thread = new Thread(() -> acceptLoop(socket), "OkSocket server " + port);
        thread.setDaemon(true);
        acceptThread = thread;
        thread.start();
    }

    private void acceptLoop(ServerSocket socket) {
        for (ServerActionAdapter l : listeners) {
            l.onServerListening(port);
        }
        try {
            while (!socket.isClosed()) {
                Socket s = socket.accept();
                ClientImpl client = new ClientImpl(s);
                clientPool.clients.put(client.tag, client);
                SLog.i("server " + port + " accepted " + s.getRemoteSocketAddress());
                for (ServerActionAdapter l : listeners) {
                    l.onClientConnected(client, port, clientPool);
                }
                client.start();
            }
        } catch (IOException e) {
            if (!shuttingDown) {
                for (ServerActionAdapter l : listeners) {
                    l.onServerWillBeShutdown(port, this, clientPool, e);
                }
            }
        }
    }

    @Override
    public boolean isLive() {
        ServerSocket socket = serverSocket;
        Thread thread = acceptThread;
        return socket != null && !socket.isClosed() && thread != null && thread.isAlive();
    }

    @Override
    public void shutdown() {
        ServerSocket socket;
        synchronized (this) {
            socket = serverSocket;
            if (socket == null) {
                return;
            }
            shuttingDown = true;
            serverSocket = null;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        for (ClientImpl client : clientPool.clients.values()) {
            client.disconnect();
        }
        for (ServerActionAdapter l : listeners) {
            l.onServerAlreadyShutdown(port);
        }
    }

    private final class ClientPoolImpl implements IClientPool<IClient, String> {
        final Map<String, ClientImpl> clients = new ConcurrentHashMap<>();

        @Override
        public void sendToAll(ISendable sendable) {
            for (ClientImpl client : clients.values()) {
                client.send(sendable);
            }
        }

        @Override
        public int size() {
            return clients.size();
        }
    }

    private final class ClientImpl implements IClient {
        final String tag = UUID.randomUUID().toString();
        final Socket socket;
        final List<IClientIOCallback> callbacks = new CopyOnWriteArrayList<>();
        final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "OkSocket server writer");
            t.setDaemon(true);
            return t;
        });
        final AtomicBoolean closed = new AtomicBoolean();

        ClientImpl(Socket socket) {
            this.socket = socket;
        }

        void start() {
            Thread reader = new Thread(this::readLoop, "OkSocket server reader");
            reader.setDaemon(true);
            reader.start();
        }

        private void readLoop() {
            DefaultNormalReaderProtocol protocol = new DefaultNormalReaderProtocol();
            try {
                InputStream in = new BufferedInputStream(socket.getInputStream());
                while (!closed.get()) {
                    // The body is read whatever its declared length. OkSocket's core reader, which
                    // its server shares with the client, rejects a body longer than the options'
                    // maximum read size.
                    OriginalData data = FrameIO.read(in, protocol);
                    for (IClientIOCallback callback : callbacks) {
                        callback.onClientRead(data, this, clientPool);
                    }
                }
            } catch (IOException e) {
                SLog.i("server peer " + tag + " read ended: " + e);
            }
            disconnect();
        }

        @Override
        public void send(ISendable sendable) {
            if (closed.get()) {
                return;
            }
            writer.execute(() -> {
                try {
                    OutputStream out = socket.getOutputStream();
                    out.write(sendable.parse());
                    out.flush();
                    for (IClientIOCallback callback : callbacks) {
                        callback.onClientWrite(sendable, this, clientPool);
                    }
                } catch (IOException e) {
                    SLog.i("server peer " + tag + " write failed: " + e);
                    disconnect();
                }
            });
        }

        @Override
        public String getUniqueTag() {
            return tag;
        }

        @Override
        public void disconnect() {
            if (!closed.compareAndSet(false, true)) {
                return;
            }
            writer.shutdown();
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            clientPool.clients.remove(tag);
            for (ServerActionAdapter l : listeners) {
                l.onClientDisconnected(this, port, clientPool);
            }
        }

        @Override
        public void addIOCallback(IClientIOCallback callback) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        @Override
        public void removeIOCallback(IClientIOCallback callback) {
            callbacks.remove(callback);
        }
    }
}
