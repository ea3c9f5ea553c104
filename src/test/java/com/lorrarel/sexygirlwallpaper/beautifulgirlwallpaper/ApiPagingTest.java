/*
 * Checks paging against a local data server that is started once for the class. Three view models,
 * and a list built directly from GirlCollectionDataSourceFactory, must each deliver every entry of
 * their stub JSON file in file order, in pages of ten. A second test drives the three
 * ListDataSource classes over an in-memory list of 25 numbers with synchronous executors, so their
 * slicing is checked without any network. Robolectric supplies the Android classes these need.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood.BollyWoodDataSource;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood.BollyWoodViewModel;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectionbollywood.BollyWoodCollectionViewModel;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectiongirl.GirlCollectionDataSourceFactory;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.CategoryActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.desigirl.DesiViewModel;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.retrofit.ApiService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import dataserver.DataServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class ApiPagingTest {

    @BeforeClass
    public static void startDataServer() throws Exception {
        // Every view model in this class reads from this server, so it has to be up before any
        // test builds one.
        DataServer.startOnce();
    }

    /** Observes the list, asks for pages until one adds nothing, and gives the names in order. */
    private static <T> List<String> loadAll(LiveData<PagedList<T>> live, Function<T, String> name) {
        // LiveData only starts the first page load once it has an active observer, and the empty
        // lambda keeps it active.
        live.observeForever(list -> { });
        Wait.until("page 1", () -> live.getValue() != null && live.getValue().size() > 0);
        PagedList<T> list = live.getValue();
        // Every source here is expected to deliver exactly ten entries in its first load.
        assertEquals(10, list.size());
        int size;
        do {
            size = list.size();
            // Asking around the last loaded index requests the next page; the loop stops after a
            // round that adds nothing, for example 23 entries grow 10, 20, 23, then stay at 23.
            list.loadAround(size - 1);
            // Gives the background fetch time to append a page before the size is compared again.
            Wait.settle(500);
        } while (list.size() > size);
        List<String> names = new ArrayList<>();
        for (T item : list) {
            names.add(name.apply(item));
        }
        return names;
    }

    private static List<String> servedNames(String file) throws Exception {
        // The expected order is the order of entries in the stub file, read from a path relative
        // to the working directory.
        String json = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/data/myworld/indianactress/" + file)));
        List<String> names = new ArrayList<>();
        for (BollywoodActress entry : new com.google.gson.Gson().fromJson(json, BollywoodActress[].class)) {
            names.add(entry.getName());
        }
        return names;
    }

    @Test
    public void viewModelsLoadEveryPageOfTenInOrder() throws Exception {
        // A page that is skipped, repeated or reordered makes the name lists differ here.
        assertEquals(servedNames("BollyList.json"), loadAll(new BollyWoodViewModel().getActresses(), BollywoodActress::getName));
        assertEquals(servedNames("DesiList.json"), loadAll(new DesiViewModel().getDesi(), BollywoodActress::getName));
        assertEquals(servedNames("BollyCollection.json"), loadAll(new BollyWoodCollectionViewModel().getCategory(), CategoryActress::getName));

        // Retrofit requires a base URL that ends in a slash, so relative endpoint paths resolve
        // under it.
        ApiService api = new Retrofit.Builder().baseUrl("https://api.example/myworld/indianactress/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
        // With placeholders off, list.size() counts only loaded entries, which the stop condition
        // in loadAll relies on.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(10).setInitialLoadSizeHint(10).setEnablePlaceholders(false).build();
        assertEquals(servedNames("DesiCollection.json"),
                loadAll(new LivePagedListBuilder<>(new GirlCollectionDataSourceFactory(api), config).build(), CategoryActress::getName));
    }

    @Test
    public void listDataSourcesServeSlicesOfTheirList() {
        // 25 items at page size 10 give slices of 10, 10 and 5.
        List<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            numbers.add(i);
        }
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(10).setInitialLoadSizeHint(10).setEnablePlaceholders(false).build();
        for (androidx.paging.DataSource<Integer, Integer> source : Arrays.<androidx.paging.DataSource<Integer, Integer>>asList(
                new BollyWoodDataSource.ListDataSource<>(numbers),
                new com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectionbollywood.BollyWoodCollectionDataSource.ListDataSource<>(numbers),
                new com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectiongirl.GirlCollectionDataSource.ListDataSource<>(numbers))) {
            // Running both fetch and notify on the calling thread makes every load finish inside
            // loadAround, so no waiting is needed.
            PagedList<Integer> list = new PagedList.Builder<>(source, config)
                    .setNotifyExecutor(Runnable::run).setFetchExecutor(Runnable::run).build();
            assertEquals(numbers.subList(0, 10), new ArrayList<>(list));
            // Of the four requests, the first two add 10 to 19 and then 20 to 24; the last two ask
            // past the end.
            for (int i = 0; i < 4; i++) {
                list.loadAround(list.size() - 1);
            }
            // The last slice is clipped at 25, and asking past the end adds nothing.
            assertEquals(numbers, new ArrayList<>(list));
        }
    }
}
