/*
 * Checks what UpdateLocal.update stores from the server's update JSON, and how the topic, lesson,
 * user-lesson and version DAOs read it back. setUp builds a fresh database, parses the JSON with
 * the same date pattern as its activeDate field and runs the update. Every test therefore starts
 * with two topics, four lessons and one version. Further tests unlock topic levels and record
 * lesson scores, then check the ratio each lesson gets from them and how the two lesson
 * comparators order by that ratio.
 */
package es.udc.psi1516.pickapp.model;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.GsonBuilder;

import es.udc.psi1516.pickapp.exceptions.LessonNotFoundException;
import es.udc.psi1516.pickapp.exceptions.TopicNotFoundException;
import es.udc.psi1516.pickapp.model.lesson.SqliteLessonDao;
import es.udc.psi1516.pickapp.model.lesson.order.BestLessonComparator;
import es.udc.psi1516.pickapp.model.lesson.order.WorstLessonComparator;
import es.udc.psi1516.pickapp.model.topic.SqliteTopicDao;
import es.udc.psi1516.pickapp.model.topic.Topic;
import es.udc.psi1516.pickapp.model.topic.TopicLevel;
import es.udc.psi1516.pickapp.model.topic.UserTopic;
import es.udc.psi1516.pickapp.model.user.SqliteUserLesson;
import es.udc.psi1516.pickapp.model.user.UserLesson;
import es.udc.psi1516.pickapp.model.user.UserTopicId;
import es.udc.psi1516.pickapp.model.version.SqliteVersionDao;
import es.udc.psi1516.pickapp.network.UpdateLocal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Topics, their unlocked levels, lessons under their parents and the version, stored from the
 * server's version/update JSON as UpdateLocal does on start.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicLessonDaoTest {

    /**
     * Music has a lower position than History. Lessons 1 and 4 have no parent; lessons 2 and 3 sit
     * under lesson 1 at positions 0 and 1. Lesson 1 has no link and lesson 4 has one.
     */
    static final String UPDATE = "{\"version\":{\"id\":3,\"versionNumber\":\"1.2\",\"comments\":\"c\","
            + "\"activeDate\":\"2024-05-01 10:00:00\",\"versionApp\":12},"
            + "\"topics\":[{\"id\":1,\"name\":\"History\",\"tag\":\"his\",\"position\":2},"
            + "{\"id\":2,\"name\":\"Music\",\"tag\":\"mus\",\"position\":1}],"
            + "\"lessons\":[{\"id\":1,\"name\":\"Adjectives\",\"link\":null,\"parentId\":null,\"position\":0},"
            + "{\"id\":2,\"name\":\"Comparatives\",\"link\":\"comparatives.html\",\"parentId\":1,\"position\":0},"
            + "{\"id\":3,\"name\":\"Superlatives\",\"link\":\"superlatives.html\",\"parentId\":1,\"position\":1},"
            + "{\"id\":4,\"name\":\"Articles\",\"link\":\"articles.html\",\"parentId\":null,\"position\":1}]}";

    private SqliteTopicDao topicDao;
    private SqliteLessonDao lessonDao;
    private SqliteUserLesson userLessonDao;
    private SqliteVersionDao versionDao;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        db = new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        topicDao = new SqliteTopicDao(db);
        lessonDao = new SqliteLessonDao(db);
        userLessonDao = new SqliteUserLesson(db);
        versionDao = new SqliteVersionDao(db);
        // The date format must match the activeDate string, or Gson cannot parse the version's
        // date.
        UpdateLocal.Update update = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                .fromJson(UPDATE, UpdateLocal.Update.class);
        new UpdateLocal(topicDao, lessonDao, versionDao).update(update);
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void updateStoresTopicsLessonsAndVersion() throws Exception {
        List<Topic> topics = topicDao.findAll();
        // findAll orders by position, so Music (1) comes before History (2).
        assertEquals("Music", topics.get(0).getName());
        assertEquals("his", topics.get(1).getTag());
        assertEquals("1.2", versionDao.getLast().getVersionNumber());
        // getLast and the first entry of getAll are the same single version, so their dates match.
        assertEquals(versionDao.getLast().getActiveDate(), versionDao.getAll().get(0).getActiveDate());

        List<UserLesson> roots = lessonDao.findParents();
        assertEquals(2, roots.size());
        // Roots come by position. Adjectives (position 0, no link) is not a page, and Articles
        // (position 1, with a link) is.
        assertEquals("Adjectives", roots.get(0).getLesson().getName());
        assertFalse(roots.get(0).getLesson().isPage());
        assertTrue(roots.get(1).getLesson().isPage());
        // Lesson 1 has two children, Comparatives and Superlatives.
        assertEquals(2, lessonDao.findChildren(1).size());
        assertEquals("superlatives.html", lessonDao.getById(3).getLink());
        try {
            // An unknown id throws LessonNotFoundException rather than returning null.
            lessonDao.getById(9);
            fail();
        } catch (LessonNotFoundException expected) {
        }
    }

    @Test
    public void levelsAreUnlockedPerTopic() throws Exception {
        // Topic 1 gets medium unlocked and hard locked. Topic 2 gets no row and reads back with
        // both levels locked.
        topicDao.populateLevels(Arrays.asList(new UserTopic(UserTopicId.of(1), true, false)));
        Topic history = topicDao.getById(1);
        Topic music = topicDao.getById(2);
        assertTrue(history.isUnlockedMedium());
        assertFalse(history.isUnlockedHard());
        assertFalse(music.isUnlockedMedium());

        // Unlocking keeps the other flag; a topic without a row gets one.
        topicDao.unlockLevel(history, TopicLevel.HARD);
        topicDao.unlockLevel(music, TopicLevel.MEDIUM);
        assertTrue(topicDao.getById(1).isUnlockedMedium());
        assertTrue(topicDao.getById(1).isUnlockedHard());
        assertTrue(topicDao.getById(2).isUnlockedMedium());
        assertFalse(topicDao.getById(2).isUnlockedHard());
        try {
            // An unknown topic id throws TopicNotFoundException.
            topicDao.getById(9);
            fail();
        } catch (TopicNotFoundException expected) {
        }
    }

    @Test
    public void lessonMarksComeFromScores() {
        // The arguments are lesson id, played and correct. The third call overwrites the first for
        // lesson 2, so its ratio reads back as 4/4 = 1.0, not the 7/8 that adding both calls would
        // give. Lesson 3 ends at 0/2 = 0.0.
        userLessonDao.update(2, 4, 3);
        userLessonDao.update(3, 2, 0);
        userLessonDao.update(2, 4, 4);

        List<UserLesson> roots = lessonDao.findParents();
        assertEquals(0.5f, roots.get(0).getRatio(), 0.001f); // group: average of 1.0 and 0.0
        assertEquals(0f, roots.get(1).getRatio(), 0.001f); // page never played
        // The first child of lesson 1 is Comparatives at position 0, whose ratio is 1.0.
        assertEquals(1f, lessonDao.findChildren(1).get(0).getRatio(), 0.001f);

        // Even with a limit of 5, getBest returns only Comparatives and leaves out Superlatives
        // with its ratio of 0; getWorst puts Superlatives first.
        assertEquals("Comparatives", userLessonDao.getBest(5).get(0).getLesson().getName());
        assertEquals(1, userLessonDao.getBest(5).size());
        assertEquals("Superlatives", userLessonDao.getWorst(5).get(0).getLesson().getName());
        // getAll holds only the two lessons that have scores, not the unplayed ones.
        assertEquals(2, userLessonDao.getAll().size());
        assertEquals("Superlatives", userLessonDao.getAll().get(1).getLesson().getName());
        // A lesson with no score row reads back with played 0 instead of throwing.
        assertEquals(0, userLessonDao.getByLesson(4).getPlayed());
    }

    @Test
    public void lessonsSortByTheirRatio() {
        List<UserLesson> lessons = new ArrayList<>();
        // The ratios differ by less than 0.01, so the comparators must compare the float values
        // themselves. Worst puts 0 first and Best puts 0.01 first.
        for (float ratio : new float[]{0.01f, 0.005f, 0f}) {
            lessons.add(new UserLesson(new UserLesson.UserLessonId(1), 0, 0, null, ratio));
        }
        lessons.sort(new WorstLessonComparator());
        assertEquals(0f, lessons.get(0).getRatio(), 0f);
        lessons.sort(new BestLessonComparator());
        assertEquals(0.01f, lessons.get(0).getRatio(), 0f);
    }
}
