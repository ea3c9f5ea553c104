package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectionbollywood;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Downloads one HTML page whose first <pre> block holds a JSON array. The array is shown in slices
 * of 30, and the next slice loads when the list is scrolled to the bottom.
 */
public class BollyWoodCollectionFragment extends Fragment {

    private static final String BLOGGER_POST_URL = "https://blog.example/p/bollycollectiondata.html"; // The URL of the Blogger post
    private RecyclerView recyclerView; // Declare a RecyclerView
    private BollyWoodCollectionAdaptor adapter; // Adapter to bind data to RecyclerView
    private ArrayList<BollywoodActress> itemList = new ArrayList<>(); // List to hold actress items
    /**
     * Counts the items added so far and serves as the start index of the next slice.
     */
    private int currentItemIndex = 0; // Index to track the current item being loaded
    /**
     * Keeps the scroll listener from starting a second fetch while one is running.
     */
    private boolean isLoading = false; // Flag to track if data is being loaded
    private ProgressBar progressBar; // Declare a ProgressBar to show loading state

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bolly_wood_collection, container, false);

        recyclerView = view.findViewById(R.id.bolly_collection_recyclerView); // Find the RecyclerView in the layout
        progressBar = view.findViewById(R.id.bolly_collection_progressBar); // Find the ProgressBar in the layout

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext())); // Set the LayoutManager for the RecyclerView to LinearLayout

        // The adapter gets this same list instance, so addItems grows this field too.
        adapter = new BollyWoodCollectionAdaptor(itemList); // Initialize the adapter with the empty list

        recyclerView.setAdapter(adapter); // Set the adapter to the RecyclerView

        // Add a footer view to the adapter
        View footerView = getLayoutInflater().inflate(R.layout.footer_progress, null); // Inflate the footer view
        // Without a footer the adapter would never count a footer row.
        adapter.addFooterView(footerView); // Add the footer view to the adapter

        // Load the initial 30 items; a new view on this fragment keeps the items it has and goes
        // on from there.
        loadMoreData(currentItemIndex, 30); // Load initial data

        // Add scroll listener for lazy loading
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy); // Call the superclass method
                // canScrollVertically(1) is false once nothing more lies below, which means the
                // bottom has been reached.
                if (!recyclerView.canScrollVertically(1) && !isLoading) { // Check if we've reached the end of the list and are not already loading
                    loadMoreData(currentItemIndex, 30); // Load the next set of items when the end is reached and not already loading
                }
            }
        });

        return view; // Return the view to display
    }

    // Method to load more data
    private void loadMoreData(int startIndex, int pageSize) {
        // The flag is set before the task starts, so scroll events during the fetch are ignored.
        isLoading = true; // Set loading state to true
        // This toggles the fragment's own progress bar, not the adapter's footer row.
        showLoadingFooter(true); // Show the loading footer

        // Fetch data from Blogger using a background thread
        new FetchBloggerDataTask().execute(startIndex, pageSize); // Execute the AsyncTask to fetch data
    }

    // Method to show/hide loading footer
    private void showLoadingFooter(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE); // Show the loading footer by making it visible
        } else {
            progressBar.setVisibility(View.GONE); // Hide the loading footer by making it gone
        }
    }

    // AsyncTask class to fetch data from a Blogger post
    private class FetchBloggerDataTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected String doInBackground(Integer... params) {
            // The order matches execute(startIndex, pageSize).
            int startIndex = params[0]; // Starting index for pagination
            int pageSize = params[1]; // Number of items to fetch per request
            String jsonResponse = null; // String to hold the JSON response

            // Every call downloads and parses the whole page, then keeps only the requested slice.
            try {
                URL url = new URL(BLOGGER_POST_URL); // Create a URL object for the API endpoint
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection(); // Open connection
                urlConnection.setRequestMethod("GET"); // Set request method to GET
                urlConnection.setConnectTimeout(15000); // Set timeout
                urlConnection.setReadTimeout(15000); // Set read timeout

                // Read the HTML response from the URL
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder htmlContent = new StringBuilder();
                String line;
                // readLine drops line endings, so the joined content holds no newlines.
                while ((line = reader.readLine()) != null) {
                    htmlContent.append(line); // Append each line to htmlContent
                }
                reader.close(); // Close the reader

                // Log the raw HTML response for debugging
                Log.d("BloggerResponse", htmlContent.toString()); // Log the raw HTML response

                // Null when the page has no <pre> block.
                String jsonData = extractJsonFromHtml(htmlContent.toString()); // Extract JSON data from htmlContent
                if (jsonData == null || jsonData.isEmpty()) {
                    Log.e("FetchError", "No JSON data found in the response."); // Log an error if no JSON data is found
                    return null; // Return null to indicate an error
                }

                // Log the JSON data for debugging
                Log.d("ExtractedJSON", jsonData); // Log the extracted JSON data

                // Parse the JSON data using Gson
                Gson gson = new Gson(); // Initialize Gson
                BollywoodActress[] items = gson.fromJson(jsonData, BollywoodActress[].class); // Parse JSON into array of BollywoodActress objects
                if (items == null || items.length == 0) {
                    Log.e("FetchError", "No items found in the JSON data."); // Log an error if no items found
                    return null; // Return null to indicate an error
                }

                // Create a list of items based on pagination
                ArrayList<BollywoodActress> paginatedItems = new ArrayList<>();
                // The end is clipped to the array length. With 75 items, start 30 gives items 30
                // to 59 and start 60 gives 60 to 74. From 75 on, the loop does not run and the
                // result is an empty array.
                int endIndex = Math.min(startIndex + pageSize, items.length); // Calculate end index
                for (int i = startIndex; i < endIndex; i++) { // Loop to collect items to add
                    paginatedItems.add(items[i]); // Add item to paginated list
                }

                // The slice is turned back into JSON because the task hands its result to the UI
                // thread as a String.
                jsonResponse = gson.toJson(paginatedItems); // Convert paginated items back to JSON response

            } catch (Exception e) {
                // Any error, such as a 15 second timeout or malformed JSON, leaves jsonResponse
                // null.
                e.printStackTrace(); // Print the stack trace of the exception
            }

            return jsonResponse; // Return the JSON response
        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse); // Call the superclass method

            // The footer and the flag are reset on both the success and the failure path, so the
            // next scroll to the bottom can try again.
            showLoadingFooter(false); // Hide the loading footer
            isLoading = false; // Reset loading state

            if (jsonResponse != null) { // Check if jsonResponse is not null
                try {
                    // Parse the jsonResponse into an array of BollywoodActress objects
                    BollywoodActress[] items = new Gson().fromJson(jsonResponse, BollywoodActress[].class); // Parse JSON
                    ArrayList<BollywoodActress> actressList = new ArrayList<>(); // Create a list to hold actress items

                    // Populate the actressList with parsed items
                    for (BollywoodActress item : items) { // Loop through each item
                        actressList.add(item); // Add item to actressList
                    }

                    // An empty slice adds nothing and leaves currentItemIndex unchanged. Full
                    // slices move it from 0 to 30 to 60.
                    adapter.addItems(actressList); // Add the new items to the adapter
                    currentItemIndex += actressList.size(); // Update the current index
                } catch (Exception e) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Failed to parse data", Toast.LENGTH_SHORT).show(); // Show error message
                    }
                }
            } else if (getContext() != null) {
                // A screen left before its load ended has no context to show a toast in.
                Toast.makeText(getContext(), "Failed to load data", Toast.LENGTH_SHORT).show(); // Show error message
            }
        }
    }

    // Method to extract JSON data from HTML string
    private String extractJsonFromHtml(String htmlContent) {
        // Returns the trimmed body of the first <pre> block, or null when there is none. The
        // non-greedy match stops at the first closing tag.
        String jsonData = null; // String to hold the extracted JSON data
        try {
            // Use a regular expression to find the JSON data in the HTML content
            Pattern pattern = Pattern.compile("<pre>(.*?)</pre>", Pattern.DOTALL);
            Matcher matcher = pattern.matcher(htmlContent);
            if (matcher.find()) {
                jsonData = matcher.group(1).trim(); // Extract the JSON part from the <pre> tags
            }
            Log.d("ExtractedJSON", jsonData); // Log the extracted JSON data
        } catch (Exception e) {
            e.printStackTrace(); // Print the stack trace of the exception
        }
        return jsonData; // Return the extracted JSON data
    }
}
