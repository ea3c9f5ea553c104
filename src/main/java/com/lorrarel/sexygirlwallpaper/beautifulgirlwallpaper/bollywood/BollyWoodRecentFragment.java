/*
 * Shows the actress list in batches of 30, appending a batch each time the grid is scrolled to its
 * end. Every batch downloads the whole HTML page again, takes the JSON array from its first pre
 * block, keeps only the slice from currentItemIndex onward up to the batch size, and sends it to
 * the main thread as a JSON string. isLoading is set in loadMoreData and cleared in onPostExecute,
 * so the scroll listener does not start a fetch while one is running. currentItemIndex grows by
 * the number of items appended, so the next slice follows on.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BollyWoodRecentFragment extends Fragment {

    private RecyclerView recyclerView;
    private ItemAdapter itemAdapter;
    private ArrayList<BollywoodActress> itemList = new ArrayList<>();
    /**
     * Index in the downloaded array where the next batch starts; it counts the items already
     * handed to the adapter.
     */
    private int currentItemIndex = 0;
    /**
     * True from the start of a fetch until its onPostExecute; the scroll listener starts no fetch
     * while it is set.
     */
    private boolean isLoading = false;
    private ProgressBar progressBar;
    private static final String BLOGGER_POST_URL = "https://content.example/p/bollydata.html";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bolly_wood_recent, container, false);
        recyclerView = view.findViewById(R.id.bollywood_recent_recyclerView);
        progressBar = view.findViewById(R.id.bollywood_recent_progressBar);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        itemAdapter = new ItemAdapter(itemList);
        recyclerView.setAdapter(itemAdapter);

        // Add footer
        View footerView = getLayoutInflater().inflate(R.layout.footer_progress, null);
        itemAdapter.addFooterView(footerView);

        // Load initial items; a new view on this fragment keeps the items it has and goes on from
        // there.
        loadMoreData(currentItemIndex, 30);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the grid can move no further down, that is,
                // when the last row is in view.
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    loadMoreData(currentItemIndex, 30);
                }
            }
        });

        return view;
    }

    private void loadMoreData(int startIndex, int loadCount) {
        isLoading = true;
        showLoadingFooter(true);
        // The start index and count travel as task parameters and are read back as params[0] and
        // params[1].
        new FetchBloggerDataTask().execute(startIndex, loadCount);
    }

    private class FetchBloggerDataTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected String doInBackground(Integer... params) {
            int startIndex = params[0];
            int loadCount = params[1];
            try {
                URL url = new URL(BLOGGER_POST_URL);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                // 15000 ms, 15 seconds, for connecting and for each read; a timeout throws into
                // the catch, and the task returns null.
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(15000);

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are appended without breaks, so the page becomes one line before the
                    // pre search.
                    response.append(line);
                }
                reader.close();

                Log.d("BloggerResponse", response.toString());

                String jsonData = extractJsonFromHtml(response.toString());
                if (jsonData != null && !jsonData.isEmpty()) {
                    Log.d("ExtractedJSON", jsonData);

                    Gson gson = new Gson();
                    BollywoodActress[] actresses = gson.fromJson(jsonData, BollywoodActress[].class);
                    if (actresses != null && actresses.length != 0) {
                        List<BollywoodActress> actressList = new ArrayList<>();
                        // Slices the full array: start 30 and count 30 on 45 items copies indices
                        // 30 to 44, fifteen items. A start at or past the end copies nothing and
                        // yields an empty array string, not null.
                        for (int i = startIndex; i < Math.min(startIndex + loadCount, actresses.length); i++) {
                            actressList.add(actresses[i]);
                        }
                        return gson.toJson(actressList);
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            showLoadingFooter(false);
            // Cleared before the result is checked, so a failed or empty fetch still lets the next
            // scroll start another.
            isLoading = false;
            if (result != null) {
                try {
                    Gson gson = new Gson();
                    BollywoodActress[] actressesArray = gson.fromJson(result, BollywoodActress[].class);
                    ArrayList<BollywoodActress> actressesList = new ArrayList<>();
                    for (BollywoodActress actress : actressesArray) {
                        actressesList.add(actress);
                    }
                    // Appends rather than replaces, keeping earlier batches in place.
                    itemAdapter.addItems(actressesList);
                    // Keeps the index in step with the array: 0, then 30, then 45 for a 45-item
                    // array. After that every batch is empty and the index stays at 45.
                    currentItemIndex += actressesList.size();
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

    private void showLoadingFooter(boolean isVisible) {
        if (isVisible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private String extractJsonFromHtml(String html) {
        String jsonData = null;
        try {
            // Takes the first pre block, non-greedy and across line breaks, and trims it; with no
            // block, the result stays null.
            String regex = "<pre>(.*?)</pre>";
            Pattern pattern = Pattern.compile(regex, Pattern.DOTALL);
            Matcher matcher = pattern.matcher(html);
            if (matcher.find()) {
                jsonData = matcher.group(1).trim();
            }
            Log.d("ExtractedJSON", jsonData);  // Log the extracted JSON
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonData;
    }
}
