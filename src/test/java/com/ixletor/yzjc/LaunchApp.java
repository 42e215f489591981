/*
 * Launches one activity under Robolectric and records its first screen. The activity comes from
 * the "launch" system property, or from the package's own launcher when that property is empty or
 * begins with "$". The main looper is pumped for a fixed three seconds so replies handled on it
 * can land. Then printTexts walks the decor view's tree and prints each visible non-empty text,
 * and the same view is measured, laid out and drawn into a 1080x1920 bitmap that is saved as a
 * PNG.
 */
package com.ixletor.yzjc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host would: the manifest's launcher (or -Dlaunch=<activity class>) under
 * Robolectric, lets the server's replies come in, prints the texts on screen and saves
 * target/launch.png. Run it with: bash stubs/api/run.sh mvn -B -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        String name = System.getProperty("launch", "");
        Intent intent;
        // Both an unset property (default "") and a value starting with "$" take the launcher
        // lookup; any other value must be a fully qualified class name.
        if (name.isEmpty() || name.startsWith("$")) {
            // The app's own launcher: the classroom demo, a second program, has one too.
            String app = RuntimeEnvironment.getApplication().getPackageName();
            intent = null;
            for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app), 0)) {
                // Only launcher activities whose class name starts with the package name plus a
                // dot are kept. If several match, the last one in the query's order wins, because
                // each match overwrites intent. If none match, intent stays null and the
                // getComponent call below throws.
                if (info.activityInfo.name.startsWith(app + ".")) {
                    intent = new Intent().setClassName(app, info.activityInfo.name);
                }
            }
        } else {
            // Class.forName throws ClassNotFoundException for a name that isn't on the test
            // classpath, which fails the test.
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // There is no exit condition, unlike Wait.until: the loop always spends the full 3000 ms,
        // idling the looper about every 50 ms (roughly 60 passes).
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + cls.getName());
        printTexts(root);
        // EXACTLY specs force the decor view to the bitmap's 1080x1920 size. Layout must follow
        // measure and come before draw, or the tree would draw with zero bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. The target directory must
        // already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/launch.png");
    }

    private static void printTexts(View view) {
        // Returning here also skips the whole subtree, so children of an INVISIBLE or GONE parent
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass, such as a Button, prints too; views with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
