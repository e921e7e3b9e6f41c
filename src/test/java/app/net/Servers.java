/*
 * Starts the loopback servers that the network tests connect to, and drives the app's dialogs
 * toward them. Server helpers build a folder with tree and choose a port with freePort. They then
 * start FtpServer or CloudDisk in process, or launch smbd and rclone as child processes and block
 * in awaitPort until those accept connections. The UI helpers begin at pick, which opens the
 * launcher. Then click, files and operate step from dialog to dialog, each taking the newest
 * dialog from ShadowDialog and using await to run the main looper until background results arrive.
 */
package app.net;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.CloudDisk;

/**
 * The servers the network tests and runs use, all on this machine's loopback address: Apache
 * FtpServer (FTP and explicit FTPS), the cloud-disk stand-in, Debian's samba (smbd) and rclone's
 * WebDAV server. Each account is user "tv" with password "secret".
 */
public final class Servers {
    /**
     * Every server uses this one account, and the FTPS keystore passwords reuse PASSWORD.
     */
    public static final String USER = "tv", PASSWORD = "secret";

    public static String host() {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    /**
     * Binding port 0 lets the system choose a free port. The socket closes before the port is
     * returned, so nothing listens there until a server takes it.
     */
    public static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** A folder under target/ with a/ (holding b.txt), empty/ and hello.txt. */
    public static File tree(String name) throws IOException {
        // The path is resolved against the working directory. Later calls reuse the same folder:
        // mkdirs leaves existing folders alone, and writeString overwrites both files.
        File root = new File("target/net/" + name).getAbsoluteFile();
        new File(root, "a").mkdirs();
        new File(root, "empty").mkdirs();
        Files.writeString(new File(root, "hello.txt").toPath(), "hello from " + name);
        Files.writeString(new File(root, "a/b.txt").toPath(), "b");
        return root;
    }

    /** FTP on port, explicit TLS too when ftps. */
    public static FtpServer ftp(File root, int port, boolean ftps) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setPort(port);
        listener.setServerAddress(host());
        if (ftps) {
            // The keystore is made once with keytool from the running JDK and then reused while
            // target/net/ftp.jks exists.
            File ks = new File("target/net/ftp.jks");
            if (!ks.exists()) {
                run(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "ftp", "-keyalg", "RSA",
                        "-keystore", ks.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD, "-dname", "CN=ftp", "-validity", "365");
            }
            SslConfigurationFactory ssl = new SslConfigurationFactory();
            ssl.setKeystoreFile(ks);
            ssl.setKeystorePassword(PASSWORD);
            listener.setSslConfiguration(ssl.createSslConfiguration());
            // Explicit TLS lets a client upgrade a plain connection on the same port, so one
            // listener serves both FTP and FTPS.
            listener.setImplicitSsl(false);
        }
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName(USER);
        user.setPassword(PASSWORD);
        user.setHomeDirectory(root.getPath());
        // WritePermission is the only authority given, which lets the account change files under
        // root.
        user.setAuthorities(List.of(new WritePermission()));
        // The account lives in a user manager from PropertiesUserManagerFactory; save adds it
        // there.
        factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    public static CloudDisk cloud(File root, int port) throws IOException {
        CloudDisk disk = new CloudDisk(host(), port, root, USER, PASSWORD);
        disk.start();
        return disk;
    }

    /** smbd serving root as share "share" on port, with its own config and account store under target/. */
    public static Process smbd(File root, int port) throws Exception {
        // Config, account store, locks, state, cache, pid files and logs all live under
        // target/net/samba, so smbd's runtime files are written there.
        File dir = new File("target/net/samba").getAbsoluteFile();
        for (String d : new String[]{"private", "lock", "state", "cache", "run"}) new File(dir, d).mkdirs();
        File conf = new File(dir, "smb.conf");
        // The config binds smbd only to lo on the given port, turns off NetBIOS and printing, and
        // exports root as the writable share named share.
        Files.writeString(conf.toPath(), String.join("\n", "[global]", "smb ports = " + port, "interfaces = lo",
                "bind interfaces only = yes", "disable netbios = yes", "server role = standalone server",
                "private dir = " + dir + "/private", "lock directory = " + dir + "/lock", "state directory = " + dir + "/state",
                "cache directory = " + dir + "/cache", "pid directory = " + dir + "/run", "ncalrpc dir = " + dir + "/run/ncalrpc",
                "log file = " + dir + "/log.%m", "passdb backend = tdbsam:" + dir + "/private/passdb.tdb",
                "load printers = no", "printing = bsd", "printcap name = /dev/null", "disable spoolss = yes",
                "[share]", "path = " + root, "read only = no", "force user = root", ""));
        // smbpasswd -a needs an existing Unix account, so tv is created without a home or shell
        // when id -u reports it missing.
        if (run("id", "-u", USER) != 0) run("useradd", "-M", "-s", "/usr/sbin/nologin", USER);
        // With -s, smbpasswd reads the new password twice from stdin. Closing the stream ends that
        // input before waitFor.
        Process passwd = new ProcessBuilder("smbpasswd", "-c", conf.getPath(), "-s", "-a", USER).redirectErrorStream(true).start();
        try (OutputStream in = passwd.getOutputStream()) {
            in.write((PASSWORD + "\n" + PASSWORD + "\n").getBytes(StandardCharsets.UTF_8));
        }
        passwd.waitFor();
        // In foreground mode the Process is smbd itself, so destroy on it stops the server; its
        // output goes to smbd.out.
        Process p = new ProcessBuilder("smbd", "--foreground", "-s", conf.getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "smbd.out")).start();
        awaitPort(port);
        return p;
    }

