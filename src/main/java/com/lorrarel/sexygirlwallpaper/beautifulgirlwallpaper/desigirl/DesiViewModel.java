package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.desigirl;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.retrofit.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the paged stream once per ViewModel, so a new view after a configuration change reuses
 * the same LiveData and loaded pages.
 */
public class DesiViewModel extends ViewModel {
        private LiveData<PagedList<BollywoodActress>> actresses;
        public LiveData<PagedList<BollywoodActress>> getDesi() {
            if (actresses == null) {
                // Retrofit requires the base URL to end in "/", or build fails.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://wallpaper-api.example/myworld/indianactress/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ApiService apiService = retrofit.create(ApiService.class);

                DesiDataSourceFactory factory = new DesiDataSourceFactory(apiService);

                // 10 entries per page, the first one too, since the keys are page numbers; with
                // placeholders off the list only grows as pages arrive and holds no null slots
                // for unloaded positions.
                PagedList.Config config = new PagedList.Config.Builder()
                        .setPageSize(10) // Set the page size to 10
                        .setInitialLoadSizeHint(10)
                        .setEnablePlaceholders(false)
                        .build();

                actresses = new LivePagedListBuilder<>(factory, config).build();
            }

            return actresses;
        }
    }
