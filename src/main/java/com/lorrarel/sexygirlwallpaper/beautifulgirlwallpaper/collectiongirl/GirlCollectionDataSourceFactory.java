/*
 * Supplies Paging with GirlCollectionDataSource instances that all share one ApiService. Each
 * create() call builds a fresh source, because Paging asks for a new one after the old one is
 * invalidated and an invalidated source cannot be reused.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectiongirl;

import androidx.paging.DataSource;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.CategoryActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.retrofit.ApiService;

public class GirlCollectionDataSourceFactory extends DataSource.Factory<Integer, CategoryActress> {

    private final ApiService apiService;

    public GirlCollectionDataSourceFactory(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public DataSource<Integer, CategoryActress> create() {
        return new GirlCollectionDataSource(apiService);
    }
}
