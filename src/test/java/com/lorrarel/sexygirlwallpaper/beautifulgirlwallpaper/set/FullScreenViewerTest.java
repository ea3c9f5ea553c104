package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.R;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.desigirl.DesiAdaptor;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FullScreenViewerTest {

    @Test
    public void opensAtTappedEntryAndHidesButtonsOnAdPages() {
        ArrayList<BollywoodActress> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add(new Gson().fromJson("{\"name\":\"n" + i + "\",\"image\":\"https://x.example/" + i + ".jpg\"}", BollywoodActress.class));
        }
        // The grid cell's tap hands the list over and names the entry, as in the app.
        DesiAdaptor grid = new DesiAdaptor(list);
        android.app.Activity host = Robolectric.setupActivity(android.app.Activity.class);
        FrameLayout parent = new FrameLayout(host);
        RecyclerView.ViewHolder cell = grid.onCreateViewHolder(parent, 0);
        grid.onBindViewHolder(cell, 5);
        ((ImageView) cell.itemView.findViewById(R.id.item_image)).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();

        DesiFullScreenActivity activity = Robolectric.buildActivity(DesiFullScreenActivity.class, intent).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        FullscreenAdapter adapter = (FullscreenAdapter) pager.getAdapter();
        assertEquals(5, adapter.getOriginalPosition(pager.getCurrentItem()));
        assertEquals(0, adapter.getItemViewType(pager.getCurrentItem()));

        pager.setCurrentItem(FullscreenAdapter.AD_INTERVAL, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getItemViewType(pager.getCurrentItem()));
        for (int id : Arrays.asList(R.id.btn_download, R.id.btn_homescreen, R.id.btn_lockscreen, R.id.btn_share)) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_share).getVisibility());
    }
}
