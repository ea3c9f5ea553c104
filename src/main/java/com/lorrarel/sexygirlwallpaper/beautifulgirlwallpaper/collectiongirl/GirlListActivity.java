package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectiongirl;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.R;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.desigirl.DesiAdaptor;

import java.util.ArrayList;

/**
 * Shows the Desi wallpapers of one name, given by the "name" extra, in a three-column grid. The
 * whole Desi data page is fetched and filtered locally; a tap opens DesiFullScreenActivity.
 */
public class GirlListActivity extends AppCompatActivity {
    private static final String BLOGGER_POST_URL = "https://wallpaper-blog.example/p/desidata.html";
    private DesiAdaptor adapter;
    private ProgressBar progressBar;
    private TextView txt_actress_name;
    /**
     * Shared with the adapter by reference, so it is appended to and never replaced.
     */
    private ArrayList<BollywoodActress> itemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girl_list);

        RecyclerView recyclerView = findViewById(R.id.girl_list_recyclerView);
        progressBar = findViewById(R.id.girl_list_progressbar);
        txt_actress_name = findViewById(R.id.girl_list_actress_name);
        // The shown name is also the filter key read in onPostExecute.
        txt_actress_name.setText(getIntent().getStringExtra("name"));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DesiAdaptor(itemList);
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.VISIBLE);
        new FetchBloggerDataTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class FetchBloggerDataTask extends AsyncTask<Void, Void, BollywoodActress[]> {

        /**
         * Returns the page's entries, or null when GirlCollectionFragment.fetchEntries finds none
         * or the request throws.
         */
        @Override
        protected BollywoodActress[] doInBackground(Void... voids) {
            try {
                return GirlCollectionFragment.fetchEntries(BLOGGER_POST_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(BollywoodActress[] items) {
            super.onPostExecute(items);
            progressBar.setVisibility(View.GONE);
            if (items != null) {
                // Only entries whose name equals the shown name exactly; none leaves the grid
                // empty.
                ArrayList<BollywoodActress> filteredList = new ArrayList<>();
                for (BollywoodActress actress : items) {
                    if (txt_actress_name.getText().toString().equals(actress.getName())) {
                        filteredList.add(actress);
                    }
                }
                adapter.addItems(filteredList);
            } else {
                Toast.makeText(GirlListActivity.this, "Failed to load data", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
