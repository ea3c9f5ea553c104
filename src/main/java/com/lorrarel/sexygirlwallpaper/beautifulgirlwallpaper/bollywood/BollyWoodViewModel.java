package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.retrofit.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the paged list so it survives configuration changes.
 */
public class BollyWoodViewModel extends ViewModel {
    private LiveData<PagedList<BollywoodActress>> actresses;

    public LiveData<PagedList<BollywoodActress>> getActresses() {
        // Built once on the first call, and later calls return the same LiveData.
        if (actresses == null) {
            ApiService apiService = new Retrofit.Builder()
                    .baseUrl("https://api.example/myworld/indianactress/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            BollyWoodDataSourceFactory factory = new BollyWoodDataSourceFactory(apiService);
            // Pages of 10, the first one too: the keys are page numbers, so a larger first load
            // would repeat entries in page 2. With placeholders off, the list holds only loaded
            // items and never null slots.
            PagedList.Config config = new PagedList.Config.Builder()
                    .setPageSize(10)
                    .setInitialLoadSizeHint(10)
                    .setEnablePlaceholders(false)
                    .build();
            actresses = new LivePagedListBuilder<>(factory, config).build();
        }
        return actresses;
    }
}
