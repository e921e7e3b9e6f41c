package app.core;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import task.TaskExecutor;

/**
 * The connection to the device's own adbd (adb over TCP on the loopback, port {@code mAdbPort}):
 * runs shell commands as adb's shell user and returns what they print. Speaks the adb protocol
 * (CNXN, OPEN "shell:", WRTE/OKAY, CLSE); a daemon that asks for key authentication is refused.
 */
public final class ShellHelper {
    public static final ShellHelper instance = new ShellHelper();

    static final int CNXN = 0x4e584e43, OPEN = 0x4e45504f, OKAY = 0x59414b4f, WRTE = 0x45545257, CLSE = 0x45534c43;

    private Socket socket;
    private DataInputStream in;
    private OutputStream out;
    private int nextId = 1;

    /** Connects on first use; true while the daemon answers. */
    public synchronized boolean isAdbConnected() {
        if (socket == null) {
            connect();
        }
        return socket != null;
    }

    /** Drops the connection and connects again, e.g. after the port changed; then runs done. */
    public void restart(Runnable done) {
        TaskExecutor.executor.execute(() -> {
            synchronized (this) {
                close();
                connect();
            }
            if (done != null) {
                done.run();
            }
        });
    }

    /** Runs one command in the device's shell; what it printed, or null without a connection. */
    public synchronized String exec(String command) {
        if (!isAdbConnected()) {
            return null;
        }
        int local = nextId++;
        try {
            write(OPEN, local, 0, "shell:" + command + "\0");
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            while (true) {
                int[] head = new int[6];
                byte[] data = read(head);
                if (head[2] != local) {
                    continue;
                }
                if (head[0] == WRTE) {
                    output.write(data);
                    write(OKAY, local, head[1], "");
                } else if (head[0] == CLSE) {
                    write(CLSE, local, head[1], "");
                    return output.toString("UTF-8");
                }
            }
        } catch (IOException e) {
            close();
            return null;
        }
    }

    /** Runs one command and waits; what it printed when it exited 0, else null. */
    public String run(String command) {
        String output = exec(command + "; echo :$?");
        if (output == null) {
            return null;
        }
        int mark = output.lastIndexOf(':');
        if (mark < 0 || !output.substring(mark + 1).trim().equals("0")) {
            return null;
        }
        return output.substring(0, mark).trim();
    }

    private void connect() {
        try {
            socket = new Socket(InetAddress.getLoopbackAddress(), AppState.AppSettings.adbPort);
            socket.setSoTimeout(30000);
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
            write(CNXN, 0x01000000, 256 * 1024, "host::\0");
            int[] head = new int[6];
            read(head);
            if (head[0] != CNXN) {
                close();
            }
        } catch (IOException e) {
            close();
        }
    }

    private void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
    }

    private void write(int command, int arg0, int arg1, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xff;
        }
        ByteBuffer head = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        head.putInt(command).putInt(arg0).putInt(arg1).putInt(data.length).putInt(sum).putInt(~command);
        out.write(head.array());
        out.write(data);
        out.flush();
    }

    private byte[] read(int[] head) throws IOException {
        byte[] raw = new byte[24];
        in.readFully(raw);
        ByteBuffer b = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 6; i++) {
            head[i] = b.getInt();
        }
        byte[] data = new byte[head[3]];
        in.readFully(data);
        return data;
    }
}
