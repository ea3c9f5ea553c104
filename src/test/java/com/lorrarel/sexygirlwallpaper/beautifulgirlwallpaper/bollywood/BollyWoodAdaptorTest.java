/*
 * Checks that the Bollywood paged list, fetched by the view model from the local data server,
 * binds into BollyWoodAdaptor and that tapping a bound row opens the full-screen viewer on that
 * row. The server is started once for the class before any fetch, the main looper is run until the
 * first page arrives, and the intent started by the tap is replayed into a real viewer activity.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.R;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.Wait;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.set.BollyWoodFullScreenActivity;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.set.FullscreenAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dataserver.DataServer;

@RunWith(RobolectricTestRunner.class)
public class BollyWoodAdaptorTest {

    @BeforeClass
    public static void startDataServer() throws Exception {
        DataServer.startOnce();
    }

    @Test
    public void bindsThePagedListAndOpensTheViewerOnATap() {
        LiveData<PagedList<BollywoodActress>> live = new BollyWoodViewModel().getActresses();
        // A LiveData with no active observer does not start its work, so this empty observer is
        // what keeps the paged list loading.
        live.observeForever(list -> { });
        // Passes only when the first page holds exactly 10 entries; Wait.until fails the test
        // after 30 seconds.
        Wait.until("page 1", () -> live.getValue() != null && live.getValue().size() == 10);

        BollyWoodAdaptor adaptor = new BollyWoodAdaptor();
        adaptor.submitList(live.getValue());
        Activity host = Robolectric.setupActivity(Activity.class);
        // A FrameLayout built on a real activity gives the inflated row a context whose started
        // activities the shadow records.
        BollyWoodAdaptor.BollyWoodViewHolder holder = adaptor.onCreateViewHolder(new FrameLayout(host), 0);
        adaptor.onBindViewHolder(holder, 3);
        holder.itemView.performClick();

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BollyWoodFullScreenActivity.class.getName(), intent.getComponent().getClassName());
        // assertSame requires the tap to store this very PagedList instance in
        // BollyWoodDataHolder, not a copy.
        assertSame(live.getValue(), BollyWoodDataHolder.getActressList());
        Activity viewer = Robolectric.buildActivity(BollyWoodFullScreenActivity.class, intent).setup().get();
        ViewPager2 pager = viewer.findViewById(R.id.viewPager);
        // The viewer's pager holds ad pages too, so its current item is mapped back through
        // getOriginalPosition before it is compared with the tapped row 3.
        assertEquals(3, ((FullscreenAdapter) pager.getAdapter()).getOriginalPosition(pager.getCurrentItem()));
    }
}
