/*
 * Checks that a game parsed from JSON with Gson and passed to GameController.saveGame is written
 * through the question, media and grammar DAOs, and that each DAO reads it back. Each test gets a
 * fresh database from DbHelper in setUp, closed in tearDown. Topic 1 and lesson 2 are stored first
 * so the game's references to them resolve. The tests cover ordering by position, media download
 * tracking across repeated saves and grammar text splitting. They also check that a question with
 * a reused answer id or too few answers is rolled back or breaks loading.
 */
package es.udc.psi1516.pickapp.model;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.model.game.Game;
import es.udc.psi1516.pickapp.model.game.GameController;
import es.udc.psi1516.pickapp.model.grammar.Grammar;
import es.udc.psi1516.pickapp.model.grammar.RawGrammar;
import es.udc.psi1516.pickapp.model.grammar.SqliteGrammarDao;
import es.udc.psi1516.pickapp.model.lesson.Lesson;
import es.udc.psi1516.pickapp.model.lesson.SqliteLessonDao;
import es.udc.psi1516.pickapp.model.question.Answer;
import es.udc.psi1516.pickapp.model.question.Level;
import es.udc.psi1516.pickapp.model.question.Media;
import es.udc.psi1516.pickapp.model.question.Question;
import es.udc.psi1516.pickapp.model.question.SqliteMediaDao;
import es.udc.psi1516.pickapp.model.question.SqliteQuestionDao;
import es.udc.psi1516.pickapp.model.topic.SqliteTopicDao;
import es.udc.psi1516.pickapp.model.topic.Topic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * A game from the server's game/{topicId} JSON, stored by GameController and read back for play
 * and recap.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDaoTest {

    /**
     * Two questions and one grammar item. Question 11 sits at position 1 with lesson 2, media 5
     * and answer 111 correct. Question 12 sits at position 0 with no lesson or media and answer
     * 122 correct. The grammar text puts its two correct words in brackets and lists the wrong
     * ones in options, separated by commas.
     */
    static final String GAME = "{\"id\":7,\"questions\":["
            + "{\"id\":11,\"text\":\"Who?\",\"topic\":{\"id\":1},\"lesson\":{\"id\":2},"
            + "\"media\":{\"id\":5,\"url\":\"http://127.0.0.1/media/a.png\",\"type\":0,\"license\":\"CC\"},"
            + "\"answers\":[{\"id\":111,\"text\":\"A\",\"correct\":true},{\"id\":112,\"text\":\"B\",\"correct\":false},"
            + "{\"id\":113,\"text\":\"C\",\"correct\":false}],\"level\":1,\"correct\":false,\"position\":1},"
            + "{\"id\":12,\"text\":\"What?\",\"topic\":{\"id\":1},\"lesson\":null,\"media\":null,"
            + "\"answers\":[{\"id\":121,\"text\":\"D\",\"correct\":false},{\"id\":122,\"text\":\"E\",\"correct\":true},"
            + "{\"id\":123,\"text\":\"F\",\"correct\":false}],\"level\":1,\"correct\":false,\"position\":0}],"
            + "\"grammars\":[{\"id\":21,\"text\":\"I [am] a [cat]\",\"options\":\"is,are\",\"lesson\":{\"id\":2},"
            + "\"level\":5,\"correct\":false,\"position\":0}]}";

    private SqliteQuestionDao questionDao;
    private SqliteMediaDao mediaDao;
    private SqliteGrammarDao grammarDao;
    private GameController controller;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        db = new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        questionDao = new SqliteQuestionDao(db);
        mediaDao = new SqliteMediaDao(db);
        grammarDao = new SqliteGrammarDao(db);
        // GameController gets only the three DAOs, all sharing this one connection, so what
        // saveGame writes is what the assertions read.
        controller = new GameController(questionDao, mediaDao, grammarDao);
        // Topic 1 and lesson 2 must exist before any save, because the first test reads the
        // lesson's name back from the stored lesson.
        new SqliteTopicDao(db).insert(Arrays.asList(new Topic(1, "History", "his", 0)));
        new SqliteLessonDao(db).insert(Arrays.asList(new Lesson(2, "Comparatives", 1, "comparatives.html", 0)));
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void savedGameIsReadBackWithAnswersAndMedia() throws Exception {
        Game game = new Gson().fromJson(GAME, Game.class);
        controller.saveGame(game);

        // getPosition returns questions by ascending position, so question 12 (position 0) comes
        // first and question 11 (position 1) second, whatever their order in the JSON.
        List<Question> questions = questionDao.getPosition();
        assertEquals(2, questions.size());
        assertNull(questions.get(0).getLesson());
        assertNull(questions.get(0).getMedia());
        Question withMedia = questions.get(1);
        assertEquals("Comparatives", withMedia.getLesson().getName());
        // The JSON level 1 is read back as Level.MEDIUM.
        assertEquals(Level.MEDIUM, withMedia.getLevel());
        assertEquals(3, withMedia.getAnswers().size());
        // Of answers 111, 112 and 113 only 111 is marked correct, so the count must come to 1.
        int correct = 0;
        for (Answer answer : withMedia.getAnswers()) {
            correct += answer.isCorrect() ? 1 : 0;
        }
        assertEquals(1, correct);
        assertEquals(Media.Type.IMAGE, withMedia.getMedia().getType());
        // The stored file name is taken from the media URL, so it ends with the URL's last
        // segment.
        assertTrue(withMedia.getMedia().getFile().endsWith("a.png"));
        // Media 5 has not been downloaded yet, so it is the single missing entry.
        assertEquals(1, mediaDao.getMissing().size());

        // A downloaded media file is kept when the next game uses it again.
        Media media = mediaDao.getById(5);
        media.setDownloaded(true);
        mediaDao.update(media);
        controller.saveGame(new Gson().fromJson(GAME, Game.class));
        assertTrue(mediaDao.getMissing().isEmpty());
        // Saving the game a second time still leaves two questions, so questions already stored
        // are not duplicated.
        assertEquals(2, questionDao.getRandom().size());
    }

    @Test
    public void grammarItemsSplitAndKeepTheirResult() throws Exception {
        controller.saveGame(new Gson().fromJson(GAME, Game.class));

        // The raw text is split at the bracketed words. Each bracket becomes a "*" placeholder,
        // and the text after the last bracket gives a final empty part, so "I [am] a [cat]" yields
        // five parts.
        RawGrammar raw = grammarDao.getRandom().get(0);
        assertArrayEquals(new String[]{"I ", "*", " a ", "*", ""}, raw.getTextParts());
        // The bracket contents become the correct words in their order, and options split on
        // commas gives the wrong words.
        assertArrayEquals(new String[]{"am", "cat"}, raw.getCorrectWords());
        assertArrayEquals(new String[]{"is", "are"}, raw.getWrongWords());

        Grammar grammar = grammarDao.getById(raw.getId());
        // The JSON level 5 is read back as EnglishLevel.EXPERT.
        assertEquals(EnglishLevel.EXPERT, grammar.getLevel());
        assertFalse(grammar.isCorrect());
        grammar.setCorrect(true);
        // update persists the correct flag, and getPosition then shows it along with the lesson id
        // 2 kept from the JSON.
        grammarDao.update(grammar);
        assertTrue(grammarDao.getPosition().get(0).isCorrect());
        assertEquals(2L, grammarDao.getPosition().get(0).getLesson().getId());
    }

    @Test
    public void incompleteQuestionsAreNotLoaded() throws Exception {
        // With nothing stored, getPosition throws InstanceNotFoundException rather than returning
        // an empty list.
        try {
            questionDao.getPosition();
            fail();
        } catch (InstanceNotFoundException expected) {
        }
        Topic topic = new Topic(1, "History", "his", 0);
        // Question 31 with answers 311 to 313 is stored normally; the next question reuses answer
        // id 311.
        questionDao.insert(new Question(31, "Q", topic, null, null, Arrays.asList(
                new Answer(311, "A", true), new Answer(312, "B", false), new Answer(313, "C", false)),
                Level.EASY, false, 0));
        // An answer id already stored rolls the whole question back.
        questionDao.insert(new Question(32, "R", topic, null, null, Arrays.asList(
                new Answer(321, "A", true), new Answer(311, "B", false), new Answer(323, "C", false)),
                Level.EASY, false, 1));
        // Only question 31 is loaded, so no partial rows of question 32 remain.
        assertEquals(1, questionDao.getPosition().size());

        // A question without its three answers makes the whole load fail.
        questionDao.insert(new Question(33, "S", topic, null, null, Arrays.asList(
                new Answer(331, "A", true), new Answer(332, "B", false)), Level.EASY, false, 2));
        // getRandom fails for all questions once a single one, question 33, has only two answers.
        try {
            questionDao.getRandom();
            fail();
        } catch (InstanceNotFoundException expected) {
        }
    }
}
