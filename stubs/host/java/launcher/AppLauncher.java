/*
 * The host's part of starting the app, for the README's start command: Robolectric stands in for
 * the device. It starts the data stand-in, launches the activity the manifest marks as launcher,
 * lets its first screen load, prints what that screen shows and saves a screenshot under target/.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import dataserver.DataServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        DataServer.startOnce();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().visible().get();

        // The first screen has loaded when its list has rows and its spinner is gone.
        long end = System.currentTimeMillis() + 30000;
        Fragment screen = null;
        RecyclerView list = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isResumed() && fragment.getView() != null) {
                    screen = fragment;
                    list = findList(fragment.getView());
                }
            }
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1) {
                break;
            }
            Thread.sleep(50);
        }
        // Let Glide put the first thumbnails in place.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + launcher.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Launched: " + launcher.getName());
        System.out.println("First screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        System.out.println("Items loaded: " + countItems(list));
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** The rows of the list's first row type: its entries, without a loading footer row. */
    private static int countItems(RecyclerView list) {
        int items = 0;
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                if (list.getAdapter().getItemViewType(i) == list.getAdapter().getItemViewType(0)) {
                    items++;
                }
            }
        }
        return items;
    }

    public static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
