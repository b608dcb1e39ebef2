/*
 * Checks how the user, per-topic played stats and rankings parsed from the server's JSON are
 * stored and read back through the SQLite DAOs, with store items and tips alongside. Each test
 * gets a fresh database from DbHelper, and the Gson instance uses the same date pattern as the
 * user's joined field. The tests cover field mapping, coin arithmetic, stats ordered by level and
 * by games played, and per-topic replacement of rankings. They also cover the all-or-nothing
 * insert of store items.
 */
package es.udc.psi1516.pickapp.model;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import es.udc.psi1516.pickapp.exceptions.InsertErrorException;
import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.model.store.SqliteStoreDao;
import es.udc.psi1516.pickapp.model.store.StoreItem;
import es.udc.psi1516.pickapp.model.tips.SqliteTipsDao;
import es.udc.psi1516.pickapp.model.topic.SqliteTopicDao;
import es.udc.psi1516.pickapp.model.user.SqliteUserDao;
import es.udc.psi1516.pickapp.model.user.SqliteUserLesson;
import es.udc.psi1516.pickapp.model.user.SqliteUserPlayed;
import es.udc.psi1516.pickapp.model.user.User;
import es.udc.psi1516.pickapp.model.user.UserInfo;
import es.udc.psi1516.pickapp.model.user.UserRank;
import es.udc.psi1516.pickapp.model.user.UserRankResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The user, coins, played stats and ranks as stored from the server's JSON, plus store items and
 * tips.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    /**
     * The user has 120 coins, a null age, genre 1 and English level 3. Topic 1 is at level 2 after
     * 3 games and topic 2 at level 9 after 5 games. Lesson 2 was played 4 times with 3 correct,
     * and topic 1 has medium unlocked.
     */
    static final String USER_INFO = "{\"user\":{\"email\":\"ana@example.com\",\"name\":\"Ana\","
            + "\"picture\":\"http://127.0.0.1/p/ana.png\",\"country\":\"ES\",\"age\":null,\"genre\":1,"
            + "\"occupation\":\"Student\",\"englishLevel\":3,\"joined\":\"2024-01-02 03:04:05\","
            + "\"background\":\"bg\",\"coins\":120,\"disabledAds\":false},"
            + "\"userPlayeds\":[{\"id\":{\"topicId\":1},\"playedGames\":3,\"correct\":20,\"wrong\":10,\"exp\":40,\"level\":2},"
            + "{\"id\":{\"topicId\":2},\"playedGames\":5,\"correct\":30,\"wrong\":20,\"exp\":10,\"level\":9}],"
            + "\"userLessons\":[{\"id\":{\"lessonId\":2},\"played\":4,\"correct\":3}],"
            + "\"userTopics\":[{\"id\":{\"topicId\":1},\"unlockedMedium\":true,\"unlockedHard\":false}]}";

    /**
     * A ranking for topic 1 with two entries at positions 1 and 2; only the second is marked as
     * the current user.
     */
    static final String RANKS = "{\"topicId\":1,\"ranks\":[{\"me\":false,\"name\":\"Bo\",\"level\":3,\"exp\":90,\"position\":1},"
            + "{\"me\":true,\"name\":\"Ana\",\"level\":2,\"exp\":40,\"position\":2}]}";

    /**
     * The pattern must match the joined string, or parsing the user fails.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private SQLiteDatabase db;
    private SqliteUserDao userDao;
    private SqliteUserPlayed playedDao;

    @Before
    public void setUp() {
        db = new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        userDao = new SqliteUserDao(db);
        playedDao = new SqliteUserPlayed(db);
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void userInfoIsStoredAndCoinsChange() throws Exception {
        // Before any user is created, getCoins throws InstanceNotFoundException.
        try {
            userDao.getCoins();
            fail();
        } catch (InstanceNotFoundException expected) {
        }
        UserInfo info = gson.fromJson(USER_INFO, UserInfo.class);
        userDao.create(info.getUser());
        playedDao.populate(info.getUserPlayeds());
        new SqliteUserLesson(db).insert(info.getUserLessons());
        new SqliteTopicDao(db).populateLevels(info.getUserTopics());

        User user = userDao.get();
        // A null age stays null, and genre 1 and English level 3 read back as FEMALE and
        // UPPER_INTERMEDIATE.
        assertNull(user.getAge());
        assertEquals(Genre.FEMALE, user.getGenre());
        assertEquals(EnglishLevel.UPPER_INTERMEDIATE, user.getEnglishLevel());
        // The joined date reads back as the same value Gson parsed.
        assertEquals(info.getUser().getJoined(), user.getJoined());
        assertEquals(3, new SqliteUserLesson(db).getByLesson(2).getCorrect());

        // A negative amount subtracts: 120 - 50 = 70.
        userDao.addCoins(-50);
        assertEquals(70, userDao.getCoins());
        // Only the name is edited, on the stored user.
        userDao.update(new User("x@example.com", "Bea", null, null, 30, null, null, null, null, null, 0, true));
        assertEquals("Bea", userDao.get().getName());
        assertEquals("ana@example.com", userDao.get().getEmail());
        // The update object carries a different email and disabledAds set to true, yet the stored
        // values read back.
        assertFalse(userDao.get().isDisabledAds());
    }

    @Test
    public void playedStatsAndRanksPerTopic() throws Exception {
        playedDao.populate(gson.fromJson(USER_INFO, UserInfo.class).getUserPlayeds());
        // getLevel orders by level from the highest, so topic 2 at level 9 comes before topic 1 at
        // level 2.
        assertEquals(2, playedDao.getLevel(5).get(0).getId().getTopicId());
        // Topic 3 has no stored row, yet getByTopic returns stats at level 1 rather than throwing.
        assertEquals(1, playedDao.getByTopic(3).getLevel());

        // Values written as text still sort as numbers: level 10 comes before 9.
        playedDao.update(1, 4, 25, 11, 5, 10);
        // Topic 1 now has level 10 and leads topic 2 at level 9.
        assertEquals(1, playedDao.getLevel(5).get(0).getId().getTopicId());
        assertEquals(4, playedDao.getByTopic(1).getPlayedGames());
        // getPlayed orders by games played, so topic 2 with 5 games leads topic 1 with 4.
        assertEquals(2, playedDao.getPlayed(1).get(0).getId().getTopicId());
        // The total sums the levels of all topics: 10 + 9 = 19.
        assertEquals(19, playedDao.getTotalLevel());

        // Rankings are stored per topic: topic 1 gets two rows from the JSON and topic 2 one row.
        playedDao.updateUserRanks(gson.fromJson(RANKS, UserRankResponse.class));
        playedDao.updateUserRanks(new UserRankResponse(2, Arrays.asList(new UserRank(true, "Ana", 1, 5, 1, null))));
        List<UserRank> ranks = playedDao.getUserRanksByTopic(1);
        assertEquals(2, ranks.size());
        // Rows read back by position, so the entry at position 1 with 90 exp is first and the
        // current user at position 2 is second.
        assertTrue(ranks.get(1).isMe());
        assertEquals(90, ranks.get(0).getExp());
        // Neither ranking supplies an update date, yet one is read back, so the DAO sets it when
        // storing.
        assertNotNull(ranks.get(0).getUpdateDate());

        // A new ranking replaces only its own topic's rows.
        playedDao.updateUserRanks(new UserRankResponse(1, Arrays.asList(new UserRank(true, "Ana", 3, 0, 1, null))));
        // Topic 1 goes from two rows to one, while topic 2 still has its one.
        assertEquals(1, playedDao.getUserRanksByTopic(1).size());
        assertEquals(1, playedDao.getUserRanksByTopic(2).size());
    }

    @Test
    public void storeItemsAndTips() throws Exception {
        SqliteStoreDao storeDao = new SqliteStoreDao(db);
        storeDao.insert(Arrays.asList(
                new StoreItem("ad_disable", "No ads", "1,99 €", "inapp", null, "Removes ads", "{}"),
                new StoreItem("coins_100", "100 coins", "0,99 €", "inapp", null, "Coins", "{}")));
        // Items are looked up by their sku.
        assertEquals("No ads", storeDao.findBySku("ad_disable").getName());
        assertEquals(2, storeDao.findAllItems().size());
        // The second batch holds a new sku and one already stored; the duplicate makes the insert
        // throw InsertErrorException.
        try {
            storeDao.insert(Arrays.asList(new StoreItem("coins_500", "500", "2,99 €", "inapp", null, "", "{}"),
                    new StoreItem("ad_disable", "No ads", "1,99 €", "inapp", null, "", "{}")));
            fail();
        } catch (InsertErrorException expected) {
        }
        try {
            // The new sku from the failed batch is not found either, so the whole batch was rolled
            // back, not just the duplicate.
            storeDao.findBySku("coins_500");
            fail();
        } catch (InstanceNotFoundException expected) {
        }

        // The freshly created database yields a tip rather than the no-tips message.
        assertNotEquals("There are no tips today!", new SqliteTipsDao(db).findRandom());
    }
}
