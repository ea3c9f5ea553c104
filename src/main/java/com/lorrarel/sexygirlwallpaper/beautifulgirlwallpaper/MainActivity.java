/*
 * Builds the launcher screen: the layout's ViewPager2 gets a FragmentStateAdapter that creates one
 * of six screen fragments per page, so the user swipes between them. The page order is fixed by
 * the switch in createFragment: recent, random and collection screens of one set, then recent,
 * random and collection screens of the other. The tests reach screens by these positions, so
 * reordering the cases changes which screen each index opens.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood.BollyWoodRandomFragment;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood.BollyWoodRecentFragment;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectionbollywood.BollyWoodCollectionFragment;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectiongirl.GirlCollectionFragment;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.desigirl.DesiRandomFragment;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.desigirl.DesiRecentFragment;

/**
 * The launcher: the six screens side by side in a pager, reached by swiping.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager2 pager = findViewById(R.id.main_viewPager);
        // The adapter is tied to this activity's lifecycle and fragment manager, and asks
        // createFragment for a new instance whenever it needs a page it does not hold.
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0: return new BollyWoodRecentFragment();
                    case 1: return new BollyWoodRandomFragment();
                    case 2: return new BollyWoodCollectionFragment();
                    case 3: return new DesiRecentFragment();
                    case 4: return new DesiRandomFragment();
                    // Position 5 lands here, and so would any position past 5, but getItemCount
                    // keeps positions within 0 to 5.
                    default: return new GirlCollectionFragment();
                }
            }

            @Override
            public int getItemCount() {
                // This must equal the number of screens in the switch; a higher count would fill
                // the extra pages with more collection screens.
                return 6;
            }
        });
    }
}
