/*
 * Shows entries from the same web page in their listed order on a three-column grid, 30 at a time
 * as the user scrolls. Each request downloads and parses the whole page again in
 * FetchBloggerDataTask. It then keeps only the slice that starts at startIndex and runs for
 * itemsPerPage entries, and returns that slice as a JSON string. onPostExecute appends the slice
 * through the adapter and moves currentItemIndex forward by its size, which sets where the next
 * request starts. isLoading is set in loadMoreData and cleared in onPostExecute, so the scroll
 * listener starts only one request at a time.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.desigirl;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.R;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DesiRecentFragment extends Fragment {


    private static final String BLOGGER_POST_URL = "https://wallpaper-blog.example/p/desidata.html";
    private DesiAdaptor adapter;
    /**
     * The same list object the adapter reads; addItems appends to it.
     */
    private ArrayList<BollywoodActress> itemList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private boolean isLoading = false;
    /**
     * Counts the entries already shown and is also the start of the next slice: 0, then 30, then
     * 60.
     */
    private int currentItemIndex = 0;


    public DesiRecentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_desi_recent, container, false);
        recyclerView = view.findViewById(R.id.desi_recent_recyclerView);
        progressBar = view.findViewById(R.id.desi_recent_progressBar); // Get the progress bar from the layout
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new DesiAdaptor(itemList);
        recyclerView.setAdapter(adapter);

        // The adapter only checks that a footer view is set, which adds one row after the entries;
        // it inflates that row's layout itself.
        View footerView = getLayoutInflater().inflate(R.layout.footer_progress, null);
        adapter.addFooterView(footerView);

        // The first request covers entries 0 up to 30.
        loadMoreData(currentItemIndex, 30);

        // Add scroll listener for pagination
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Check if we reached the end of the list and are not already loading more data
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    loadMoreData(currentItemIndex, 30);
                }
            }
        });

        return view;
    }


    private void loadMoreData(int startIndex, int itemsPerPage) {
        // Set before the task starts, so scroll events that arrive during the download are
        // ignored.
        isLoading = true;
        showLoadingFooter(true);
        new FetchBloggerDataTask().execute(startIndex, itemsPerPage);
    }


    private void showLoadingFooter(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }



    private class FetchBloggerDataTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected String doInBackground(Integer... params) {
            // Read in the order that execute(startIndex, itemsPerPage) passed them.
            int startIndex = params[0];
            int itemsPerPage = params[1];
            try {
                URL url = new URL(BLOGGER_POST_URL);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setConnectTimeout(15000);
                httpURLConnection.setReadTimeout(15000);

                // Read the response
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    response.append(line);
                }
                bufferedReader.close();

                // Log the full response to check its content
                Log.d("BloggerResponse", response.toString());

                // Extract JSON from the response
                String json = extractJsonFromHtml(response.toString());
                if (json != null && !json.isEmpty()) {
                    Log.d("ExtractedJSON", json); // Log the extracted JSON
                    Gson gson = new Gson();
                    BollywoodActress[] items = gson.fromJson(json, BollywoodActress[].class);
                    if (items != null && items.length != 0) {
                        // Get the subset of items for the current page
                        ArrayList<BollywoodActress> pageItems = new ArrayList<>();
                        // Example: with 75 entries and a start of 60, endIndex is min(90, 75) =
                        // 75, giving 15 entries. At a start of 75 the loop runs zero times and an
                        // empty array comes back.
                        int endIndex = Math.min(startIndex + itemsPerPage, items.length);
                        for (int i = startIndex; i < endIndex; i++) {
                            pageItems.add(items[i]);
                        }
                        return gson.toJson(pageItems); // Return the JSON data for the current page
                    } else {
                        Log.e("FetchError", "No items found in the JSON data.");
                    }
                } else {
                    Log.e("FetchError", "No JSON data found in the response.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            showLoadingFooter(false);
            // Cleared after every result, failures included, so a later scroll can try again.
            isLoading = false;

            if (json != null) {
                try {
                    Gson gson = new Gson();
                    BollywoodActress[] items = gson.fromJson(json, BollywoodActress[].class);

                    ArrayList<BollywoodActress> newItems = new ArrayList<>();
                    for (BollywoodActress item : items) {
                        newItems.add(item);
                    }

                    // addItems appends to the shared list and redraws all rows.
                    adapter.addItems(newItems);
                    // Moves forward by the number of entries actually received, so a short last
                    // slice leaves the index at the end of the list.
                    currentItemIndex += newItems.size(); // Update current item index

                } catch (Exception e) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Failed to parse data", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (getContext() != null) {
                // A screen left before its load ended has no context to show a toast in.
                Toast.makeText(getContext(), "Failed to load data", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private String extractJsonFromHtml(String html) {
        String json = null;
        try {
            // Regular expression to find JSON data within <pre> tags
            String regex = "<pre>(.*?)</pre>";
            // DOTALL lets the dot match line breaks, and the lazy group stops at the first closing
            // tag, so only the first pre block is taken.
            Pattern pattern = Pattern.compile(regex, Pattern.DOTALL);
            Matcher matcher = pattern.matcher(html);

            // With no match json stays null, which the caller reports as no JSON data found.
            if (matcher.find()) {
                json = matcher.group(1).trim();
            }

            // Log the extracted JSON to check it
            Log.d("ExtractedJSON", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
