/*
 * Retrofit endpoints that fetch JSON lists of actress entries and collection entries, with file
 * names resolved against the Retrofit base URL.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.retrofit;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.CategoryActress;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Each method returns a Call that sends nothing until execute or enqueue is called, and each page
 * or limit argument becomes a query parameter, for example page=2&limit=20.
 */
public interface ApiService {
    //For Bollywood Actress Name
    @GET("BollyList.json")
    public Call<List<BollywoodActress>> getActresses(@Query("page") int page, @Query("limit") int limit);

    //For Bollywood Collection
    @GET("BollyList.json")
    public Call<List<BollywoodActress>> getBollyWoodCollectionList();
    /**
     * Reads the collection file with the same paging as the name list, but parses each item as a
     * CategoryActress.
     */
    @GET("BollyCollection.json")
    public Call<List<CategoryActress>> getBollyWoodCollection(@Query("page") int page, @Query("limit") int limit);

    //For Desi Actress
    @GET("DesiList.json")
    public Call<List<BollywoodActress>> getDesi(@Query("page") int page, @Query("limit") int limit);

    //For Desi Collection list
    @GET("DesiList.json")
    public Call<List<BollywoodActress>> getDesiCollectionList();
    /**
     * Works like the Bollywood collection endpoint, but reads the Desi collection file.
     */
    @GET("DesiCollection.json")
    public Call<List<CategoryActress>> getDesiCollection(@Query("page") int page, @Query("limit") int limit);
}
