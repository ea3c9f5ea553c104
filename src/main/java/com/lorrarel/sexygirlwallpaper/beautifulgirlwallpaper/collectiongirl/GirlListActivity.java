package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectiongirl;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    private class FetchBloggerDataTask extends AsyncTask<Void, Void, String> {

        /**
         * Returns the page's JSON array, or null if the request throws, the page has no <pre>
         * block or the array is empty.
         */
        @Override
        protected String doInBackground(Void... voids) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(BLOGGER_POST_URL).openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);

                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();

                Matcher matcher = Pattern.compile("<pre>(.*?)</pre>", Pattern.DOTALL).matcher(response);
                if (matcher.find()) {
                    String jsonData = matcher.group(1).trim();
                    BollywoodActress[] items = new Gson().fromJson(jsonData, BollywoodActress[].class);
                    if (items != null && items.length != 0) {
                        return jsonData;
                    }
                    Log.e("FetchError", "No items found in the JSON data.");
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
            progressBar.setVisibility(View.GONE);
            if (result != null) {
                try {
                    // Only entries whose name equals the shown name exactly; none leaves the grid
                    // empty.
                    ArrayList<BollywoodActress> filteredList = new ArrayList<>();
                    for (BollywoodActress actress : new Gson().fromJson(result, BollywoodActress[].class)) {
                        if (txt_actress_name.getText().toString().equals(actress.getName())) {
                            filteredList.add(actress);
                        }
                    }
                    adapter.addItems(filteredList);
                } catch (Exception e) {
                    Toast.makeText(GirlListActivity.this, "Failed to parse data", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(GirlListActivity.this, "Failed to load data", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
