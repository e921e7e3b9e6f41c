package app.common;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import app.core.AppState;
import app.core.Settings;

/** Values derived from the settings and the network: the file types and the share server's address. */
public final class Constants {
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public static final Constants constants = new Constants();

    /** Port of the file-share server. */
    public int port;
    /** This device's address as last found by {@link #getIpAddress()}. */
    public String ip = "";
    /** Extensions, lower case without dots, of each file type in the settings. */
    public String[] apkTypes, zipTypes, imageTypes, videoTypes, musicTypes, txtTypes;

    public Constants() {
        refresh();
    }

    /** Re-reads the port and the file-type lists from the settings and finds the address again. */
    public void refresh() {
        Settings s = AppState.AppSettings;
        port = s.serverPort;
        apkTypes = split(s.apkExt);
        zipTypes = split(s.zipExt);
        imageTypes = split(s.imageExt);
        videoTypes = split(s.videoExt);
        musicTypes = split(s.musicExt);
        txtTypes = split(s.txtExt);
        getIpAddress();
    }

    /** The first IPv4 address of an interface that is up, else the loopback address. */
    public String getIpAddress() {
        ip = InetAddress.getLoopbackAddress().getHostAddress();
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress a : Collections.list(nif.getInetAddresses())) {
                    if (a instanceof Inet4Address) {
                        ip = a.getHostAddress();
                        return ip;
                    }
                }
            }
        } catch (Exception e) {
        }
        return ip;
    }

    /** "Apk|.XAPK" gives {"apk", "xapk"}. */
    static String[] split(String list) {
        ArrayList<String> types = new ArrayList<>();
        for (String t : list.toLowerCase().split("\\|")) {
            t = t.trim();
            while (t.startsWith(".")) {
                t = t.substring(1);
            }
            if (!t.isEmpty()) {
                types.add(t);
            }
        }
        return types.toArray(new String[0]);
    }
}
