/*
 * Backs the profile edit screen with the stored user and a rename request. editName sends the new
 * name to the server on the io scheduler and, back on the main thread, stores the returned user
 * through the DAO. A failure is only recorded as a code and message pair in error. getUser reads
 * the stored user and yields null when it cannot be read.
 */
package es.udc.psi1516.pickapp.profile.edit;

import androidx.core.util.Pair;

import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.model.user.User;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.network.PlayService;
import es.udc.psi1516.pickapp.network.dto.UserEditMeDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.util.Objects;

import javax.inject.Inject;

import retrofit2.HttpException;

public class EditProfileActivityPresenter {

  private UserDao userDao;
  private PlayService playService;

  /**
   * The default pair has a null code and the text UNKNOWN until a save fails.
   */
  private Pair<Integer, String> error = new Pair<>(null, "UNKNOWN");

  @Inject
  public EditProfileActivityPresenter(UserDao userDao, PlayService playService) {
    this.userDao = userDao;
    this.playService = playService;
  }

  void onDestroy() {
    this.userDao = null;
    this.playService = null;
  }

  User getUser() {
    User user = null;
    try {
      user = userDao.get();
    } catch (InstanceNotFoundException | ParseException e) {
      e.printStackTrace();
    }

    return user;
  }

  void editName(String name) {
    UserEditMeDto userEditMeDto = new UserEditMeDto(name);
    playService.editMe(userEditMeDto)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(user -> onSaved(user),
        e -> onSaveError(e));
  }

  boolean validateName(String name) {
    // The trimmed length must exceed 3 while the raw length, spaces included, may be at most 100.
    // Example: "  Ann  " trims to 3 characters and fails, and "Anna" passes.
    return Objects.nonNull(name) && name.trim().length() > 3 && name.length() <= 100;
  }

  private void onSaved(User user) {
    // The user returned by the server replaces the stored one, so local data follows what the
    // server accepted.
    userDao.update(user);
  }

  private void onSaveError(Throwable error) {
    if (error instanceof HttpException) {
      HttpException e = (HttpException)error;
      this.error = new Pair<>(3, e.message());
    } else if (error instanceof IOException) {
      this.error = new Pair<>(5, "There was a network issue. Please try again later.");
    } else {
      this.error = new Pair<>(6, "Unexpected error. Please try again later.");
    }
  }
}
