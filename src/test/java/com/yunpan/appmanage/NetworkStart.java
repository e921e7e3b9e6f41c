package com.yunpan.appmanage;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.ConscryptMode;

import app.core.AppState;
import app.net.Servers;
import standin.CloudDisk;

/**
 * The start (StartExample) with the servers that the network storage reaches, on this machine's
 * loopback address, each serving target/net/&lt;name&gt; to user tv, password secret: FTP and FTPS
 * on port 21, samba's share "share" on 445, rclone's WebDAV on 8081 and the cloud-disk stand-in
 * on 9899, to which the cloud-disk setting points. Ports are -Dftp.port, -Dsmb.port, -Ddav.port
 * and -Dcloud.port.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NetworkStart extends StartExample {
    FtpServer ftp;
    Process smbd, dav;
    CloudDisk cloud;

    @Before
    public void servers() throws Exception {
        ftp = Servers.ftp(Servers.tree("ftp"), Integer.getInteger("ftp.port", 21), true);
        smbd = Servers.smbd(Servers.tree("smb"), Integer.getInteger("smb.port", 445));
        dav = Servers.webdav(Servers.tree("dav"), Integer.getInteger("dav.port", 8081));
        cloud = Servers.cloud(Servers.tree("cloud"), Integer.getInteger("cloud.port", 9899));
        AppState.AppSettings.cloudServer = "http://" + Servers.host() + ":" + cloud.getListeningPort();
    }

    @After
    public void stop() {
        ftp.stop();
        smbd.destroy();
        dav.destroy();
        cloud.stop();
    }
}
