/*
 * Binds the app context, shared preferences, the writable SQLite database and one DAO per data
 * area, each scoped to one instance per component and all backed by the DbHelper from
 * App.getDbHelper. It also builds two Retrofit service interfaces, PlayService and FileService,
 * whose base URL comes from a stored setting or a fixed default host. Those two are unscoped, so
 * every injection builds a new client from the preferences current at that moment. Only
 * PlayService adds a bearer-token header, and only when the user is logged in.
 */
package es.udc.psi1516.pickapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import es.udc.psi1516.pickapp.model.DbHelper;
import es.udc.psi1516.pickapp.model.grammar.GrammarDao;
import es.udc.psi1516.pickapp.model.grammar.SqliteGrammarDao;
import es.udc.psi1516.pickapp.model.lesson.LessonDao;
import es.udc.psi1516.pickapp.model.lesson.SqliteLessonDao;
import es.udc.psi1516.pickapp.model.question.MediaDao;
import es.udc.psi1516.pickapp.model.question.QuestionDao;
import es.udc.psi1516.pickapp.model.question.SqliteMediaDao;
import es.udc.psi1516.pickapp.model.question.SqliteQuestionDao;
import es.udc.psi1516.pickapp.model.store.SqliteStoreDao;
import es.udc.psi1516.pickapp.model.store.StoreDao;
import es.udc.psi1516.pickapp.model.tips.SqliteTipsDao;
import es.udc.psi1516.pickapp.model.tips.TipsDao;
import es.udc.psi1516.pickapp.model.topic.SqliteTopicDao;
import es.udc.psi1516.pickapp.model.topic.TopicDao;
import es.udc.psi1516.pickapp.model.user.SqliteUserDao;
import es.udc.psi1516.pickapp.model.user.SqliteUserLesson;
import es.udc.psi1516.pickapp.model.user.SqliteUserPlayed;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.model.user.UserLessonDao;
import es.udc.psi1516.pickapp.model.user.UserPlayedDao;
import es.udc.psi1516.pickapp.model.version.SqliteVersionDao;
import es.udc.psi1516.pickapp.model.version.VersionDao;
import es.udc.psi1516.pickapp.network.FileService;
import es.udc.psi1516.pickapp.network.PlayService;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import java.io.IOException;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {

    /**
     * The running application, passed in by App.createComponent; it serves both as the Context
     * binding and as the key for the shared DbHelper.
     */
    private App app;

    public AppModule(App app) {
        this.app = app;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return app;
    }

    @Provides
    @Singleton
    SQLiteDatabase provideSqliteDatabase() {
        // Goes through App.getDbHelper rather than creating a helper, so the graph and code that
        // calls App.getDbHelper directly share the same helper.
        DbHelper dbHelper = App.getDbHelper(app);
        return dbHelper.getWritableDatabase();
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Provides
    @Singleton
    PreferencesManager providePreferencesManager() {
        // The two network providers below construct their own PreferencesManager instead of using
        // this instance.
        return new PreferencesManager(app);
    }

    @Provides
    @Singleton
    TipsDao provideTipsDao() {
        // Every DAO provider opens the database through the same helper; SQLiteOpenHelper keeps
        // the database it opened, so all DAOs work on one connection and see each other's writes.
        return new SqliteTipsDao(App.getDbHelper(app).getWritableDatabase());
    }

    @Provides
    @Singleton
    LessonDao provideLessonDao() {
        return new SqliteLessonDao(App.getDbHelper(app).getWritableDatabase());
    }

    @Provides
    @Singleton
    TopicDao provideTopicDao() {
        return new SqliteTopicDao(App.getDbHelper(app).getWritableDatabase());
    }

    @Provides
    @Singleton
    UserDao provideUserDao() {
        return new SqliteUserDao(App.getDbHelper(app).getWritableDatabase());
    }

    @Provides
    @Singleton
    UserPlayedDao provideUserPlayedDao() {
        return new SqliteUserPlayed(App.getDbHelper(app).getWritableDatabase());
    }

    @Provides
    @Singleton
    VersionDao provideVersionDao() {
        return new SqliteVersionDao(App.getDbHelper(app).getWritableDatabase());
    }

    @Provides
    @Singleton
    QuestionDao provideQuestionDao() {
        return new SqliteQuestionDao(App.getDbHelper(app).getWritableDatabase());
    }

    @Provides
    @Singleton
    GrammarDao provideGrammarDao() {
        return new SqliteGrammarDao(App.getDbHelper(app).getWritableDatabase());
    }

    @Provides
    @Singleton
    MediaDao provideMediaDao() {
        return new SqliteMediaDao(App.getDbHelper(app).getWritableDatabase());
    }

    @Provides
    @Singleton
    UserLessonDao provideUserLessonDao() {
        return new SqliteUserLesson(App.getDbHelper(app).getWritableDatabase());
    }

    @Provides
    @Singleton
    StoreDao provideStoreDao() {
        return new SqliteStoreDao(App.getDbHelper(app).getWritableDatabase());
    }

    /**
     * Not scoped, so each injection of PlayService reruns this method and captures the base URL
     * and login state as they are at that moment.
     */
    @Provides
    PlayService providePlayService() {
        PreferencesManager preferencesManager = new PreferencesManager(app);

        String baseUrl;
        // A stored server address gets "/api/v1/" appended, which also supplies the trailing slash
        // Retrofit requires on a base URL; when nothing is stored the fixed default host is used.
        if (preferencesManager.settingsGetUrl() != null) {
            baseUrl = preferencesManager.settingsGetUrl() + "/api/v1/";
        } else {
            baseUrl = "https://api.quizhost.example/api/v1/";
        }
        OkHttpClient client = new OkHttpClient();

        // Logged-in users send their JWT as a bearer token on every request
        if (preferencesManager.loginIsLogged()) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // The token is read from preferences each time a request passes through,
                        // so a token replaced after this service was built is picked up, while a
                        // login that happens after the build adds no header until the service is
                        // provided again.
                        Request originalRequest = chain.request();
                        // header() replaces any Authorization header the call already set instead
                        // of adding a second one.
                        Request newRequest = originalRequest.newBuilder()
                                .header("Authorization", String.format("Bearer %s", preferencesManager.loginGetJwt()))
                                .build();
                        return chain.proceed(newRequest);
                    }).build();
        }

        // Date fields are written and parsed with this pattern, which has no time-zone field, so
        // the device's default zone is assumed.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // The RxJava 2 adapter lets the service interface declare RxJava return types, and Gson
        // converts JSON bodies using the date format above.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(PlayService.class);
    }

    /**
     * Logs the request's URL and headers at debug level under the PlayService tag, then forwards
     * the request unchanged.
     */
    private static okhttp3.Response logRequest(okhttp3.Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Log.d("PlayService", "Sending request: " + request.url() + " with headers: " + request.headers());

        return chain.proceed(request);
    }
    /**
     * Same base-URL choice and Gson setup as providePlayService, but with a plain OkHttpClient, so
     * file requests never carry the bearer header; this provider is also unscoped.
     */
    @Provides
    FileService provideFileService() {
        PreferencesManager preferencesManager = new PreferencesManager(app);

        String baseUrl;
        if (preferencesManager.settingsGetUrl() != null) {
            baseUrl = preferencesManager.settingsGetUrl() + "/api/v1/";
        } else {
            baseUrl = "https://api.quizhost.example/api/v1/";
        }

        OkHttpClient client = new OkHttpClient();

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(FileService.class);
    }
}
