/*
 * Builds the page-keyed data source that LivePagedListBuilder pulls collection pages from, handing
 * each source the ApiService given to the constructor.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectionbollywood;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.CategoryActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.retrofit.ApiService;

public class BollyWoodCollectionDataSourceFactory extends DataSource.Factory<Integer, CategoryActress> {

    private final ApiService apiService;

    // Constructor that accepts ApiService as a parameter
    public BollyWoodCollectionDataSourceFactory(ApiService apiService) {
        this.apiService = apiService;
    }

    @NonNull
    @Override
    public DataSource<Integer, CategoryActress> create() {
        // A fresh source per call is needed because the paged list asks the factory again after a
        // source is invalidated; every source shares one ApiService.
        return new BollyWoodCollectionDataSource(apiService);
    }
}
