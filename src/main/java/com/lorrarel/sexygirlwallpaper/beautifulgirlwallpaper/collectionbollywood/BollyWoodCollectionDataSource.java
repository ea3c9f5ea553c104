package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectionbollywood;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PositionalDataSource;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.CategoryActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.retrofit.ApiService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Page-keyed source whose key is a page number starting at 1. Each request asks the API for
 * requestedLoadSize entries.
 */
public class BollyWoodCollectionDataSource extends PageKeyedDataSource<Integer, CategoryActress> {

    private final ApiService apiService;

    // Constructor to initialize the ApiService
    public BollyWoodCollectionDataSource(ApiService apiService) {
        this.apiService = apiService;
    }

    // Method to load initial data
    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<Integer> params, @NonNull PageKeyedDataSource.LoadInitialCallback<Integer, CategoryActress> callback) {

        // Define the starting offset for the first page
        Integer offset = 1;

        // Call the API to fetch the first page of data
        apiService.getBollyWoodCollection(offset, params.requestedLoadSize).enqueue(new Callback<List<CategoryActress>>() {
            @Override
            public void onResponse(@NonNull Call<List<CategoryActress>> call, @NonNull Response<List<CategoryActress>> response) {
                // A null body, as for an error response, never calls the callback. The previous
                // key is null because nothing comes before page 1, and the next key is 2.
                if (response.body() != null) {
                    // Pass the loaded data to the callback with the next page offset
                    callback.onResult(response.body(), null, offset + 1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CategoryActress>> call, @NonNull Throwable t) {
                // Failures are ignored
            }
        });
    }

    // Method to load the previous page (not used in this case)
    @Override
    public void loadBefore(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull PageKeyedDataSource.LoadCallback<Integer, CategoryActress> callback) {
        // No implementation needed for "load before"
    }

    // Method to load the next page
    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull PageKeyedDataSource.LoadCallback<Integer, CategoryActress> callback) {
        // Fetch the next page of data using the current offset
        apiService.getBollyWoodCollection(params.key, params.requestedLoadSize).enqueue(new Callback<List<CategoryActress>>() {
            @Override
            public void onResponse(@NonNull Call<List<CategoryActress>> call, @NonNull Response<List<CategoryActress>> response) {
                // The next key is the current page plus one, so page 2 is followed by page 3. A
                // null body does not call the callback.
                if (response.body() != null) {
                    // Pass the loaded data to the callback and increment the key by 1
                    callback.onResult(response.body(), params.key + 1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CategoryActress>> call, @NonNull Throwable t) {
                // Failures are ignored
            }
        });
    }

    /**
     * Positional source over an in-memory list. Every range is clipped to the list size, and the
     * sublists are views backed by list.
     */
    public static class ListDataSource<T> extends PositionalDataSource<T> {
        private final List<T> list;

        public ListDataSource(List<T> list) {
            this.list = list;
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<T> callback) {
            // The first load starts at position 0. With 50 items and requestedLoadSize 20 it
            // returns items 0 to 19.
            callback.onResult(list.subList(0, Math.min(params.requestedLoadSize, list.size())), 0);
        }

        @Override
        public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<T> callback) {
            // The end is clipped to the list size. For start 40, loadSize 20 and 50 items it
            // returns items 40 to 49.
            int end = Math.min(params.startPosition + params.loadSize, list.size());
            callback.onResult(list.subList(params.startPosition, end));
        }
    }

}
