package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import launcher.AppLauncher;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drives the app's screens the way a user reaches them from the launcher.
 */
public class Screens {

    /** Shows screen index of MainActivity's pager and gives its list once it has rows. */
    public static RecyclerView show(MainActivity main, int index, int rows) {
        ViewPager2 pager = main.findViewById(R.id.main_viewPager);
        pager.setCurrentItem(index, false);
        Wait.until("screen " + index, () -> main.getSupportFragmentManager().findFragmentByTag("f" + index) != null);
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("f" + index);
        RecyclerView list = findList(fragment.getView());
        Wait.until(rows + " rows on screen " + index, () -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The first RecyclerView under a view, found as the launcher finds it. */
    public static RecyclerView findList(View view) {
        return AppLauncher.findList(view);
    }

    /** Taps a row's view (or the row itself when viewId is 0) and gives the intent it started. */
    public static Intent tap(Activity activity, RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        Wait.until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The entries inside the <pre> block of a page the data stand-in serves. */
    public static List<BollywoodActress> served(String page) throws Exception {
        String html = new String(Files.readAllBytes(Paths.get("stubs/data/p/" + page)));
        Matcher matcher = Pattern.compile("<pre>(.*?)</pre>", Pattern.DOTALL).matcher(html);
        matcher.find();
        return Arrays.asList(new Gson().fromJson(matcher.group(1), BollywoodActress[].class));
    }
}
