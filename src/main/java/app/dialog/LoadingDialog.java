/*
 * Displays a progress dialog whose text views and progress bar are blanked in onCreate and
 * refreshed by a 300 ms RxJava timer that showProgress starts. showProgress is the entry point: it
 * shows the dialog, sets the message, stores the ResultCallback and start time, and subscribes the
 * timer. Each tick goes to a ListClickHandler holding this dialog. dismiss disposes the timer so
 * no ticks arrive once the dialog is gone.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.yunpan.appmanage.R;
import com.yunpan.appmanage.ui.MyProgressViewTest;

import java.util.concurrent.TimeUnit;

import app.callback.ResultCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class LoadingDialog extends BaseDialog2 {
    public ResultCallback callback;
    public TextView countView;
    /**
     * Fixed at construction; startTimeMillis is reset each time showProgress runs.
     */
    public final long createdTimeMillis;
    public TextView detailView;
    public TextView messageView;
    public TextView percentView;
    public String progressText;
    public MyProgressViewTest progressView;
    public TextView sizeView;
    public TextView speedView;
    /**
     * Zero until showProgress records the start of the timed run.
     */
    public long startTimeMillis;
    public TextView statusView;
    public Disposable timerSubscription;
    public TextView subtitleView;
    public long timeoutMillis;

    public LoadingDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_loading, 0);
        this.timeoutMillis = 0L;
        this.startTimeMillis = 0L;
        this.createdTimeMillis = System.currentTimeMillis();
        this.progressText = "0";
    }

    public final void showProgress(String str, ResultCallback resultCallback) {
        // show runs onCreate on first display, and onCreate looks up messageView. Calling setText
        // before show would hit a null field.
        show();
        this.messageView.setText(str);
        this.callback = resultCallback;
        this.startTimeMillis = System.currentTimeMillis();
        // Repeating 300 ms timer
        TimeUnit unit = TimeUnit.MILLISECONDS;
        io.reactivex.Scheduler scheduler = Schedulers.computation();
        // interval waits 300 ms before the first tick, then ticks every 300 ms on the computation
        // scheduler. observeOn delivers each tick on the main thread, where the views can be
        // touched.
        Observable<Long> observable = Observable.interval(Math.max(0L, 300L), Math.max(0L, 300L), unit, scheduler).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        androidx.fragment.app.ListClickHandler tick = new androidx.fragment.app.ListClickHandler(14, this);
        Disposable subscription = observable.subscribe(tick);
        // Kept so dismiss can stop the timer.
        this.timerSubscription = subscription;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        Disposable subscription = this.timerSubscription;
        // Null if showProgress never ran. Otherwise the timer is disposed right after the window
        // is dismissed.
        if (subscription != null) subscription.dispose();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView textView = (TextView) findViewById(R.id.message);
        this.messageView = textView;
        textView.setText("");
        TextView textView2 = (TextView) findViewById(R.id.subtitle);
        this.subtitleView = textView2;
        textView2.setText("");
        TextView textView3 = (TextView) findViewById(R.id.detail);
        this.detailView = textView3;
        textView3.setText("");
        TextView textView4 = (TextView) findViewById(R.id.percent);
        this.percentView = textView4;
        textView4.setText("");
        TextView textView5 = (TextView) findViewById(R.id.speed);
        this.speedView = textView5;
        textView5.setText("");
        TextView textView6 = (TextView) findViewById(R.id.size);
        this.sizeView = textView6;
        textView6.setText("");
        MyProgressViewTest myProgressViewTest = (MyProgressViewTest) findViewById(R.id.progress);
        this.progressView = myProgressViewTest;
        // The bar is scaled from 0 to 100.
        myProgressViewTest.setMaxCount(100.0f);
        TextView textView7 = (TextView) findViewById(R.id.status);
        this.statusView = textView7;
        textView7.setText("");
        TextView textView8 = (TextView) findViewById(R.id.count);
        this.countView = textView8;
        textView8.setText("");
        ((TextView) findViewById(R.id.btn_cancel)).setOnClickListener(new com.google.android.material.datepicker.DialogClickHandler(8, this));
    }
}
