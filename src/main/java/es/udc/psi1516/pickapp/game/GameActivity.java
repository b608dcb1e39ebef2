package es.udc.psi1516.pickapp.game;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.ads.AdManagerListener;
import es.udc.psi1516.pickapp.ads.EndGameAdManager;
import es.udc.psi1516.pickapp.base.RouterActivity;
import es.udc.psi1516.pickapp.game.grammar.GoGrammarFragment;
import es.udc.psi1516.pickapp.game.grammar.GrammarQuestionFragment;
import es.udc.psi1516.pickapp.game.load.LoadGameFragment;
import es.udc.psi1516.pickapp.game.question.QuestionFragment;
import es.udc.psi1516.pickapp.game.recap.RecapFragment;
import es.udc.psi1516.pickapp.grammar.GrammarTopicFragment;
import es.udc.psi1516.pickapp.model.lesson.Lesson;
import es.udc.psi1516.pickapp.utils.PreferencesManager;
import es.udc.psi1516.pickapp.utils.images.ImageCache;
import es.udc.psi1516.pickapp.utils.images.ImageFetcher;
import es.udc.psi1516.pickapp.views.ChooseDialog;

import java.util.Objects;

/**
 * Game activity
 */
public class GameActivity extends AppCompatActivity implements RouterActivity, ImageQuestionFragmentInteraction {

    /** Tag for images location */
    private static final String IMAGE_CACHE_DIR = "images";

    /** Content view layout id */
    private final int contentLayout = R.id.main_content;

    /** The nullable current screen */
    private String currentScreen = null;

    /** The image fetcher instance */
    private ImageFetcher mImageFetcher = null;

    /** For ads */
    private PreferencesManager preferencesManager;
    /**
     * Can be null when no manager is available. showAd then skips the ad and goes straight to the
     * recap.
     */
    private EndGameAdManager endGameAdManager;
    /**
     * Built when navigating to the end screen and shown by finishGame once the ad closes, fails,
     * or is skipped.
     */
    private RecapFragment afterAdRecapFragment;
    private AdManagerListener adManagerListener = new AdManagerListener() {
        @Override
        public void onFetchedAd() {
            //da igual si carga o no el anuncio
        }

        @Override
        public void onFailedShowAd() {
            //si falla el anuncio se debe mostrar el fragment directamente
            finishGame();
        }

        @Override
        public void onDismissAd() {
            //en caso de cerrar el anuncio (tanto pinchando en la x como por haber visto el anuncio) se debe mostrar el recap
            finishGame();
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_empty);

        preferencesManager = new PreferencesManager(this);

        // check for only allow resume
        if(getSupportFragmentManager().findFragmentByTag("QUESTION_SCREEN") != null) {
            this.currentScreen = "QUESTION_SCREEN";
        }

        if(getSupportFragmentManager().findFragmentByTag("FINISH_QUESTION_SCREEN") != null) {
            this.currentScreen = "FINISH_QUESTION_SCREEN";
        }

        if(getSupportFragmentManager().findFragmentByTag("GRAMMAR_QUESTION_SCREEN") != null) {
            this.currentScreen = "GRAMMAR_QUESTION_SCREEN";
        }

        // These checks run in order and the last match wins. If several tags survive a restore,
        // FINISH_GAME_SCREEN takes precedence.
        if(getSupportFragmentManager().findFragmentByTag("FINISH_GAME_SCREEN") != null) {
            this.currentScreen = "FINISH_GAME_SCREEN";
        }

        // The load screen is only added on a fresh start. After a restore the fragment manager
        // already holds the screen that was showing.
        if(this.currentScreen == null) {
            if(!getIntent().getExtras().containsKey("KEY_TOPIC_ID")) {
                Toast.makeText(this, "There was an unexpected error. Please contact support.", Toast.LENGTH_SHORT).show();
                finish();
            }

            long topicId = getIntent().getExtras().getLong("KEY_TOPIC_ID");
            int topicLevel = getIntent().getExtras().getInt("KEY_TOPIC_LEVEL");

            getSupportFragmentManager().beginTransaction()
                    .replace(
                            this.contentLayout,
                            new LoadGameFragment(topicId, topicLevel),
                            "LOAD_SCREEN"
                    )
                    .commit();

            // currentScreen must always mirror the tag of the fragment on show, because
            // onBackPressed decides from it whether to confirm leaving.
            this.currentScreen = "LOAD_SCREEN";
        }

        endGameAdManager = App.getEndGameAdManager();
    }

    @Override
    public void navigateBack() {
        // currently do on back pressed
        onBackPressed();
    }

