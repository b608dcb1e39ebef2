/*
 * Retrofit endpoint that GETs a URL supplied at call time. @Streaming leaves the body unbuffered
 * so it can be read to disk piece by piece.
 */
package es.udc.psi1516.pickapp.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileService {

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

}
