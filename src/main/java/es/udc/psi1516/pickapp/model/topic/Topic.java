package es.udc.psi1516.pickapp.model.topic;

import es.udc.psi1516.pickapp.R;

/**
 * Defines a topic. Each topic contains questions and each topic has a level.
 */

public class Topic {

  private long id;
  private String name;
  private String tag;
  private int position;

  private boolean unlockedMedium;
  private boolean unlockedHard;

  /**
   * Creates a new instance of {@link Topic}.
   * @param id The topic id.
   * @param name The topic name.
   * @param tag The topic tag.
   * @param position The topic position.
   * @param unlockedMedium If the medium level is unlocked.
   * @param unlockedHard If the hard level is unlocked.
   */
  public Topic(long id, String name, String tag, int position,
               int unlockedMedium, int unlockedHard) {
    this.id = id;
    this.name = name;
    this.tag = tag;
    this.position = position;

    // Any positive stored value counts as unlocked; 0 or a negative value means locked.
    this.unlockedMedium = unlockedMedium > 0;
    this.unlockedHard = unlockedHard > 0;
  }

  /**
   * Creates a new instance of {@link Topic}.
   * @param id The topic id.
   * @param name The topic name.
   * @param tag The topic tag.
   * @param position The topic position.
   */
  public Topic(long id, String name, String tag, int position) {
    // This constructor leaves both unlock flags at their default of false.
    this.id = id;
    this.name = name;
    this.tag = tag;
    this.position = position;
  }

  /**
   * Get the text color depending on the topic.
   *
   * @return the text color of the topic.
   */
  public int getTextColor() {
    // Switching on a null tag throws NullPointerException. Here only "ran" gets its own text
    // color.
    switch (this.tag) {
      case "ran":
        return R.color.ran;
      default:
        return R.color.primaryText;
    }
  }

  /**
   * Get the color depending on the topic.
   *
   * @return the color of the topic.
   */
  public int getColor() {
    return getColor(false);
  }

  /**
   * When darker is true, the dark variant of the tag color is returned. Unknown tags fall back to
   * the mis colors, and a null tag throws NullPointerException.
   */
  public int getColor(boolean darker) {
    switch (this.tag) {
      case "his":
        return darker ? R.color.his_dark : R.color.his;

      case "phi":
        return darker ? R.color.phy_dark : R.color.phy;

      case "mus":
        return darker ? R.color.mus_dark : R.color.mus;

      case "tv":
        return darker ? R.color.tv_dark : R.color.tv;

      case "lan":
        return darker ? R.color.lan_dark : R.color.lan;

      case "lit":
        return darker ? R.color.lit_dark : R.color.lit;

      case "geo":
        return darker ? R.color.geo_dark : R.color.geo;

      case "spo":
        return darker ? R.color.spo_dark : R.color.spo;

      case "fil":
        return darker ? R.color.films_dark : R.color.films;

      case "sci":
        return darker ? R.color.sci_dark : R.color.sci;

      case "ran":
        return darker ? R.color.ran_dark : R.color.ran;

      default:
        return darker ? R.color.mis_dark : R.color.mis;
    }
  }

  /**
   * Get the image border depending on the topic.
   *
   * @return the image border of the topic.
   */
  public int getBorder() {
    // Unknown tags reuse the music border rather than having one of their own.
    switch (this.tag) {
      case "his":
        return R.drawable.bg_history;

      case "phi":
        return R.drawable.bg_philo;

      case "mus":
        return R.drawable.bg_music;

      case "tv":
        return R.drawable.bg_tv;

      case "lan":
        return R.drawable.bg_language;

      case "lit":
        return R.drawable.bg_literature;

      case "geo":
        return R.drawable.bg_geography;

      case "spo":
        return R.drawable.bg_sports;

      case "fil":
        return R.drawable.bg_cinema;

      case "sci":
        return R.drawable.bg_science;

      case "ran":
        return R.drawable.bg_random;

      default:
        return R.drawable.bg_music;
    }
  }

  /**
   * Get the image depending on the topic.
   *
   * @return the image of the topic.
   */
  public int getImage() {
    // Unknown tags get a transparent color, so no icon is visible.
    switch (this.tag) {
      case "his":
        return R.drawable.ic_his;

      case "phi":
        return R.drawable.ic_phi;

      case "mus":
        return R.drawable.ic_mus;

      case "tv":
        return R.drawable.ic_tv;

      case "lan":
        return R.drawable.ic_lan;

      case "lit":
        return R.drawable.ic_lit;

      case "geo":
        return R.drawable.ic_geo;

      case "spo":
        return R.drawable.ic_sports;

      case "fil":
        return R.drawable.ic_films;

      case "sci":
        return R.drawable.ic_sci;

      case "ran":
        return R.drawable.ic_ran;

      default:
        return android.R.color.transparent;
    }
  }

  /* GETTERS & SETTERS */

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public boolean isUnlockedMedium() {
    return unlockedMedium;
  }

  public void setUnlockedMedium(boolean unlockedMedium) {
    this.unlockedMedium = unlockedMedium;
  }

  public boolean isUnlockedHard() {
    return unlockedHard;
  }

  public void setUnlockedHard(boolean unlockedHard) {
    this.unlockedHard = unlockedHard;
  }
}
