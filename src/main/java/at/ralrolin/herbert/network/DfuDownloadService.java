/*
 * Declares two GET requests, relative to the Retrofit base URL, that return the firmware package
 * and its SHA-256 hash file as raw response bodies.
 */
package at.ralrolin.herbert.network;

import at.ralrolin.herbert.BuildConfig;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;

public interface DfuDownloadService {

    @GET(BuildConfig.DFU_BRANCH)
    Observable<ResponseBody> downloadDfuAsync();

    @GET(BuildConfig.SHA256_HASH_BRANCH)
    Observable<ResponseBody> downloadFirmwareHashAsync();
}
