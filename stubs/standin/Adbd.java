package standin;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.UserHandle;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device behind adbd, not the device itself: a plain adb server on the loopback
 * that runs the shell commands it is asked for (id, su -c, pm, am, settings; chmod for real on this
 * machine; dpm sets or removes an active admin; rm, cp, mkdir, reboot, svc, cmd and pm trim-caches are only recorded) against Robolectric's package manager, which is the device's
 * package list in tests and runs. Each command is printed with its exit status and output and kept
 * in {@link #log}. su grants root unless {@link #root} is false ({@code -Ddevice.root=false}).
 */
public final class Adbd {
    public static final List<String> log = Collections.synchronizedList(new ArrayList<>());
    public static volatile boolean root = !"false".equals(System.getProperty("device.root"));
    public static final Map<String, String> settings = new HashMap<>();
    private static volatile Context context;
    private static ServerSocket server;

    /** Serves adb on the loopback port (a free one when 0 or taken); the package manager is the given context's. The port served. */
    public static synchronized int start(Context app, int port) throws IOException {
        context = app;
        if (server != null) {
            return server.getLocalPort();
        }
        try {
            server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (BindException e) {
            // Another device of this machine has the port: this one takes a free one.
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        }
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s));
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    /** Puts a few apps on the device: each with an APK file of its own, all enabled. */
    public static void installSampleApps(Context app) throws Exception {
        context = app;
        String[][] apps = {{"com.example.video", "视频"}, {"com.example.music", "音乐"}, {"com.example.game", "游戏"}};
        File dir = new File(app.getCacheDir(), "device-apps");
        dir.mkdirs();
        for (String[] a : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = a[0];
            info.versionName = "1.0";
            info.firstInstallTime = 1700000000000L;
            info.lastUpdateTime = 1710000000000L;
            info.requestedPermissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
            info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, 0};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = a[0];
            info.applicationInfo.nonLocalizedLabel = a[1];
            info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
            info.applicationInfo.enabled = true;
            File apk = new File(dir, a[0] + ".apk");
            java.nio.file.Files.write(apk.toPath(), new byte[2 * 1024 * 1024]);
            info.applicationInfo.sourceDir = apk.getPath();
            info.applicationInfo.publicSourceDir = apk.getPath();
            info.applicationInfo.dataDir = "/data/data/" + a[0];
            shadow().getClass().getMethod("installPackage", PackageInfo.class).invoke(shadow(), info);
        }
    }

    private static void serve(Socket socket) {
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            int next = 1;
            while (true) {
                byte[] raw = new byte[24];
                in.readFully(raw);
                ByteBuffer b = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
                int command = b.getInt(), arg0 = b.getInt();
                b.getInt();
                byte[] data = new byte[b.getInt()];
                in.readFully(data);
                String text = new String(data, StandardCharsets.UTF_8);
                if (command == 0x4e584e43) {
                    write(out, 0x4e584e43, 0x01000000, 256 * 1024, "device::ro.product.name=standin;\0");
                } else if (command == 0x4e45504f && text.startsWith("shell:")) {
                    int local = next++;
                    write(out, 0x59414b4f, local, arg0, "");
                    String output = shell(text.substring(6).replace("\0", ""));
                    if (!output.isEmpty()) {
                        write(out, 0x45545257, local, arg0, output);
                    }
                    write(out, 0x45534c43, local, arg0, "");
                }
            }
        } catch (IOException ignored) {
        }
    }

    private static void write(OutputStream out, int command, int arg0, int arg1, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        int sum = 0;
        for (byte x : data) {
            sum += x & 0xff;
        }
        ByteBuffer head = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        head.putInt(command).putInt(arg0).putInt(arg1).putInt(data.length).putInt(sum).putInt(~command);
        synchronized (out) {
            out.write(head.array());
            out.write(data);
            out.flush();
        }
    }

    /** One line of sh: a command, optionally followed by {@code ; echo :$?}. */
    static String shell(String line) {
        String status = "; echo :$?";
        // Only this exact ending is understood; pipes, &&, redirects and any other ; parts stay in
        // the words of the one command that is run, unlike sh.
        if (line.endsWith(status)) {
            String[] r = run(line.substring(0, line.length() - status.length()), false);
            return r[1] + "\n:" + r[0] + "\n";
        }
        return run(line, false)[1];
    }

    /** Runs one command; {exit status, output}. */
    static String[] run(String line, boolean asRoot) {
        List<String> words = split(line);
        String[] result;
        try {
            result = command(words, asRoot);
        } catch (Exception e) {
            result = new String[]{"1", "Error: " + e};
        }
        String entry = "device" + (asRoot ? "# " : "$ ") + line + "  -> " + result[0] + (result[1].isEmpty() ? "" : ": " + result[1]);
        log.add(entry);
        System.out.println(entry);
        return result;
    }

    private static String[] command(List<String> words, boolean asRoot) throws Exception {
        String name = words.isEmpty() ? "" : words.get(0);
        String last = words.isEmpty() ? "" : words.get(words.size() - 1);
        PackageManager pm = context.getPackageManager();
        switch (name) {
            case "id":
                return ok(asRoot ? "uid=0(root) gid=0(root)" : "uid=2000(shell) gid=2000(shell)");
            case "su":
                if (!root) {
                    return new String[]{"1", "su: permission denied"};
                }
                // Without -c and a command, su runs id as root instead of opening a root shell,
                // and any other su arguments, such as a user, are ignored.
                return run(words.size() > 2 && words.get(1).equals("-c") ? words.get(2) : "id", true);
            case "chmod":
                Process chmod = new ProcessBuilder(words).redirectErrorStream(true).start();
                String said = new String(chmod.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
                return new String[]{String.valueOf(chmod.waitFor()), said};
            case "dpm":
                DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
                ComponentName admin = ComponentName.unflattenFromString(last);
                // Other dpm subcommands succeed here with no effect.
                if (words.get(1).equals("remove-active-admin")) {
                    dpm.removeActiveAdmin(admin);
                } else if (words.get(1).equals("set-active-admin")) {
                    Object shadow = Class.forName("org.robolectric.Shadows").getMethod("shadowOf", DevicePolicyManager.class).invoke(null, dpm);
                    shadow.getClass().getMethod("setActiveAdmin", ComponentName.class).invoke(shadow, admin);
                }
                return ok("");
            // am also only reports success, so no activity, service or broadcast is started.
            case "am", "rm", "cp", "mkdir", "reboot", "svc", "cmd":
                return ok("");
            case "settings":
                // One map stands for every table: the namespace word is ignored, and any
                // subcommand other than put, delete included, reads the key, unlike settings.
                if (words.size() > 3 && words.get(1).equals("put")) {
                    settings.put(words.get(3), words.size() > 4 ? words.get(4) : "");
                    return ok("");
                }
                return ok(words.size() > 3 ? String.valueOf(settings.get(words.get(3))) : "");
            case "pm":
                break;
            default:
                return new String[]{"127", "sh: " + name + ": not found"};
        }
        String sub = words.size() > 1 ? words.get(1) : "";
        if (sub.equals("trim-caches")) {
            return ok("");
        }
        if (sub.equals("install")) {
            // Only checks that the file exists; no package is added to the list, unlike pm
            // install.
            return new File(last).isFile() ? ok("Success") : new String[]{"1", "Failure [INSTALL_FAILED_INVALID_URI]"};
        }
        String pkg = sub.equals("grant") || sub.equals("revoke") ? words.get(words.size() - 2) : last;
        PackageInfo info = packageInfo(pkg);
        if (info == null) {
            return new String[]{"1", "Error: package " + pkg + " not found"};
        }
        switch (sub) {
            case "disable", "disable-user":
                pm.setApplicationEnabledSetting(pkg, PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
                return ok("Package " + pkg + " new state: disabled-user");
            case "enable":
                pm.setApplicationEnabledSetting(pkg, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                return ok("Package " + pkg + " new state: enabled");
            case "hide", "unhide":
                pm.setApplicationHiddenSettingAsUser(pkg, sub.equals("hide"), UserHandle.of(0));
                return ok("Package " + pkg + " new hidden state: " + sub.equals("hide"));
            case "uninstall":
                // Both forms keep the entry with FLAG_INSTALLED cleared, so install-existing can
                // restore it; pm uninstall -k on a device removes the package and keeps only its
                // data.
                if (words.contains("-k") || words.contains("--user")) {
                    info.applicationInfo.flags &= ~ApplicationInfo.FLAG_INSTALLED;
                } else {
                    shadow().getClass().getMethod("removePackage", String.class).invoke(shadow(), pkg);
                }
                return ok("Success");
            case "install-existing":
                info.applicationInfo.flags |= ApplicationInfo.FLAG_INSTALLED;
                return ok("Package " + pkg + " installed for user: 0");
            // Reports success without clearing any app data.
            case "clear":
                return ok("Success");
            case "path":
                return ok("package:" + info.applicationInfo.sourceDir);
            case "grant", "revoke":
                for (int i = 0; info.requestedPermissions != null && i < info.requestedPermissions.length; i++) {
                    if (info.requestedPermissions[i].equals(last)) {
                        if (sub.equals("grant")) {
                            info.requestedPermissionsFlags[i] |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
                        } else {
                            info.requestedPermissionsFlags[i] &= ~PackageInfo.REQUESTED_PERMISSION_GRANTED;
                        }
                        return ok("");
                    }
                }
                return new String[]{"1", "Exception: Package " + pkg + " has not requested permission " + last};
            default:
                return new String[]{"1", "Error: unknown command '" + sub + "'"};
        }
    }

    private static String[] ok(String output) {
        return new String[]{"0", output};
    }

    /** Robolectric's ShadowPackageManager, reached by name: Robolectric is the host here. */
    private static Object shadow() throws Exception {
        return Class.forName("org.robolectric.Shadows").getMethod("shadowOf", PackageManager.class)
                .invoke(null, context.getPackageManager());
    }

    private static PackageInfo packageInfo(String pkg) throws Exception {
        Object s = shadow();
        return (PackageInfo) s.getClass().getMethod("getInternalMutablePackageInfo", String.class).invoke(s, pkg);
    }

    /** Splits a command line into words the way sh does for quotes and backslashes. */
    static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder w = null;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\'') {
                int end = line.indexOf('\'', i + 1);
                w = w == null ? new StringBuilder() : w;
                w.append(line, i + 1, end < 0 ? line.length() : end);
                i = end < 0 ? line.length() : end;
            } else if (c == '\\' && i + 1 < line.length()) {
                w = w == null ? new StringBuilder() : w;
                w.append(line.charAt(++i));
            } else if (c == ' ') {
                if (w != null) {
                    words.add(w.toString());
                }
                w = null;
            } else {
                w = w == null ? new StringBuilder() : w;
                w.append(c);
            }
        }
        if (w != null) {
            words.add(w.toString());
        }
        return words;
    }
}
