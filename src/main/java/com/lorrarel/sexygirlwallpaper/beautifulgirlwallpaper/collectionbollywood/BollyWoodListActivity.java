/*
 * Shows a three-column grid of wallpapers for one actress, named by the "name" intent extra.
 * onCreate loads a Google banner, and only if that fails does it load the com.facebook.ads banner
 * in its place. It then starts FetchBloggerDataTask. That task downloads an HTML page off the main
 * thread and extracts the JSON array inside its first pre block with extractJsonFromHtml.
 * onPostExecute then keeps only the entries whose name equals the shown name and appends them to
 * itemList, which the adapter shares.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectionbollywood;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.R;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BollyWoodListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private BollyWoodListAdaptor adapter;
    private ProgressBar progressBar;
    private TextView txt_actress_name;


    private com.google.android.gms.ads.AdView g_banner;
    private AdView facebook_BannerAd;
    private LinearLayout facebook_adContainer;
    private AdListener adListener;

    private List<BollywoodActress> actressList = new ArrayList<>();
    /**
     * This is the same list instance that is passed to BollyWoodListAdaptor, so rows appear by
     * adding to it and calling adapter.notifyDataSetChanged(), not by handing the adapter a new
     * list.
     */
    private ArrayList<BollywoodActress> itemList = new ArrayList<>();
    private int currentItemIndex = 0;
    private boolean isLoading = false;
    private static final String BLOGGER_POST_URL = "https://wallpaper-data.example/p/bollydata.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bolly_wood_list);

        recyclerView = findViewById(R.id.recyclerView_Category_list);
        progressBar = findViewById(R.id.bollywood_collection_list_progressbar);
        txt_actress_name = findViewById(R.id.bollywood_collection_list_actress_name);
        // The bar stays visible until onPostExecute calls showLoadingFooter(false), which it does
        // on success and on failure alike.
        progressBar.setVisibility(View.VISIBLE);


        /////////////////------Google Banner Ad------/////////////////////////

        g_banner = findViewById(R.id.bollywood_collection_list_google_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        g_banner.loadAd(adRequest);


        /////////////////------Facebook Banner Ad------/////////////////////

        facebook_adContainer = findViewById(R.id.bollywood_collection_list_facebook_banner_container);
        facebook_BannerAd = new AdView(this, getResources().getString(R.string.facebook_banner_bolly_list), AdSize.BANNER_HEIGHT_50);
        facebook_adContainer.addView(facebook_BannerAd); // <- attach ad to linearLayout

        ///////////---------If Google Failed to load then show facebook as ad------------------//////////
        g_banner.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                g_banner.setVisibility(View.GONE);
                // The fallback container becomes visible only in onAdLoaded and is hidden on
                // error, so if both banners fail, no ad area is shown.
                adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        facebook_adContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                        facebook_adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                };
                // Loaded only now, so the listener above is the one that hears the result.
                facebook_BannerAd.loadAd(facebook_BannerAd.buildLoadAdConfig().withAdListener(adListener).build());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                g_banner.setVisibility(View.VISIBLE);
                facebook_adContainer.setVisibility(View.GONE);

            }

        });

        ///////////---------If Google Failed to load then show facebook as ad End------------------//////////

        /////////------------Get Intent from other Activity-----------------///////////////
        Intent intent = getIntent();
        // This name is shown in the header and is also the filter key. onPostExecute reads it back
        // from txt_actress_name, so the text must be set before loadData() starts the task.
        String actressName = intent.getStringExtra("name");
        txt_actress_name.setText(actressName);

        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        adapter = new BollyWoodListAdaptor(itemList);
        recyclerView.setAdapter(adapter);
        loadData();
    }
    private void loadData() {
    // Set here and cleared in onPostExecute once the task's result, or its failure, has been
    // delivered.
    isLoading = true;
    new FetchBloggerDataTask().execute();
}

    /**
     * Shows or hides the same top progress bar that onCreate made visible; this screen has no
     * separate footer view.
     */
    private void showLoadingFooter(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

/**
 * The inner AsyncTask holds a reference to the activity, and the lint warning about that is
 * suppressed here.
 */
@SuppressLint("StaticFieldLeak")
    private class FetchBloggerDataTask extends AsyncTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... voids) {
        try {
            URL url = new URL(BLOGGER_POST_URL);//Fetch Data from Blogger Post
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(15000);
            // A connect or read stall longer than 15 seconds throws, is caught below, and makes
            // the task return null.
            connection.setReadTimeout(15000);

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            StringBuilder response = new StringBuilder();
            String line;
            // readLine drops line terminators, so the lines are joined with no separator between
            // them before the regex runs.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }

            reader.close();
            Log.d("BloggerResponse",response.toString());
                // Extract JSON data from the HTML page using regex pattern
                String jsonData = extractJsonFromHtml(response.toString());
                if (jsonData != null && !jsonData.isEmpty()) {
                    Log.d("ExtractedJSON", jsonData);
                    Gson gson = new Gson();

                    BollywoodActress[] tempActressList = gson.fromJson(jsonData, BollywoodActress[].class);

                    // For example, "[]" parses to an array of length 0 and is logged as having no
                    // items, so the task returns null and "Failed to load data" is shown.
                    if (tempActressList != null && tempActressList.length != 0) {
                        return gson.toJson(tempActressList);
                    } else {
                        Log.e("FetchError", "No items found in the JSON data.");
                    }}else {
                    Log.e("FetchError", "No JSON data found in the response.");
                }

            } catch(Exception e){
                e.printStackTrace();
            }

        return null;
    }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            showLoadingFooter(false); // Hide loading footer
            isLoading = false;

            if (result != null) {
                try {
                    Gson gson = new Gson();
                    // Parses the string produced by doInBackground a second time to get the
                    // objects back on this thread.
                    BollywoodActress[] tempActressList = gson.fromJson(result, BollywoodActress[].class);
                    ArrayList<BollywoodActress> filteredList = new ArrayList<>();

                    // The match is an exact, case-sensitive String.equals. With the header "Alia",
                    // an entry named "alia" or "Alia " is dropped, and if no entry matches, the
                    // grid stays empty and no toast is shown.
                    for (BollywoodActress actress : tempActressList) {
                        if (txt_actress_name.getText().toString().equals(actress.getName())) {
                            filteredList.add(actress);
                        }
                    }
                    // Appends rather than replaces, so running the task again would add duplicate
                    // rows.
                    itemList.addAll(filteredList );

                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Shown when the second parse or the filtering throws. A null result, which
                    // means the fetch or first parse failed, gets the other toast below.
                    Toast.makeText(BollyWoodListActivity.this, "Failed to parse data", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(BollyWoodListActivity.this, "Failed to load data", Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     * Returns the trimmed text between the first pre tag and the next closing pre tag, or null
     * when the page has none.
     */
    private String extractJsonFromHtml(String html) {
        String extractedJson = null;

        try {
            // Use a regex pattern to extract the JSON data from the HTML
            Pattern pattern = Pattern.compile("<pre>(.*?)</pre>", Pattern.DOTALL);
            Matcher matcher = pattern.matcher(html);
            if (matcher.find()) {
                extractedJson = matcher.group(1).trim(); // Get the JSON string between <pre> tags
            }
            Log.d("ExtractedJSON", extractedJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return extractedJson;
    }
}
