/*
 * Runs the Bollywood and Desi full-screen viewers through the same checks: each is opened as its
 * grid opens it, by binding a cell, tapping its image and replaying the started intent. The
 * download, home screen, lock screen and share buttons are then pressed against entries and images
 * served by the local data server. Outcomes are read from Robolectric shadows: started activities,
 * broadcasts, the wallpaper manager and the latest alert dialog. The folder checks expect the
 * Downloads subfolder to be empty, so any test that saves a file deletes it before the next viewer
 * runs.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.R;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.Screens;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.Wait;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood.BollyWoodDataHolder;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood.ItemAdapter;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.desigirl.DesiAdaptor;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.desigirl.DesiDataHolder;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dataserver.DataServer;

@RunWith(RobolectricTestRunner.class)
public class FullScreenViewerTest {
    /**
     * Every test loops over both viewers, so the two activities are held to one behaviour.
     */
    private static final List<Class<? extends Activity>> VIEWERS = Arrays.asList(BollyWoodFullScreenActivity.class, DesiFullScreenActivity.class);
    /**
     * The four action buttons, whose visibility is always checked together.
     */
    private static final int[] BUTTONS = {R.id.btn_download, R.id.btn_homescreen, R.id.btn_lockscreen, R.id.btn_share};

    @BeforeClass
    public static void startDataServer() throws Exception {
        DataServer.startOnce();
    }

    /** Opens a viewer the way its grids do: a tap on the cell at position. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Activity open(Class<? extends Activity> viewer, List<BollywoodActress> entries, int position) {
        // A bare host activity, so the intent the cell's click starts can be taken from its
        // shadow.
        Activity host = Robolectric.setupActivity(Activity.class);
        // Copied into an ArrayList because both grid adapters take one, and neither Arrays.asList
        // nor subList returns one.
        ArrayList<BollywoodActress> list = new ArrayList<>(entries);
        // The Desi viewer is reached from DesiAdaptor; the Bollywood viewer is reached from
        // ItemAdapter.
        RecyclerView.Adapter grid = viewer == DesiFullScreenActivity.class ? new DesiAdaptor(list) : new ItemAdapter(list);
        RecyclerView.ViewHolder cell = grid.onCreateViewHolder(new FrameLayout(host), 0);
        grid.onBindViewHolder(cell, position);
        cell.itemView.findViewById(R.id.item_image).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Confirms that the grid picked for this viewer really starts that viewer.
        assertEquals(viewer.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(viewer, intent).setup().get();
        // Leaves out the storage permission request the viewer makes at start.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static Activity openOnServed(Class<? extends Activity> viewer) throws Exception {
        // Opens on entry 2 of the first six served entries; since the sublist starts at 0, index 2
        // of the full served list is the same entry.
        return open(viewer, Screens.served("bollydata.html").subList(0, 6), 2);
    }

    private static File folder() {
        // The public Downloads subfolder where saved images must land and wallpaper setting must
        // leave nothing.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Desi Girl Wallpaper");
    }

    private static void idleFor(long millis) {
        // Advances the looper's clock, so delayed posts such as the panel's auto-hide run without
        // real waiting, unlike Wait, which counts wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void opensAtTappedEntryAndHidesButtonsOnAdPages() {
        // Nine entries with only a name and an image URL, so that a run of pages crosses at least
        // one ad position.
        List<BollywoodActress> list = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            list.add(new Gson().fromJson("{\"name\":\"n" + i + "\",\"image\":\"https://x.example/" + i + ".jpg\"}", BollywoodActress.class));
        }
        for (Class<? extends Activity> viewer : VIEWERS) {
            Activity activity = open(viewer, list, 5);
            ViewPager2 pager = activity.findViewById(R.id.viewPager);
            FullscreenAdapter adapter = (FullscreenAdapter) pager.getAdapter();
            assertEquals(5, adapter.getOriginalPosition(pager.getCurrentItem()));

            // Swiping through: every entry once, in order, and an ad page after every AD_INTERVAL.
            List<Integer> shown = new ArrayList<>();
            // Walks every pager page, both entry pages and ad pages, and idles after each jump so
            // the button visibility has been updated.
            for (int page = 0; page < adapter.getItemCount(); page++) {
                pager.setCurrentItem(page, false);
                shadowOf(Looper.getMainLooper()).idle();
                boolean ad = adapter.getItemViewType(page) == 1;
                // A page is an ad exactly when page + 1 is a multiple of AD_INTERVAL + 1; for
                // example, with an interval of 3, pages 3 and 7 are ads.
                assertEquals(ad, (page + 1) % (FullscreenAdapter.AD_INTERVAL + 1) == 0);
                if (!ad) {
                    shown.add(adapter.getOriginalPosition(page));
                }
                for (int id : BUTTONS) {
                    // Buttons are gone on an ad page and visible on an entry page.
                    assertEquals(ad ? View.GONE : View.VISIBLE, activity.findViewById(id).getVisibility());
                }
            }
            // Each of the nine entries appears once and in order, so inserting ad pages neither
            // skips nor repeats an entry.
            assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8), shown);
        }
    }

    @Test
    public void downloadSavesTheImageAsksForAScanAndShowsThePanel() throws Exception {
        for (Class<? extends Activity> viewer : VIEWERS) {
            Activity activity = openOnServed(viewer);
            BollywoodActress entry = Screens.served("bollydata.html").get(2);
            activity.findViewById(R.id.btn_download).performClick();
            // The panel becoming visible is the signal that the download has finished.
            Wait.until("the panel", () -> activity.findViewById(R.id.download_complete_layout).getVisibility() == View.VISIBLE);
            // Exactly one file can be expected only because the folder starts empty and the file
            // is deleted at the end of each loop.
            assertEquals(1, folder().list().length);
            File saved = folder().listFiles()[0];
            // The file name is the entry's name, an underscore, twelve digits and .jpg.
            assertTrue(saved.getName(), saved.getName().matches(entry.getName() + "_\\d{12}\\.jpg"));
            // The expected bytes come from the data folder's image named by the last path segment
            // of the entry's URL.
            String image = entry.getImage().substring(entry.getImage().lastIndexOf('/') + 1);
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/images", image)), Files.readAllBytes(saved.toPath()));
            // Broadcasts pile up on the application across both viewers, so reduce keeps the last
            // scan request, which is the one for this viewer's file.
            Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .filter(intent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()))
                    .reduce((first, second) -> second).get();
            assertEquals(Uri.fromFile(saved), scan.getData());
            // The panel's banner had no fill, and after the panel no interstitial is shown.
            assertEquals(View.GONE, activity.findViewById(R.id.download_adView).getVisibility());
            // By 3000 ms of looper time the panel has hidden itself.
            idleFor(3000);
            assertEquals(View.GONE, activity.findViewById(R.id.download_complete_layout).getVisibility());
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Removing the file keeps the one-file check true for the next viewer.
            saved.delete();
        }
    }

    /**
     * Shared by the home and lock screen tests: flag picks which wallpaper bitmap the shadow must
     * receive, and text is the panel message expected afterwards.
     */
    private void checkSetWallpaper(int button, int flag, String text) throws Exception {
        for (Class<? extends Activity> viewer : VIEWERS) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
            Activity activity = openOnServed(viewer);
            activity.findViewById(button).performClick();
            // Waits until the shadow holds a bitmap for this flag.
            Wait.until("the wallpaper", () -> shadowOf(wallpaperManager).getBitmap(flag) != null);
            // Setting a wallpaper must not leave a copy in the Downloads folder.
            assertEquals(0, folder().list().length);
            assertEquals(text, ((TextView) activity.findViewById(R.id.download_main_textitem)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.download_complete_layout).getVisibility());
            // The panel hides itself within 2000 ms of looper time.
            idleFor(2000);
            assertEquals(View.GONE, activity.findViewById(R.id.download_complete_layout).getVisibility());
            // Clears the stored bitmaps, so the second viewer's wait cannot pass on the first
            // viewer's wallpaper.
            org.robolectric.shadows.ShadowWallpaperManager.reset();
        }
    }

    @Test
    public void setHomeScreenSetsTheSystemWallpaper() throws Exception {
        checkSetWallpaper(R.id.btn_homescreen, WallpaperManager.FLAG_SYSTEM, "Wallpaper Set Successfully");
    }

    @Test
    public void setLockScreenSetsTheLockWallpaper() throws Exception {
        checkSetWallpaper(R.id.btn_lockscreen, WallpaperManager.FLAG_LOCK, "Lockscreen Wallpaper Set Successfully");
    }

    @Test
    public void shareOffersTheImageThroughTheFileProvider() throws Exception {
        // The package name sets both the expected provider authority and the store link in the
        // shared text.
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // On a device the public folders lie in external storage; Robolectric keeps them apart.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        for (Class<? extends Activity> viewer : VIEWERS) {
            Activity activity = openOnServed(viewer);
            activity.findViewById(R.id.btn_share).performClick();
            // peek leaves the chooser queued, so the next line can still take it.
            Wait.until("the chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the actual SEND intent as EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", stream.getScheme());
            // The image must be offered as a content URI whose authority is the package name plus
            // .provider, not as a file path.
            assertEquals(packageName + ".provider", stream.getAuthority());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + packageName));
            // A dialog must have been shown, and it must be closed by the time the chooser has
            // started.
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
    }

    @Test
    public void failedDownloadClosesTheDialog() {
        // No such image exists in the data folder, so the server answers 404.
        BollywoodActress missing = new Gson().fromJson("{\"name\":\"Gone\",\"image\":\"https://content.example/images/missing.jpg\"}", BollywoodActress.class);
        for (Class<? extends Activity> viewer : VIEWERS) {
            Activity activity = open(viewer, Arrays.asList(missing), 0);
            activity.findViewById(R.id.btn_download).performClick();
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
            // The dialog is already showing on return from the click, before any looper work has
            // run.
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            Wait.until("the dialog to close", () -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals(View.GONE, activity.findViewById(R.id.download_complete_layout).getVisibility());
            // A failed download must not show the panel or leave a partial file behind.
            assertEquals(0, folder().list().length);
        }
    }

    @Test
    public void noListFromTheHolderLeavesNoButtonToTap() {
        // Both holders are emptied, so each viewer starts with only a position and no list.
        BollyWoodDataHolder.setActressList(null);
        DesiDataHolder.setActressList(null);
        for (Class<? extends Activity> viewer : VIEWERS) {
            Activity activity = Robolectric.buildActivity(viewer, new Intent().putExtra("position", 0)).setup().get();
            for (int id : BUTTONS) {
                // With no list, all four buttons stay gone.
                assertEquals(View.GONE, activity.findViewById(id).getVisibility());
            }
        }
    }

    /** A device whose wallpaper cannot be written. */
    @Implements(WallpaperManager.class)
    public static class UnwritableWallpaperManager extends ShadowWallpaperManager {
        /**
         * Replaces the wallpaper write so that it fails as a full disk would.
         */
        @Implementation
        @Override
        protected int setBitmap(Bitmap image, Rect visibleCropHint, boolean allowBackup, int which) {
            // IOException is checked, and the overridden method declares none; the helper throws
            // it anyway by declaring its type parameter as RuntimeException.
            return UnwritableWallpaperManager.<RuntimeException>fail(new IOException("No space left on device"));
        }

        @SuppressWarnings("unchecked")
        private static <E extends Throwable> int fail(Throwable e) throws E {
            // The cast is erased at run time, so the original IOException is thrown unchanged.
            throw (E) e;
        }
    }

    /** Home and lock screen, when the wallpaper cannot be written or the device is older than Android 7. */
    @Test
    @Config(shadows = UnwritableWallpaperManager.class)
    public void wallpaperThatIsNotSetClosesTheDialog() throws Exception {
        // Runs once with the real SDK and once with M, a version older than Android 7.
        for (int sdk : new int[]{Build.VERSION.SDK_INT, Build.VERSION_CODES.M}) {
            for (Class<? extends Activity> viewer : VIEWERS) {
                for (int button : new int[]{R.id.btn_homescreen, R.id.btn_lockscreen}) {
                    Activity activity = openOnServed(viewer);
                    // SDK_INT is changed only after the viewer has opened, so its setup runs under
                    // the real version.
                    int current = Build.VERSION.SDK_INT;
                    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
                    try {
                        activity.findViewById(button).performClick();
                        Wait.until("the dialog to close", () -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
                    } finally {
                        // Restored in finally, so a timeout does not leave the faked version in
                        // place for later iterations or tests.
                        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", current);
                    }
                    // A wallpaper that was not set must not show the panel.
                    assertEquals(View.GONE, activity.findViewById(R.id.download_complete_layout).getVisibility());
                }
            }
        }
    }
}