    @Override
    public void navigateTo(String key, Bundle params) {

        switch (key) {

            case "TOPICS_SCREEN":
                finish();
                break;

            case "QUESTION_SCREEN":
                getSupportFragmentManager().beginTransaction()
                        .replace(
                                this.contentLayout,
                                new QuestionFragment(),
                                "QUESTION_SCREEN"
                        )
                        .commit();

                this.currentScreen = "QUESTION_SCREEN";
                break;

            case "FINISH_QUESTION_SCREEN":
                getSupportFragmentManager().beginTransaction()
                        .replace(
                                this.contentLayout,
                                new GoGrammarFragment(),
                                "FINISH_QUESTION_SCREEN"
                        )
                        .commit();

                this.currentScreen = "FINISH_QUESTION_SCREEN";
                break;

            case "GRAMMAR_QUESTION_SCREEN":
                getSupportFragmentManager().beginTransaction()
                        .replace(
                                this.contentLayout,
                                new GrammarQuestionFragment(),
                                "GRAMMAR_QUESTION_SCREEN"
                        )
                        .commit();

                this.currentScreen = "GRAMMAR_QUESTION_SCREEN";
                break;

            case "GRAMMAR_ITEM_SCREEN":
                if(params == null)
                    break;

                // This is the only screen put on the back stack, so back returns to the question
                // screen. currentScreen is left unchanged, so back still asks for confirmation
                // first.
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack("GRAMMAR_ITEM_SCREEN")
                        .replace(
                                this.contentLayout,
                                new GrammarTopicFragment(params.getLong("KEY_LESSON_ID")),
                                "GRAMMAR_ITEM_SCREEN"
                        )
                        .commit();

                break;

            case "FINISH_GAME_SCREEN":
                 boolean hasGrammar = false;

                //obtengo algunos parámetros del bundle y los subo al Fragment de recap que se va a mostrar tras ver el anuncio
                if(params!=null){
                    hasGrammar = params.getBoolean("KEY_HAS_GRAMMAR", false);
                }
                // The recap is built now but shown only after the ad flow ends, in finishGame.
                afterAdRecapFragment = new RecapFragment(hasGrammar);

                //muestro el anuncio si corresponde
                showAd();
                break;

            default:
                break;
        }
    }

    private void showAd() {
        //obtengo los datos para determinar cuándo se muestra el anuncio
        int randomizing = getResources().getInteger(R.integer.game_ad_randomize);
        int modulus =  getResources().getInteger(R.integer.game_ad_frequency);


        //Math.random() devuelve entre 0.0 y 1.0
        int randomValue = (int)(Math.random() * randomizing); //entre 0 y randomizing - 1
        int counter = preferencesManager.incrementNumberOfGames(randomValue + 1, modulus);
        // modulus must be non-zero, or this throws ArithmeticException. With modulus = 5, an ad is
        // shown only when the returned counter is 0, 5, 10, and so on.
        boolean modulusResult = counter%modulus == 0;
        // Ads are skipped when the user has disabled them, when the counter does not hit the
        // modulus, or when no ad manager exists. Each of these paths still reaches finishGame.
        if(!preferencesManager.hasAdsDisabled() && modulusResult && Objects.nonNull(endGameAdManager)){
            //Muestro el anuncio
            endGameAdManager.showAdIfAvailable(this, adManagerListener);
        }else {
            //No muestro el anuncio
            this.finishGame();
        }
    }

    private void finishGame(){
        //tras cualquier condición de cierre del anuncio (o el no mostrar el anuncio) se muestra la pantalla de fin de partido
        RecapFragment fragment = Objects.nonNull(afterAdRecapFragment)
                ? this.afterAdRecapFragment
                : new RecapFragment(false);

        getSupportFragmentManager().beginTransaction()
                .replace(
                        this.contentLayout,
                        fragment,
                        "FINISH_GAME_SCREEN"
                )
                .commit();

        // Once set, back no longer shows the exit dialog.
        this.currentScreen = "FINISH_GAME_SCREEN";
    }

    @Override
    public void onBackPressed() {
        //se ha pulsado el botón de volver atrás
        if(!this.currentScreen.equals("FINISH_GAME_SCREEN")) {
            // only show dialog on current screen is not finished game
            ChooseDialog dialog = new ChooseDialog(
                    this,
                    getString(R.string.exit_confirm),
                    getString(R.string.exit),
                    getString(R.string.cancel),
                    () -> super.onBackPressed()
            );

            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /*
        Delete maybe memory leaks
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adManagerListener = null;
        mImageFetcher = null;
        preferencesManager = null;
        endGameAdManager = null;
        afterAdRecapFragment = null;
        currentScreen = null;
    }

    // Hide layouts UI
    @Override
    protected void onResume() {
        // Reapplied on each resume because the system may clear these flags while the activity is
        // not in front.
        super.onResume();
        hideSystemUI();
    }

    // Hides the status and navigation bars in sticky immersive mode
    public void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /*
        Listener on image question event
     */

    @Override
    public void onNavigateLesson(Lesson lesson) {
        Bundle params = new Bundle();
        params.putLong("KEY_LESSON_ID", lesson.getId());

        this.navigateTo("GRAMMAR_ITEM_SCREEN", params);
    }

    @Override
    public ImageFetcher getImageFetcher() {
        // Created lazily once and then shared by every fragment through
        // ImageQuestionFragmentInteraction.
        if (mImageFetcher == null) {
            // The ImageFetcher takes care of making sure that my images are
            // kept in the background and that everything is loaded correctly
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            int height = dm.heightPixels;
            int width = dm.widthPixels;

            // Thumbnails are 100 dp wide. For example, density 2.0 gives 200 px.
            float imageWidthPx = dm.density * 100.0f;
            int imageWidth = (int) imageWidthPx;
            // keep the screen's aspect ratio for the image height
            int imageHeight = (int) (height / (width / imageWidthPx));

            ImageCache.ImageCacheParams cacheParams =
                    new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);

            cacheParams.setMemCacheSizePercent(0.20f); // Set memory cache to 20% of mem class

            // The ImageFetcher takes care of loading images into ImageView objects
            mImageFetcher = new ImageFetcher(this, imageWidth, imageHeight);
            mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
            mImageFetcher.setImageFadeIn(true);

        }

        return this.mImageFetcher;
    }
}
