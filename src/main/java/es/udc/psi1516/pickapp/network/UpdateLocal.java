/*
 * Replaces the locally stored topics, lessons and version with the contents of an Update. The
 * steps run in a fixed order: topics, then lessons, then the version, each cleared before it is
 * refilled. If an insert throws, the exception propagates and earlier steps are not undone here.
 * For example, a failed lesson insert leaves the new topics, the lessons as the DAO left them, and
 * the old version.
 */
package es.udc.psi1516.pickapp.network;

import es.udc.psi1516.pickapp.exceptions.InsertErrorException;
import es.udc.psi1516.pickapp.model.lesson.Lesson;
import es.udc.psi1516.pickapp.model.lesson.LessonDao;
import es.udc.psi1516.pickapp.model.topic.Topic;
import es.udc.psi1516.pickapp.model.topic.TopicDao;
import es.udc.psi1516.pickapp.model.version.Version;
import es.udc.psi1516.pickapp.model.version.VersionDao;

import java.util.List;

import javax.inject.Inject;

public class UpdateLocal {

    private static final String TAG = "TAG_UPDATELOCAL";

    private TopicDao topicDao;
    private LessonDao lessonDao;
    private VersionDao versionDao;

    @Inject
    public UpdateLocal(TopicDao topicDao, LessonDao lessonDao, VersionDao versionDao) {
        this.topicDao = topicDao;
        this.lessonDao = lessonDao;
        this.versionDao = versionDao;
    }

    /**
     * The version must be cleared before its insert, because SqliteVersionDao.insert rejects an id
     * already present. The catch rethrows the exception unchanged.
     */
    public void update(Update update) throws InsertErrorException {

        try {
            topicDao.deleteAll();

            topicDao.insert(update.getTopics());

            lessonDao.deleteAll();

            lessonDao.insert(update.getLessons());

            versionDao.clear();

            // Runs last, so the new version is stored only after topics and lessons were written
            // without an exception.
            versionDao.insert(update.getVersion());
        } catch (InsertErrorException ex) {
            throw ex;
        }

    }

    /**
     * Carries the three parts of an update as they are; update passes each one to its DAO without
     * checking it.
     */
    public static class Update {

        private Version version;
        private List<Topic> topics;
        private List<Lesson> lessons;

        public Update(Version version, List<Topic> topics, List<Lesson> lessons) {
            this.version = version;
            this.topics = topics;
            this.lessons = lessons;
        }

        public Version getVersion() {
            return version;
        }

        public void setVersion(Version version) {
            this.version = version;
        }

        public List<Topic> getTopics() {
            return topics;
        }

        public void setTopics(List<Topic> topics) {
            this.topics = topics;
        }

        public List<Lesson> getLessons() {
            return lessons;
        }

        public void setLessons(List<Lesson> lessons) {
            this.lessons = lessons;
        }
    }
}
