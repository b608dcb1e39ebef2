/*
 * Retrofit description of the backend's REST calls: games, Google sign-in, the user profile and
 * ranks, content versions and updates, purchases and level unlocks. Most calls return an RxJava
 * Observable that sends the request when subscribed. unlockLevel returns a Completable, which
 * carries no body. The paths have no leading slash, so they resolve under a base URL ending in
 * BASE_PATH; a leading slash would replace that path.
 */
package es.udc.psi1516.pickapp.network;

import es.udc.psi1516.pickapp.model.game.Game;
import es.udc.psi1516.pickapp.model.game.GameResult;
import es.udc.psi1516.pickapp.model.game.GameSummary;
import es.udc.psi1516.pickapp.model.user.User;
import es.udc.psi1516.pickapp.model.user.UserInfo;
import es.udc.psi1516.pickapp.model.user.UserRankResponse;
import es.udc.psi1516.pickapp.model.version.Version;
import es.udc.psi1516.pickapp.network.dto.PurchaseItemDto;
import es.udc.psi1516.pickapp.network.dto.UserEditMeDto;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PlayService {

    String BASE_URL = "https://backend.example";
    String BASE_PATH = "/api/v1/";

    /**
     * topicId fills the path segment, and level and eLevel are sent as query parameters.
     */
    @GET("game/{topicId}")
    Observable<Game> getGame(@Path(value = "topicId") long topicId,
                             @Query("level") int level,
                             @Query("eLevel") int eLevel);

    /**
     * Sends each map entry as a form field and reads the response as a String.
     */
    @FormUrlEncoded
    @POST("auth/google")
    Observable<String> googleAuth(@FieldMap Map<String, String> map);

    /**
     * The token is passed as a caller-supplied Authorization header value.
     */
    @GET("user")
    Observable<UserInfo> me(@Header("Authorization") String token);

    @PUT("user")
    Observable<User> editMe(@Body UserEditMeDto dto);

    @POST("game")
    Observable<GameSummary> endGame(@Body GameResult result);

    @GET("version/last")
    Observable<Version> getVersion(@Header("Authorization") String token);

    /**
     * Returns the bundle that UpdateLocal.update writes into the local tables.
     */
    @GET("version/update")
    Observable<UpdateLocal.Update> getUpdate(@Header("Authorization") String token);

    @GET("user/rank/{topicId}")
    Observable<UserRankResponse> getRanksByTopic(@Path("topicId") long topicId);

    @POST("user/purchase")
    Observable<PurchaseItemDto> purchaseItem(@Body PurchaseItemDto dto);

    @PUT("user/purchase/sku/{sku}")
    Observable<PurchaseItemDto> purchaseConfirm(@Path("sku") String sku);

    @POST("topic/{topicId}/unlock")
    Completable unlockLevel(@Path("topicId") long topicId, @Query("level") int level);
}