    /** rclone's WebDAV server for root on port. */
    public static Process webdav(File root, int port) throws Exception {
        // Serves root over WebDAV with basic auth for the shared account, logging to rclone.out.
        ProcessBuilder b = new ProcessBuilder("rclone", "serve", "webdav", root.getPath(), "--addr", host() + ":" + port,
                "--user", USER, "--pass", PASSWORD).redirectErrorStream(true).redirectOutput(new File("target/net/rclone.out"));
        // RCLONE_CONFIG points rclone at a file under target/net instead of its default config
        // location.
        b.environment().put("RCLONE_CONFIG", new File("target/net/rclone.conf").getAbsolutePath());
        Process p = b.start();
        awaitPort(port);
        return p;
    }

    /**
     * Returns the command's exit code. Its output overwrites target/net/cmd.out on each call.
     */
    static int run(String... cmd) throws Exception {
        return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File("target/net/cmd.out")).start().waitFor();
    }

    /**
     * Tries up to 100 connections, 100 ms apart (about 10 s), and throws once none has succeeded.
     */
    static void awaitPort(int port) throws Exception {
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket(host(), port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IOException("no server on port " + port);
    }

    /** Starts the launcher, opens 网络存储 and picks the entry: the form it opens. */
    public static android.app.Dialog pick(int entry) throws Exception {
        // Each call builds and sets up a new MainActivity, so every test starts from the launcher.
        com.yunpan.appmanage.ui.MainActivity main = org.robolectric.Robolectric.buildActivity(com.yunpan.appmanage.ui.MainActivity.class).setup().get();
        main.open("网络存储");
        app.dialog.NetworkStorageDialog storages = (app.dialog.NetworkStorageDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The entry opens its form as a new dialog, which then is the latest one.
        click(storages.listView, entry);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Clicks the list's row at position, once it is laid out. */
    public static void click(androidx.recyclerview.widget.RecyclerView list, int position) throws Exception {
        // The holder exists only after the list has laid out that row, which happens while await
        // idles the main looper.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Where the entry (a Device) named name is in items. */
    public static int position(List<?> items, String name) {
        // Every item must be a model.Device. A name that is not found throws an AssertionError
        // carrying that name.
        for (int i = 0; i < items.size(); i++) if (((model.Device) items.get(i)).name.equals(name)) return i;
        throw new AssertionError(name);
    }

    /** The remote folder's files (FileManageDialog's 文件 button): waits for count entries. */
    public static ui.FileSource files(app.dialog.FileManageDialog browser, int count) throws Exception {
        // leftTab opens the remote folder's files as a FileSource dialog.
        browser.leftTab.performClick();
        ui.FileSource files = (ui.FileSource) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        await(() -> files.adapter.getCount() == count);
        return files;
    }

    /** Picks the operation op for the entry named name of files. */
    public static void operate(ui.FileSource files, String name, String op) throws Exception {
        // Clicking the entry opens a GridDialog of operations; op is found by its text in that
        // menu's items.
        click(files.findViewById(com.yunpan.appmanage.R.id.tv_list_view), position(files.adapter.items, name));
        app.dialog.GridDialog menu = (app.dialog.GridDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(menu.recyclerView, menu.adapter.items.indexOf(op));
    }

    /** Runs the main looper until cond holds (background jobs post their results there). */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        // Sleeps 30 ms and then idles the main looper, up to 300 times (about 9 s). It does not
        // throw when cond never holds, so the caller's next assertion is what fails.
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        // A final idle runs anything posted in the same moment the condition became true.
        ShadowLooper.idleMainLooper();
    }
}
