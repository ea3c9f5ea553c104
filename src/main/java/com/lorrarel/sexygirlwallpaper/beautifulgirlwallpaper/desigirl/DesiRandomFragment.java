/*
 * Shows every entry from one web page, in random order, on a three-column grid. onCreateView
 * builds the adapter around the fragment's own itemList and starts FetchBloggerDataTask. That task
 * downloads the page off the main thread, cuts out the text inside the first pre tags with
 * extractJsonFromHtml, and parses it with Gson into BollywoodActress entries. The entries come
 * back as a JSON string, are parsed again on the main thread, shuffled, and replace the list
 * contents before the adapter is told to redraw. No footer view is added, so the adapter shows no
 * progress row and the separate progressBar marks the load instead.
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
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DesiRandomFragment extends Fragment {

    private static final String BLOGGER_POST_URL = "https://wallpaper-blog.example/p/desidata.html";
    private DesiAdaptor adapter;
    /**
     * Shared with the adapter by reference; it is cleared and refilled in place so the adapter
     * keeps reading the same object.
     */
    private ArrayList<BollywoodActress> itemList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private boolean isLoading = false;
    private int currentItemIndex = 0;


    public DesiRandomFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_desi_random, container, false);
        recyclerView = view.findViewById(R.id.desi_random_recyclerView);
        progressBar = view.findViewById(R.id.desi_random_progressBar);// Get the progress bar from the layout
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new DesiAdaptor(itemList);
        recyclerView.setAdapter(adapter);
         // Runs on every view creation, so returning to the fragment downloads and reshuffles the
         // list again.
         loadData();
        return view;
    }


    private void loadData() {
        showLoadingFooter(true);
        new FetchBloggerDataTask().execute();
    }


    private void showLoadingFooter(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }



    private class FetchBloggerDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            try {
                URL url = new URL(BLOGGER_POST_URL);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                // 15000 ms gives 15 seconds each for connecting and for reading; a timeout throws,
                // lands in the catch and ends in null.
                httpURLConnection.setConnectTimeout(15000);
                httpURLConnection.setReadTimeout(15000);

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops line breaks, so the lines are joined with no separator between
                // them.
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
                    // Parse JSON and handle any errors
                    BollywoodActress[] items = gson.fromJson(json, BollywoodActress[].class);
                    if (items != null && items.length != 0) {
                        // Turned back into a string because the task's result type is String;
                        // onPostExecute parses it again.
                        return gson.toJson(items); // Return the JSON data
                    } else {
                        Log.e("FetchError", "No items found in the JSON data.");
                    }
                } else {
                    Log.e("FetchError", "No JSON data found in the response.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after every failure: no pre block, an empty array, or any exception.
            return null;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // Hidden before the result is checked, so it goes away on success and on failure
            // alike.
            showLoadingFooter(false);

            if (json != null) {
                try {
                    Gson gson = new Gson();
                    BollywoodActress[] items = gson.fromJson(json, BollywoodActress[].class);

                    // Convert array to list and shuffle
                    ArrayList<BollywoodActress> itemList = new ArrayList<>(Arrays.asList(items));
                    // The order changes on each load, so the same data shows in a different
                    // arrangement every time.
                    Collections.shuffle(itemList);

                    // Add shuffled items to the adapter, in place of what an earlier view of this
                    // fragment loaded; this list is the one the adapter reads.
                    DesiRandomFragment.this.itemList.clear();
                    DesiRandomFragment.this.itemList.addAll(itemList);
                    adapter.notifyDataSetChanged();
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
            // tag, so only the first pre block is taken; for example "<pre> [a] </pre>" gives
            // "[a]" after the trim.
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
