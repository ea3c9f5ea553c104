/*
 * Tests the six pager screens against the local data server. The checks cover each screen's row
 * count, a view rebuilt while the fragment stays, a failed load on a screen that was left, and a
 * page with no <pre> block. Recent screens must show the first 30 entries, add the rest when
 * scrolled to the bottom, and open the viewer at the tapped entry. Random screens must show every
 * entry in any order. ROWS and SPINNERS are indexed by pager position, matching MainActivity's
 * order.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood.BollyWoodDataHolder;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.desigirl.DesiDataHolder;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.set.BollyWoodFullScreenActivity;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.set.DesiFullScreenActivity;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.set.FullscreenAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import dataserver.DataServer;

@RunWith(RobolectricTestRunner.class)
public class GridScreensTest {
    // Recent screens and collections show 30 at most, plus a footer row; random screens all.
    private static final int[] ROWS = {31, 48, 13, 31, 36, 13};
    /**
     * The spinner of each screen, in pager order; its hiding marks the end of that screen's load.
     */
    private static final int[] SPINNERS = {R.id.bollywood_recent_progressBar, R.id.bollywood_random_progressBar,
            R.id.bolly_collection_progressBar, R.id.desi_recent_progressBar, R.id.desi_random_progressBar,
            R.id.girl_collection_progressBar};

    @BeforeClass
    public static void startDataServer() throws Exception {
        DataServer.startOnce();
    }

    private static List<String> names(List<BollywoodActress> entries) {
        return entries.stream().map(BollywoodActress::getName).collect(Collectors.toList());
    }

    private static List<String> images(List<BollywoodActress> entries) {
        return entries.stream().map(BollywoodActress::getImage).sorted().collect(Collectors.toList());
    }

    @Test
    public void mainActivityReachesEachScreenWithItsItems() {
        MainActivity main = Screens.launch();
        for (int screen = 0; screen < 6; screen++) {
            // Each screen must reach exactly its expected row count.
            assertEquals(ROWS[screen], Screens.show(main, screen, ROWS[screen]).getAdapter().getItemCount());
        }
    }

    /**
     * A screen given a new view while the fragment stays, as on return from the back stack, shows
     * each entry once: recent screens keep their first 30 and add the next slice.
     */
    @Test
    public void newViewOnTheSameScreenShowsEachEntryOnce() {
        MainActivity main = Screens.launch();
        FragmentManager fragments = main.getSupportFragmentManager();
        // Counts after the view is rebuilt. A recent screen with 48 entries shows 30 plus a
        // footer, then adds the other 18 for 49 rows; one with 36 goes from 31 to 37. The
        // collection of 12 tiles stays at 13, because the next slice starting at 12 is empty.
        int[] rows = {49, 48, 13, 37, 36, 13};
        for (int screen = 0; screen < 6; screen++) {
            Screens.show(main, screen, ROWS[screen]);
            // The pager's tag for the fragment at this position.
            Fragment fragment = fragments.findFragmentByTag("f" + screen);
            // Detaching and attaching destroys and recreates the view while the fragment instance
            // and its fields stay, so onCreateView runs again on the kept list.
            fragments.beginTransaction().detach(fragment).commitNow();
            fragments.beginTransaction().attach(fragment).commitNow();
            View spinner = fragment.getView().findViewById(SPINNERS[screen]);
            Wait.until("the load on screen " + screen, () -> spinner.getVisibility() == View.GONE);
            assertEquals(rows[screen], Screens.findList(fragment.getView()).getAdapter().getItemCount());
        }
    }

    /** A screen left while its load runs ends that load quietly when the load fails. */
    @Test
    public void screenLeftBeforeItsLoadFailsShowsNoToast() throws Exception {
        MainActivity main = Screens.launch();
        FragmentStateAdapter screens = (FragmentStateAdapter) ((ViewPager2) main.findViewById(R.id.main_viewPager)).getAdapter();
        FragmentManager fragments = main.getSupportFragmentManager();
        Screens.show(main, 0, ROWS[0]);
        // With the server down, every fetch started below fails.
        DataServer.stop();
        try {
            for (int screen = 0; screen < 6; screen++) {
                ShadowToast.reset();
                // A fresh fragment that is not in the pager, so its load starts on its own.
                Fragment fragment = screens.createFragment(screen);
                // Adding it without a container still creates its view, and that view's spinner is
                // captured before removal.
                fragments.beginTransaction().add(fragment, "left").commitNow();
                View spinner = fragment.getView().findViewById(SPINNERS[screen]);
                // Removing it right away lets the load finish after the fragment has no context,
                // the case in which no toast may appear.
                fragments.beginTransaction().remove(fragment).commitNow();
                Wait.until("the failed load on screen " + screen, () -> spinner.getVisibility() == View.GONE);
                assertNull(ShadowToast.getLatestToast());
            }
        } finally {
            // The server is restarted even if an assertion fails, so the later tests still get
            // data.
            DataServer.startOnce();
        }
    }

    /**
     * The first 30 in order, the next slice once scrolled to the bottom, and a tap opens the
     * viewer at that entry.
     */
    private void checkRecent(int screen, String page, Supplier<List<BollywoodActress>> holder,
                             Class<? extends Activity> viewer) throws Exception {
        List<BollywoodActress> served = Screens.served(page);
        MainActivity main = Screens.launch();
        // 30 entries plus a footer row.
        RecyclerView list = Screens.show(main, screen, 31);
        // The tap on entry 4 records the shown entries in the holder and opens the viewer.
        Intent intent = Screens.tap(main, list, 4, R.id.item_image);
        assertEquals(viewer.getName(), intent.getComponent().getClassName());
        // At tap time only the first slice is loaded, so the holder holds exactly those 30.
        assertEquals(names(served.subList(0, 30)), names(holder.get()));

        Activity opened = Robolectric.buildActivity(viewer, intent).setup().get();
        ViewPager2 pager = opened.findViewById(R.id.viewPager);
        // Entry 4 is page 5 (4 + 4/4), and getOriginalPosition(5) = 5 - 5/5 gives 4 back.
        assertEquals(4, ((FullscreenAdapter) pager.getAdapter()).getOriginalPosition(pager.getCurrentItem()));

        // A user's swipe to the bottom of the grid.
        for (int step = 0; step < 40; step++) {
            // 40 small steps of 60 pixels reach the bottom the way a swipe would, firing
            // onScrolled on each step.
            list.scrollBy(0, 60);
            Wait.settle(0);
        }
        // All served entries plus the footer row.
        Wait.until("second slice", () -> list.getAdapter().getItemCount() == served.size() + 1);
        // The holder grows with the list, so it now matches every served name.
        assertEquals(names(served), names(holder.get()));
    }

    private void checkRandom(int screen, String page, Supplier<List<BollywoodActress>> holder) throws Exception {
        List<BollywoodActress> served = Screens.served(page);
        MainActivity main = Screens.launch();
        // Random screens show every entry and no footer row.
        RecyclerView list = Screens.show(main, screen, served.size());
        Screens.tap(main, list, 0, R.id.item_image);
        // Sorting the images compares contents regardless of the random order.
        assertEquals(images(served), images(new ArrayList<>(holder.get())));
    }

    @Test
    public void bollywoodRecentPagesThroughTheDataPage() throws Exception {
        checkRecent(0, "bollydata.html", BollyWoodDataHolder::getActressList, BollyWoodFullScreenActivity.class);
    }

    @Test
    public void bollywoodRandomShowsEveryEntry() throws Exception {
        checkRandom(1, "bollydata.html", BollyWoodDataHolder::getActressList);
    }

    @Test
    public void desiRecentPagesThroughTheDataPage() throws Exception {
        checkRecent(3, "desidata.html", DesiDataHolder::getActressList, DesiFullScreenActivity.class);
    }

    @Test
    public void desiRandomShowsEveryEntry() throws Exception {
        checkRandom(4, "desidata.html", DesiDataHolder::getActressList);
    }

    @Test
    public void pageWithoutPreBlockShowsLoadFailure() throws Exception {
        // A data directory whose page has no <pre> block, served in place of the normal stubs.
        Path data = Files.createTempDirectory("data");
        Files.createDirectories(data.resolve("p"));
        Files.write(data.resolve("p/bollydata.html"), "<html><body>No data today</body></html>".getBytes());
        DataServer.stop();
        DataServer.start(data);
        try {
            MainActivity main = Screens.launch();
            // Only one row is expected, as no entry loads.
            Screens.show(main, 0, 1);
            Wait.until("a toast", () -> ShadowToast.getLatestToast() != null);
            assertEquals("Failed to load data", ShadowToast.getTextOfLatestToast());
        } finally {
            DataServer.stop();
            // The normal stub data is brought back for the other tests.
            DataServer.startOnce();
        }
    }
}
