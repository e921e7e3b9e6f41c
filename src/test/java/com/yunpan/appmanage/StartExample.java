package com.yunpan.appmanage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yunpan.appmanage.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a start: launches the launcher, presses the remote-control keys of -Dkeys
 * (KeyEvent names without KEYCODE_, and TYPE to type -Dtext into the focused field, TYPE2 -Dtext2 …, WAIT a second), printing
 * each toast and each intent that leaves the program, then prints the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        app.core.AppState.AppSettings.adbPort = standin.Adbd.start(RuntimeEnvironment.getApplication(), app.core.AppState.AppSettings.adbPort);
        standin.Adbd.installSampleApps(RuntimeEnvironment.getApplication());
        // A TV driven by its remote is never in touch mode.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        java.util.Deque<ActivityController<? extends Activity>> stack = new java.util.ArrayDeque<>();
        stack.push(Robolectric.buildActivity(MainActivity.class).setup());
        Activity activity = stack.peek().get();
        StandinDevice.start(activity);
        idle(1);
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (key.isEmpty()) continue;
            Dialog dialog = topDialog();
            View root = (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
            if (root.findFocus() == null) root.requestFocusFromTouch();
            View focused = root.findFocus();
            if (key.equals("WAIT")) {
                // A second for work in the background (a server's answer) to come back.
                Thread.sleep(1000);
            } else if (key.startsWith("TYPE")) {
                // TYPE types -Dtext, TYPE2 -Dtext2 and so on.
                if (focused instanceof EditText) ((EditText) focused).append(System.getProperty("text" + key.substring(4), ""));
            } else {
                // Delivered as the window delivers it: to the window first, then focus moves on an unhandled arrow.
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
                boolean handled = false;
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent event = new KeyEvent(action, code);
                    handled |= dialog != null ? dialog.dispatchKeyEvent(event) : activity.dispatchKeyEvent(event);
                }
                int direction = switch (code) {
                    case KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP;
                    case KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN;
                    case KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT;
                    case KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT;
                    default -> 0;
                };
                if (!handled && direction != 0 && focused != null) {
                    View next = focused.focusSearch(direction);
                    if (next != null) next.requestFocus(direction);
                }
            }
            // Background work (lists, shell commands) ends, then an activity started by the key comes up.
            idle(20);
            for (android.content.Intent next; ; ) {
                // An activity that BACK finished goes: the keys go to the one below.
                while (stack.size() > 1 && stack.peek().get().isFinishing()) stack.pop().pause().stop().destroy();
                if (stack.peek().get().isFinishing()) {
                    // BACK closed the program: it is opened again, as from the TV's home screen.
                    stack.pop().pause().stop().destroy();
                    System.out.println("closed, opened again");
                    stack.push(Robolectric.buildActivity(MainActivity.class).setup());
                    idle(20);
                }
                activity = stack.peek().get();
                if ((next = shadowOf(activity).getNextStartedActivity()) == null) break;
                ComponentName c = next.getComponent();
                if (c != null && c.getPackageName().equals(activity.getPackageName())) {
                    stack.push(Robolectric.buildActivity(Class.forName(c.getClassName()).asSubclass(Activity.class), next).setup());
                    idle(40);
                } else System.out.println("started: " + next.getAction() + " " + next.getData() + " " + (c != null ? c.flattenToShortString() : next.getPackage()));
            }
        }
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) roots.add(d.getWindow().getDecorView());
        Bitmap screen = Bitmap.createBitmap(roots.get(0).getWidth(), roots.get(0).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        for (View root : roots) {
            printTexts(root);
            canvas.save();
            canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    int toasts;

    /** Waits n times 50 ms for background work, printing the toasts it shows. */
    void idle(int n) throws Exception {
        java.lang.reflect.Field text = ShadowToast.class.getDeclaredField("text");
        text.setAccessible(true);
        for (int i = 0; i < n; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toasts < shown.size(); toasts++) System.out.println("toast: " + text.get(Shadow.extract(shown.get(toasts))));
        }
    }

    private static Dialog topDialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) top = d;
        return top;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view.isFocused() ? "> " : "  ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
