/*
 * Pages CategoryActress items through ApiService.getDesiCollection for the Paging library, using
 * page numbers as keys. The first call asks for page 1 and sets page 2 as the next key. Each later
 * call asks for its key and hands on key plus one, so pages run 1, 2, 3 and so on, with nothing
 * before page 1. A result is passed on only when the response body is non-null. The nested
 * ListDataSource serves slices of an in-memory list by position.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectiongirl;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PositionalDataSource;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.CategoryActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.retrofit.ApiService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GirlCollectionDataSource extends PageKeyedDataSource<Integer, CategoryActress> {

    private final ApiService apiService;

    public GirlCollectionDataSource(ApiService apiService) {
        this.apiService = apiService;
    }


    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, CategoryActress> callback) {
        // The first page is always 1, whatever the requested size, and getDesiCollection receives
        // the size as its second argument.
        apiService.getDesiCollection(1,params.requestedLoadSize).enqueue(new Callback<List<CategoryActress>>() {
            @Override
            public void onResponse(Call<List<CategoryActress>> call, Response<List<CategoryActress>> response) {
                if (response.body() != null) {
                    // A null previous key tells Paging there is nothing before page 1, so
                    // loadBefore is never needed. The value 2 is the key that the first loadAfter
                    // will receive.
                    callback.onResult(response.body(),null, 2);
                }
            }

            @Override
            public void onFailure(Call<List<CategoryActress>> call, Throwable t) {

            }
        });

    }

    @Override
    public void loadBefore(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, CategoryActress> callback) {
        // not implemented
    }

    @Override
    public void loadAfter(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, CategoryActress> callback) {
        apiService.getDesiCollection(params.key,params.requestedLoadSize).enqueue(new Callback<List<CategoryActress>>() {
            @Override
            public void onResponse(Call<List<CategoryActress>> call, Response<List<CategoryActress>> response) {
                if (response.body() != null) {
                    // For a request with key 3, page 3 is fetched and 4 becomes the next key. A
                    // null body or a failure delivers nothing, so no further page is requested.
                    callback.onResult(response.body(), params.key + 1);
                }
            }

            @Override
            public void onFailure(Call<List<CategoryActress>> call, Throwable t) {

            }


        });
    }
    /**
     * Serves a fixed list by index, with no network and no paging keys.
     */
    public static class ListDataSource<T> extends PositionalDataSource<T> {

        private final List<T> list;

        public ListDataSource(List<T> list) {
            this.list = list;
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<T> callback) {
            // Always starts at index 0, whatever start position was requested. For a list of 10
            // and a requested size of 20, it delivers items 0 to 9.
            callback.onResult(list.subList(0, Math.min(params.requestedLoadSize, list.size())),0);
        }

        @Override
        public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<T> callback) {
            // The end index is clamped to the list size. Start 8 with size 5 gives min(13, 10) =
            // 10, so items 8 and 9 are delivered.
            int endIndex = Math.min(params.startPosition + params.loadSize, list.size());
            callback.onResult(list.subList(params.startPosition, endIndex));
        }
    }
}
