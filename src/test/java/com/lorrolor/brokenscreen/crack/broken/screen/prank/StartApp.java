package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import static com.lorrolor.brokenscreen.crack.broken.screen.prank.AppSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.feed.FeedServer;

/**
 * The start command (README), not a test: with the feed replacement serving, it starts the
 * manifest's launcher activity as a device would, lets the main looper run, starts each activity
 * the app starts in turn, and writes a screenshot of each screen to target/screens. It taps
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        FeedServer feed = FeedServer.start();
        try {
            File screens = new File("target/screens");
            screens.mkdirs();
            Intent next = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
            for (int shown = 1; next != null && shown <= 10; shown++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> screen =
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(screen, next).setup().get();
                for (int i = 0; i < 300; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                    Thread.sleep(5);
                }
                File file = new File(screens, shown + "-" + screen.getSimpleName() + ".png");
                screenshot(activity.getWindow().getDecorView(), file);
                System.out.println("screen " + shown + ": " + screen.getName() + " -> " + file);
                next = nextOwnActivity();
            }
        } finally {
            feed.stop();
        }
    }

    /**
     * The next activity of this app's that was started, passing over others, such as the
     * permission request.
     */
    private static Intent nextOwnActivity() {
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    private static void screenshot(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
