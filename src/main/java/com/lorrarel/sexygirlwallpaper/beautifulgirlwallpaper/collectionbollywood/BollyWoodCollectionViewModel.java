package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectionbollywood;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.CategoryActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.retrofit.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Exposes the collection as a paged list. It is built on the first getCategory() call and the same
 * LiveData is returned afterwards.
 */
public class BollyWoodCollectionViewModel extends ViewModel {

    private LiveData<PagedList<CategoryActress>> actresses;

    // Method to return the LiveData of PagedList
    public LiveData<PagedList<CategoryActress>> getCategory() {
        // Pages hold 10 entries and placeholders are off, so the list only contains loaded
        // entries.
        if (actresses == null) {
            // Retrofit setup with BASE_URL
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.example/myworld/indianactress/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            // Create an instance of ApiService
            ApiService apiService = retrofit.create(ApiService.class);

            // Create DataSource Factory
            BollyWoodCollectionDataSourceFactory factory = new BollyWoodCollectionDataSourceFactory(apiService);

            // Create PagedList Config: pages of 10, the first one too, since the keys are page
            // numbers
            PagedList.Config config = new PagedList.Config.Builder()
                    .setPageSize(10)
                    .setInitialLoadSizeHint(10)
                    .setEnablePlaceholders(false)
                    .build();

            // Initialize LiveData
            actresses = new LivePagedListBuilder<>(factory, config).build();
        }

        return actresses;
    }
}
