/*
 * Part of the launcher (stubs/host, test sources): runs the app under Robolectric from the
 * manifest's launcher activity through the screens it routes to, printing each activity reached
 * and writing target/screens/<Activity>.png of each. Run by Launcher through JUnit; surefire
 * leaves it out (it excludes the classes named Launcher*).
 */
package com.norrevo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.Assert.assertFalse;

/** The walk from the launcher activity to the screen the start routes to. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class LauncherWalk {
    /** Screens followed at most (a loop of screens starting each other ends here). */
    static final int MAX_SCREENS = 8;
    /** Simulated time a screen gets to move on by itself: the splash needs 3 s, the ad screen 5 s. */
    static final long SCREEN_MILLIS = 6000;
    static final long STEP_MILLIS = 100;

    /** Names of the activities reached, in order (read by Launcher). */
    static final List<String> reached = new ArrayList<>();

    @Test
    public void walk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[launcher] application " + app.getClass().getName());
        Intent intent = launchIntent(app);
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int n = 0; n < MAX_SCREENS && intent != null; n++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            String simple = cls.getSimpleName();
            reached.add(simple);
            System.out.println("[launcher] reached " + name);
            settle(main, 0);
            shot(activity, new File(dir, simple + ".png"));
            intent = null;
            for (long t = 0; t < SCREEN_MILLIS && intent == null; t += STEP_MILLIS) {
                settle(main, STEP_MILLIS);
                // Drawing runs the screen's view animations (the splash routes when its fade ends).
                draw(activity);
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent == null) {
                // The screen stays: picture it again with what its requests brought in.
                shot(activity, new File(dir, simple + ".png"));
            } else if (intent.getComponent() == null) {
                ComponentName c = intent.resolveActivity(app.getPackageManager());
                if (c == null) {
                    System.out.println("[launcher] " + simple + " started " + intent + ", which no activity of the app takes");
                    intent = null;
                } else {
                    intent.setComponent(c);
                }
            }
        }
        assertFalse("no activity reached", reached.isEmpty());
    }

    /** Runs the main looper's due tasks, giving background requests a moment to answer. */
    static void settle(ShadowLooper main, long advanceMillis) throws InterruptedException {
        main.idle();
        for (int i = 0; i < 3; i++) {
            Thread.sleep(30);
            main.idle();
        }
        if (advanceMillis > 0) main.idleFor(Duration.ofMillis(advanceMillis));
    }

    /** The manifest's MAIN/LAUNCHER activity, from the package manager or else the manifest file. */
    static Intent launchIntent(Application app) throws Exception {
        Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (i != null && i.getComponent() != null) return i;
        File manifest = new File(System.getProperty("user.dir"), "src/main/AndroidManifest.xml");
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest);
        NodeList acts = doc.getElementsByTagName("activity");
        for (int k = 0; k < acts.getLength(); k++) {
            Element a = (Element) acts.item(k);
            boolean main = false;
            boolean launcher = false;
            NodeList actions = a.getElementsByTagName("action");
            for (int j = 0; j < actions.getLength(); j++) {
                main |= "android.intent.action.MAIN".equals(((Element) actions.item(j)).getAttribute("android:name"));
            }
            NodeList cats = a.getElementsByTagName("category");
            for (int j = 0; j < cats.getLength(); j++) {
                launcher |= "android.intent.category.LAUNCHER".equals(((Element) cats.item(j)).getAttribute("android:name"));
            }
            if (main && launcher) {
                String name = a.getAttribute("android:name");
                if (name.startsWith(".")) name = app.getPackageName() + name;
                return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(new ComponentName(app.getPackageName(), name));
            }
        }
        throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
    }

    /** Draws the activity's window into a bitmap (also what advances view animations). */
    static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth();
        int h = decor.getHeight();
        if (w <= 0 || h <= 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        return bmp;
    }

    static void shot(Activity activity, File file) throws IOException {
        Bitmap bmp = draw(activity);
        try (OutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[launcher] wrote " + file);
    }
}
