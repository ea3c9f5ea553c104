/*
 * Pages BollywoodActress entries from ApiService.getDesi for the paging library, using page
 * numbers as keys. loadInitial asks for page 1 and names page 2 as the next key; each loadAfter
 * asks for its own key and names that key plus one. Both run asynchronously through Retrofit's
 * enqueue, and a null body or a failure never calls the callback, so that load yields nothing.
 * ListDataSource is a separate positional source that serves slices of a list already in memory.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.desigirl;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PositionalDataSource;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.retrofit.ApiService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DesiDataSource extends PageKeyedDataSource<Integer, BollywoodActress> {

    private final ApiService apiService;

    public DesiDataSource(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, BollywoodActress> callback) {
        Call<List<BollywoodActress>> call = apiService.getDesi(1, params.requestedLoadSize);
        call.enqueue(new Callback<List<BollywoodActress>>() {
            @Override
            public void onResponse(Call<List<BollywoodActress>> call, Response<List<BollywoodActress>> response) {
                if (response.body() != null) {
                    // A null previous key tells the paging library there is no page before the
                    // first, so loadBefore is not needed.
                    callback.onResult(response.body(), null, 2);
                }
            }

            @Override
            public void onFailure(Call<List<BollywoodActress>> call, Throwable t) {
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, BollywoodActress> callback) {
        // Not used for paged lists with a single direction (i.e., forward paging)
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, BollywoodActress> callback) {
        Call<List<BollywoodActress>> call = apiService.getDesi(params.key, params.requestedLoadSize);
        call.enqueue(new Callback<List<BollywoodActress>>() {
            @Override
            public void onResponse(Call<List<BollywoodActress>> call, Response<List<BollywoodActress>> response) {
                if (response.body() != null) {
                    // Example: the response for page 3 names page 4 as the next key.
                    callback.onResult(response.body(), params.key + 1);
                }
            }

            @Override
            public void onFailure(Call<List<BollywoodActress>> call, Throwable t) {
            }
        });
    }



    public static class ListDataSource<T> extends PositionalDataSource<T> {

        private final List<T> list;

        public ListDataSource(List<T> list) {
            this.list = list;
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<T> callback) {
            int totalCount = list.size();
            // The slice is capped at the list size, so asking for 10 from a 4-entry list returns
            // all 4, starting at position 0.
            callback.onResult(list.subList(0, Math.min(params.requestedLoadSize, totalCount)), 0);
        }

        @Override
        public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<T> callback) {
            int startPosition = params.startPosition;
            // Example: a start of 20 and a size of 10 on a 25-entry list give entries 20 up to 25,
            // which is the last 5.
            int endPosition = Math.min(startPosition + params.loadSize, list.size());
            callback.onResult(list.subList(startPosition, endPosition));
        }
    }
}
