package at.ralrolin.herbert.network;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;

public interface DfuDownloadService {

    @GET("update-master-latest.zip")
    Observable<ResponseBody> downloadDfuAsync();

    @GET("update-master-latest.zip.sha256")
    Observable<ResponseBody> downloadFirmwareHashAsync();
}
