/*
 * Loads one HTML page in a background task, takes the text inside its first pre block and reads it
 * as a JSON array of BollywoodActress with Gson. The background step turns the array back into a
 * JSON string, and onPostExecute on the main thread parses it again, shuffles it and replaces the
 * contents of itemList before telling ItemAdapter to redraw. The progress bar is shown before the
 * task starts and hidden when it ends. Failures in the background step end as a null result and a
 * load-failure toast when the fragment still has a context.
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
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BollyWoodRandomFragment extends Fragment {

    private RecyclerView recyclerView;
    private ItemAdapter itemAdapter;
    /**
     * The list handed to ItemAdapter; onPostExecute refills this same object rather than assigning
     * a new one.
     */
    private ArrayList<BollywoodActress> itemList = new ArrayList<>();
    private int currentItemIndex = 0;
    private boolean isLoading = false;
    private ProgressBar progressBar;
    private static final String BLOGGER_POST_URL = "https://content.example/p/bollydata.html";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bolly_wood_random, container, false);
        recyclerView = view.findViewById(R.id.bollywood_random_recyclerView);
        progressBar = view.findViewById(R.id.bollywood_random_progressBar);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        itemAdapter = new ItemAdapter(itemList);
        recyclerView.setAdapter(itemAdapter);



        // The fetch starts after the adapter is attached, so the result has an adapter to notify.
        loadData();

        return view;
    }

    private void loadData() {
        showLoadingFooter(true);
        new FetchBloggerDataTask().execute();
    }

    private class FetchBloggerDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            try {
                URL url = new URL(BLOGGER_POST_URL);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                // Both limits are 15000 ms, 15 seconds, for connecting and for each read; a
                // timeout throws into the catch below, and the task returns null.
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(15000);

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops line breaks, so the whole page is joined into one line with no
                // separators between its original lines.
                while ((line = reader.readLine()) != null) {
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
                        // The array crosses to the main thread as a JSON string; an empty array
                        // falls through to the null return, just like a missing block.
                        return gson.toJson(actresses);
                    } else {
                        Log.e("FetchError", "No items found in the JSON data.");
                    }
                } else {
                    Log.e("FetchError", "No JSON data found in the response.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null here covers network errors, timeouts, bad JSON and a page with no usable array;
            // onPostExecute shows all of them as a load failure.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread, so views and the list can be touched here; the bar is
            // hidden before the result is checked, so it never stays on after a failure.
            showLoadingFooter(false);
            if (result != null) {
                try {
                    Gson gson = new Gson();
                    BollywoodActress[] actressesArray = gson.fromJson(result, BollywoodActress[].class);
                    ArrayList<BollywoodActress> actressesList = new ArrayList<>(Arrays.asList(actressesArray));
                    Collections.shuffle(actressesList);  // Shuffle the list
                    // Replaces what an earlier view of this fragment loaded.
                    itemList.clear();
                    itemList.addAll(actressesList);
                    itemAdapter.notifyDataSetChanged();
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
            // Non-greedy with DOTALL: only the first pre opening tag up to the nearest closing tag
            // is taken, and only the bare tag spelled exactly this way matches. For example, a
            // block holding " [{...}] " yields "[{...}]" after trim.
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
        // Null when no block is found; doInBackground treats null and empty alike.
        return jsonData;
    }
}
