/*
 * Builds a new Retrofit client on every call, rooted at the DFU download base URL and using the
 * RxJava 2 call adapter, so service methods can return Observables.
 */
package at.ralrolin.herbert.network;

import at.ralrolin.herbert.commons.Constants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiFactory {

    public static DfuDownloadService getDfuService() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.DFU_DOWNLOAD_BASE_URL.toString())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(DfuDownloadService.class);
    }
}
