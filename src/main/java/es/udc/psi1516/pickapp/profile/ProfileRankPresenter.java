/*
 * Serves ranking data for the profile screen. It prefers ranks stored locally and fetches a
 * topic's ranks from the network only when the stored list is empty or older than five minutes.
 * Both paths end in finisLoadingRanks, which keeps the result in a field and sends RANK_SHOW, so
 * the view should read getUserRankResponse after that command. A network reply is first written
 * through the DAO and then published. Failures become a code and message pair held in error and
 * are announced with LOAD_ERROR.
 */
package es.udc.psi1516.pickapp.profile;

import android.content.Context;

import androidx.core.util.Pair;

import es.udc.psi1516.pickapp.adapters.ListItemFragmentView;
import es.udc.psi1516.pickapp.adapters.RankRecyclerAdapter;
import es.udc.psi1516.pickapp.base.BasePresenter;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.exceptions.InsertErrorException;
import es.udc.psi1516.pickapp.exceptions.TopicNotFoundException;
import es.udc.psi1516.pickapp.model.topic.Topic;
import es.udc.psi1516.pickapp.model.topic.TopicDao;
import es.udc.psi1516.pickapp.model.user.UserPlayedDao;
import es.udc.psi1516.pickapp.model.user.UserRank;
import es.udc.psi1516.pickapp.model.user.UserRankResponse;
import es.udc.psi1516.pickapp.model.user.UserTopicRank;
import es.udc.psi1516.pickapp.network.PlayService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import retrofit2.HttpException;

public class ProfileRankPresenter extends BasePresenter<BaseView> {

  /**
   * Starts as a pair of nulls so getError never returns null, even before any failure; each
   * failure replaces the whole pair.
   */
  @Nonnull
  private Pair<Integer, String> error = new Pair<>(null, null);

  /**
   * Latest ranks to show, set only by finisLoadingRanks; null until the first load finishes.
   */
  private UserRankResponse userRankResponse;
  private UserPlayedDao userPlayedDao;
  private PlayService service;
  private TopicDao topicDao;
  private final static int MAX_LIFE_TIME_MINUTES = 5;

  @Inject
  public ProfileRankPresenter(UserPlayedDao userPlayedDao, PlayService service,
                              TopicDao topicDao) {
    this.userPlayedDao = userPlayedDao;
    this.service = service;
    this.topicDao = topicDao;
  }

  @Override
  protected void onDestroy() {
    // A later network reply finds a null DAO in ranksResponse and is dropped instead of stored.
    userPlayedDao = null;
    service = null;
  }

  @Nonnull
  public Pair<Integer, String> getError() {
    return error;
  }

  RankRecyclerAdapter getRanksAdapter(Context context, ListItemFragmentView fragmentListener) {
    List<UserTopicRank> ranks = userPlayedDao.getRanks();
    return new RankRecyclerAdapter(context, ranks, fragmentListener);
  }

  public void getRanksByTopic(long topicId) {
    List<UserRank> ranks = userPlayedDao.getUserRanksByTopic(topicId);

    if (mustUpdateLocal(ranks)) {
      // The request runs on the io scheduler and its result is delivered on the main thread, so
      // ranksResponse and onError send their commands from the UI thread.
      service.getRanksByTopic(topicId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(userRankResponse -> ranksResponse(userRankResponse),
          e -> onError(e));
    } else {
      finisLoadingRanks(topicId, ranks);
    }
  }

  public UserRankResponse getUserRankResponse() {
    return userRankResponse;
  }

  public Topic getTopic(long topicId) throws TopicNotFoundException {
    return topicDao.getById(topicId);
  }

  // region Private methods.

  private void ranksResponse(UserRankResponse userRankResponse) throws InsertErrorException {
    // A null DAO means onDestroy already ran; the reply is then ignored and no command is sent.
    if (Objects.nonNull(userPlayedDao) && Objects.nonNull(userRankResponse)) {
      userPlayedDao.updateUserRanks(userRankResponse);
      // The topic id shown comes from the reply, not from the id that was requested.
      finisLoadingRanks(userRankResponse.getTopicId(), userRankResponse.getRanks());
    }
  }

  private void finisLoadingRanks(long topicId, List<UserRank> userRanks) {
    userRankResponse = new UserRankResponse(topicId, userRanks);
    sendAction(Command.RANK_SHOW);
  }

  /**
   * Returns true for a null or empty list, for a missing update date, or when the first rank's
   * date lies before now minus MAX_LIFE_TIME_MINUTES; only the first element is checked. Example:
   * at 12:10 the cutoff is 12:05, so a date of 12:04 forces a refresh while 12:05 or 12:06 does
   * not.
   */
  private boolean mustUpdateLocal(List<UserRank> ranks) {
    boolean mustUpdate = true;

    if (Objects.nonNull(ranks) && ranks.size() >= 1) {
      Date dateLast = ranks.get(0).getUpdateDate();

      // Local ranks expire MAX_LIFE_TIME_MINUTES after their last update.
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.MINUTE, -MAX_LIFE_TIME_MINUTES);

      mustUpdate = Objects.isNull(dateLast) || dateLast.before(calendar.getTime());
    }

    return mustUpdate;
  }

  private void onError(Throwable error) {
    if (error instanceof HttpException) {
      HttpException e = (HttpException)error;
      // The text is the HTTP status message of the failed response.
      this.error = new Pair<>(3, e.message());
    } else if (error instanceof IOException) {
      this.error = new Pair<>(5, "There was a network issue. Please try again later.");
    } else {
      this.error = new Pair<>(6, "Unexpected error. Please try again later.");
    }

    // The command goes out after error is set, so a view reading getError on LOAD_ERROR sees this
    // failure.
    sendAction(Command.LOAD_ERROR);
  }

  // endregion
}
