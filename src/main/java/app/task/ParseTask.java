package app.task;

import java.io.File;
import java.util.concurrent.Callable;

import app.adapters.ConnectionConfig;
import app.model.DownloadProgress;
import app.net.Storage;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import model.Device;

/**
 * Downloads a cloud-disk entry (code 1 蓝奏云, 3 123网盘) into the folder dir, emitting its
 * DownloadProgress as it goes; a 123网盘 folder comes as one archive named after it plus ".rar".
 */
public final class ParseTask implements Callable<Object>, ObservableOnSubscribe<Object> {
    public final Device device;
    public final ConnectionConfig config;
    public final String dir;
    public final int code;

    public ParseTask(Device device, ConnectionConfig config, String dir, int code) {
        this.device = device;
        this.config = config;
        this.dir = dir;
        this.code = code;
    }

    public File target() {
        return new File(dir, device.name + (code == 3 && device.directory ? ".rar" : ""));
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        Storage.download(config, device, target(), emitter);
        emitter.onComplete();
    }

    @Override
    public Object call() throws Exception {
        Storage.download(config, device, target(), null);
        DownloadProgress done = new DownloadProgress();
        done.percent = 100;
        done.progressText = "";
        return done;
    }
}
