// Backend replacement (stand-in for the app's servers): the interaction WebSocket (live rooms' comments, hands, counts) on port + wsPortOffset of backend.properties
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * A plain WebSocket endpoint (RFC 6455 handshake and framing over a ServerSocket): each connection gets a client id,
 * sent at once as {"code":0,"data":{"clientId":...}}; the HTTP endpoints then bind the id to a group and push frames
 * to it ({@link #send}). Pings are answered; a closed connection is reported to the listener set by the endpoints.
 */
public class LiveSocket {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static LiveSocket running;

    private final ServerSocket server;
    private final Map<String, Socket> clients = new ConcurrentHashMap<>();
    /** Told the client id of each connection that closes. */
    static volatile Consumer<String> onClose = id -> { };

    /** Starts once per JVM, on the HTTP port + wsPortOffset. */
    static synchronized LiveSocket start() throws IOException {
        if (running == null) {
            int port = Integer.parseInt(BackendServer.setting("port")) + Integer.parseInt(BackendServer.setting("wsPortOffset"));
            running = new LiveSocket(new ServerSocket(port, 50, InetAddress.getByName(BackendServer.setting("host"))));
        }
        return running;
    }

    static LiveSocket get() {
        return running;
    }

    private LiveSocket(ServerSocket server) {
        this.server = server;
        thread(this::acceptLoop);
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "live-socket");
        t.setDaemon(true);
        t.start();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                thread(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        String id = Store.random(10);
        try {
            InputStream in = s.getInputStream();
            String key = null;
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            if (key == null) {
                s.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            synchronized (s) {
                s.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                        + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            }
            clients.put(id, s);
            send(id, BackendServer.map("code", 0, "msg", "ok", "data", BackendServer.map("clientId", id)));
            DataInputStream data = new DataInputStream(in);
            while (true) {
                int b0 = data.readUnsignedByte(), b1 = data.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) len = data.readUnsignedShort();
                else if (len == 127) len = data.readLong();
                byte[] mask = new byte[4];
                // Unmasked client frames are read as they come in this stub; a WebSocket server
                // that keeps to the standard closes the connection when a client frame is not
                // masked.
                if ((b1 & 0x80) != 0) data.readFully(mask);
                byte[] payload = new byte[(int) len];
                data.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    frame(s, 8, payload);
                    break;
                }
                if (opcode == 9) frame(s, 10, payload);
            }
        } catch (Exception ignored) {
            // the connection is gone
        } finally {
            if (clients.remove(id) != null) onClose.accept(id);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) throw new IOException("closed");
            if (c != '\r') line.write(c);
        }
        return line.toString("UTF-8");
    }

    private static void frame(Socket s, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x80 | opcode);
        if (payload.length < 126) {
            f.write(payload.length);
        } else if (payload.length < 65536) {
            f.write(126);
            f.write(payload.length >> 8);
            f.write(payload.length & 0xff);
        } else {
            f.write(127);
            for (int i = 7; i >= 0; i--) f.write((int) ((long) payload.length >> (8 * i)) & 0xff);
        }
        f.write(payload);
        synchronized (s) {
            OutputStream out = s.getOutputStream();
            out.write(f.toByteArray());
            out.flush();
        }
    }

    public boolean connected(String clientId) {
        return clientId != null && clients.containsKey(clientId);
    }

    /** A text frame with this object as JSON to one client; false when it is not connected. */
    public boolean send(String clientId, Object message) {
        Socket s = clientId == null ? null : clients.get(clientId);
        if (s == null) return false;
        try {
            frame(s, 1, BackendServer.GSON.toJson(message).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Closes a client's connection (e.g. kicked by another login). */
    public void close(String clientId) {
        Socket s = clients.get(clientId);
        if (s == null) return;
        try {
            frame(s, 8, new byte[0]);
        } catch (IOException ignored) {
        }
    }
}
