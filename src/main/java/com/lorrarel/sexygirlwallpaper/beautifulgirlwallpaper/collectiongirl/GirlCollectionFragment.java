package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectiongirl;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.R;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Desi collection tiles, one per name, shown in slices of 30 from the JSON array inside the
 * first <pre> block of a page; the next slice loads when the list is scrolled to the bottom. A tap
 * opens GirlListActivity for that name.
 */
public class GirlCollectionFragment extends Fragment {

    private static final String BLOGGER_POST_URL = "https://blog.example/p/desicollectiondata.html";
    private GirlCollectionAdaptor adapter;
    private ArrayList<BollywoodActress> itemList = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * The items added so far, and so the start of the next slice.
     */
    private int currentItemIndex = 0;
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_girl_collection, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.girl_collection_recyclerView);
        progressBar = view.findViewById(R.id.girl_collection_progressBar);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GirlCollectionAdaptor(itemList);
        recyclerView.setAdapter(adapter);
        adapter.addFooterView(inflater.inflate(R.layout.footer_progress, null));

        loadMoreData(currentItemIndex, 30);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    loadMoreData(currentItemIndex, 30);
                }
            }
        });
        return view;
    }

    private void loadMoreData(int startIndex, int pageSize) {
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        new FetchBloggerDataTask().execute(startIndex, pageSize);
    }

    private class FetchBloggerDataTask extends AsyncTask<Integer, Void, BollywoodActress[]> {

        /**
         * Returns the slice (empty past the end), or null when fetchEntries finds none or the
         * request throws.
         */
        @Override
        protected BollywoodActress[] doInBackground(Integer... params) {
            try {
                BollywoodActress[] items = fetchEntries(BLOGGER_POST_URL);
                if (items != null) {
                    int startIndex = Math.min(params[0], items.length);
                    return Arrays.copyOfRange(items, startIndex, Math.min(params[0] + params[1], items.length));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(BollywoodActress[] items) {
            super.onPostExecute(items);
            progressBar.setVisibility(View.GONE);
            isLoading = false;
            if (items != null) {
                adapter.addItems(new ArrayList<>(Arrays.asList(items)));
                currentItemIndex += items.length;
            } else if (getContext() != null) {
                // A screen left before its load ended has no context to show a toast in.
                Toast.makeText(getContext(), "Failed to load data", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The entries of the JSON array inside the first <pre> block of the page at url, or null when
     * the page has no such block or the array is empty. Both Desi collection screens read their
     * page this way.
     */
    static BollywoodActress[] fetchEntries(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);

        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        StringBuilder htmlContent = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            htmlContent.append(line);
        }
        reader.close();

        Matcher matcher = Pattern.compile("<pre>(.*?)</pre>", Pattern.DOTALL).matcher(htmlContent);
        if (!matcher.find()) {
            Log.e("FetchError", "No JSON data found in the response.");
            return null;
        }
        BollywoodActress[] items = new Gson().fromJson(matcher.group(1).trim(), BollywoodActress[].class);
        if (items == null || items.length == 0) {
            Log.e("FetchError", "No items found in the JSON data.");
            return null;
        }
        return items;
    }
}
