/*
 * Tests both collection flows end to end against the local data server: a tile shows its name and
 * image, a tap opens the list screen with that name, the list holds only that name's wallpapers,
 * and a tap there opens the viewer on the tapped entry. checkCollection runs the shared flow for
 * pager screens 2 and 5. Further checks cover the hidden banner slots on one list screen and a
 * name that matches nothing.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood.BollyWoodDataHolder;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectionbollywood.BollyWoodListActivity;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectiongirl.GirlListActivity;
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

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import dataserver.DataServer;

@RunWith(RobolectricTestRunner.class)
public class CollectionScreensTest {

    @BeforeClass
    public static void startDataServer() throws Exception {
        DataServer.startOnce();
    }

    /**
     * A collection tile shows its name and image; a tap opens the list screen of that name, which
     * shows only its wallpapers, and a tap there opens the viewer on that list.
     */
    private Activity checkCollection(int screen, String collectionPage, String dataPage, Class<? extends Activity> listScreen,
                                     Class<? extends Activity> viewer, Supplier<List<BollywoodActress>> holder) throws Exception {
        // The expected tiles are the entries of the collection page, in served order.
        List<BollywoodActress> tiles = Screens.served(collectionPage);
        MainActivity main = Screens.launch();
        // One row per tile plus one footer row.
        RecyclerView tileList = Screens.show(main, screen, tiles.size() + 1);
        // The returned intent is the one the tap on the third tile started, checked below for its
        // target and extra.
        Intent intent = Screens.tap(main, tileList, 2, 0);
        String name = tiles.get(2).getName();
        View tile = tileList.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(name, ((TextView) tile.findViewById(R.id.collection_name)).getText().toString());
        // The tile image loads asynchronously, so the test waits for a drawable instead of
        // checking at once.
        Wait.until("tile image", () -> ((ImageView) tile.findViewById(R.id.collection_image)).getDrawable() != null);
        assertEquals(listScreen.getName(), intent.getComponent().getClassName());
        // The list screen reads this extra as its filter key, so it must carry the tile's exact
        // name.
        assertEquals(name, intent.getStringExtra("name"));

        // The expected grid: data page entries whose name equals the tile's exactly, in served
        // order.
        List<BollywoodActress> ofName = Screens.served(dataPage).stream()
                .filter(entry -> entry.getName().equals(name)).collect(Collectors.toList());
        // Starting the list screen with the tap's own intent gives it the same "name" extra.
        Activity list = Robolectric.buildActivity(listScreen, intent).setup().get();
        RecyclerView grid = Screens.findList(list.getWindow().getDecorView());
        // The grid must hold exactly the name's entries, with no extra row.
        Wait.until("the name's wallpapers", () -> grid.getAdapter().getItemCount() == ofName.size());

        Intent viewerIntent = Screens.tap(list, grid, 1, R.id.item_image);
        assertEquals(viewer.getName(), viewerIntent.getComponent().getClassName());
        // The holder must hold the same filtered list, in the same order, for the viewer to page
        // through.
        assertEquals(ofName.stream().map(BollywoodActress::getImage).collect(Collectors.toList()),
                holder.get().stream().map(BollywoodActress::getImage).collect(Collectors.toList()));
        Activity opened = Robolectric.buildActivity(viewer, viewerIntent).setup().get();
        ViewPager2 pager = opened.findViewById(R.id.viewPager);
        // The viewer must open on entry 1; with an ad page after every four entries, entry 1 is
        // also page 1, and getOriginalPosition maps it back to 1.
        assertEquals(1, ((FullscreenAdapter) pager.getAdapter()).getOriginalPosition(pager.getCurrentItem()));
        return list;
    }

    @Test
    public void bollywoodCollectionOpensTheListOfOneName() throws Exception {
        // Pager positions 2 and 5 are the two collection screens in MainActivity's order.
        Activity list = checkCollection(2, "bollycollectiondata.html", "bollydata.html",
                BollyWoodListActivity.class, BollyWoodFullScreenActivity.class, BollyWoodDataHolder::getActressList);
        // Both banners answered no fill, so neither slot stays.
        assertEquals(View.GONE, list.findViewById(R.id.bollywood_collection_list_google_banner).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.bollywood_collection_list_facebook_banner_container).getVisibility());
    }

    @Test
    public void desiCollectionOpensTheListOfOneName() throws Exception {
        checkCollection(5, "desicollectiondata.html", "desidata.html",
                GirlListActivity.class, DesiFullScreenActivity.class, DesiDataHolder::getActressList);
    }

    @Test
    public void nameThatMatchesNothingLeavesTheGridEmpty() {
        // No entry in the data pages has this name.
        Intent intent = new Intent().putExtra("name", "Nobody");
        for (Class<? extends Activity> listScreen : List.of(BollyWoodListActivity.class, GirlListActivity.class)) {
            Activity list = Robolectric.buildActivity(listScreen, intent).setup().get();
            // The test waits for each list screen's own spinner to hide, since the fetch ends
            // asynchronously.
            View spinner = list.findViewById(listScreen == GirlListActivity.class ? R.id.girl_list_progressbar : R.id.bollywood_collection_list_progressbar);
            Wait.until("the fetch to end", () -> spinner.getVisibility() == View.GONE);
            // Nothing matched, so the grid stays empty.
            assertEquals(0, Screens.findList(list.getWindow().getDecorView()).getAdapter().getItemCount());
        }
    }
}
