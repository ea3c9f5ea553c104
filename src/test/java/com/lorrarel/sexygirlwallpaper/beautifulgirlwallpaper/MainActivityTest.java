package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dataserver.DataServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startDataServer() throws Exception {
        DataServer.startOnce();
    }

    /** The first RecyclerView under a view. */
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

    @Test
    public void reachesEachScreenWithItsItems() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.main_viewPager);
        // Recent screens show the first slice of 30 (+ footer row); random screens every entry;
        // collections one tile per name (+ footer row).
        int[] expectedRows = {31, 48, 13, 31, 36, 13};
        for (int screen = 0; screen < 6; screen++) {
            pager.setCurrentItem(screen, false);
            Wait.until("screen " + screen, () -> activity.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem()) != null);
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + screen);
            RecyclerView list = findList(fragment.getView());
            int expected = expectedRows[screen];
            Wait.until("items of screen " + screen, () -> list.getAdapter().getItemCount() == expected);
            assertEquals(expected, list.getAdapter().getItemCount());
        }
    }
}
