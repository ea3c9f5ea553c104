/*
 * Gives the paging library a new DesiDataSource whenever it asks for one, as it does after each
 * invalidation; all of them share the one ApiService passed to the constructor.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.desigirl;

import androidx.paging.DataSource;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.retrofit.ApiService;

public class DesiDataSourceFactory extends DataSource.Factory<Integer, BollywoodActress> {

    private final ApiService apiService;

    public DesiDataSourceFactory(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public DataSource<Integer, BollywoodActress> create() {
        return new DesiDataSource(apiService);
    }
}
