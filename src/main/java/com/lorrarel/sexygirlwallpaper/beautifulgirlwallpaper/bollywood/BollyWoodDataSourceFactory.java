/*
 * Gives the paging library a fresh BollyWoodDataSource on each create() call, all built on the
 * same ApiService; a new source is needed whenever the previous one is invalidated.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood;

import androidx.paging.DataSource;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.retrofit.ApiService;

public class BollyWoodDataSourceFactory extends DataSource.Factory<Integer, BollywoodActress> {

    private final ApiService apiService;

    public BollyWoodDataSourceFactory(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public DataSource<Integer, BollywoodActress> create() {
        return new BollyWoodDataSource(apiService);
    }
}
