/*
 * Loads actresses page by page from ApiService, using page numbers as keys: the first call asks
 * for page 1 and names 2 as the next key, and each later call asks for its key and names key + 1.
 * Calls run through Retrofit's enqueue, so results reach the paging callbacks asynchronously. A
 * response with a null body, as Retrofit gives for a non-success status, is not passed on.
 * ListDataSource is a separate positional source that serves slices of an in-memory list.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PositionalDataSource;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.retrofit.ApiService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BollyWoodDataSource extends PageKeyedDataSource<Integer, BollywoodActress> {

    private final ApiService apiService;

    public BollyWoodDataSource(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, BollywoodActress> callback) {
        apiService.getActresses(1, params.requestedLoadSize).enqueue(new Callback<List<BollywoodActress>>() {
            @Override
            public void onResponse(Call<List<BollywoodActress>> call, Response<List<BollywoodActress>> response) {
                if (response.body() != null) {
                    // A null previous key means nothing is ever loaded before page 1; 2 is the key
                    // loadAfter receives next.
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

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, BollywoodActress> callback) {
        apiService.getActresses(params.key, params.requestedLoadSize).enqueue(new Callback<List<BollywoodActress>>() {
            @Override
            public void onResponse(Call<List<BollywoodActress>> call, Response<List<BollywoodActress>> response) {
                if (response.body() != null) {
                    // Example: a call for page 3 hands on 4, so pages are requested strictly in
                    // order.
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
            // Serves from index 0, capped at the list size: a list of 25 with 30 requested yields
            // items 0 to 24.
            List<T> resultList = list.subList(0, Math.min(params.requestedLoadSize, totalCount));
            callback.onResult(resultList, 0);
        }

        @Override
        public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<T> callback) {
            // Clamps the end of the range: start 20 and size 10 on 25 items gives subList(20, 25),
            // five items.
            int endIndex = Math.min(params.startPosition + params.loadSize, list.size());
            List<T> resultList = list.subList(params.startPosition, endIndex);
            callback.onResult(resultList);
        }
    }
}
