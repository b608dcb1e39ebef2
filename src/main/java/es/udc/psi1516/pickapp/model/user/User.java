/*
 * Holds the signed-in user's profile, coin balance and ad setting. All of them are set once in the
 * constructor and there are no setters, so any change needs a new User.
 */
package es.udc.psi1516.pickapp.model.user;

import es.udc.psi1516.pickapp.model.EnglishLevel;
import es.udc.psi1516.pickapp.model.Genre;

import java.util.Date;

/**
 * The signed-in user. age, genre and englishLevel may be null when the user has not given them.
 */
public class User {

    private String email;
    private String name;
    private String picture;
    private String country;
    /**
     * Boxed so that an unknown age can be null; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer age;
    private Genre genre;
    private String occupation;
    private EnglishLevel englishLevel;
    /**
     * The Date object is kept and handed out as given, so changing it through getJoined changes
     * this user too.
     */
    private Date joined;
    private String background;
    private int coins;
    private boolean disabledAds;

    /**
     * Arguments are stored as given, with no checks. Null age, genre and englishLevel, or nulls in
     * any other reference field, pass straight through.
     */
    public User(String email, String name, String picture, String country, Integer age,
                Genre genre, String occupation, EnglishLevel englishLevel, Date joined,
                String background, int coins, boolean disabledAds) {
        this.email = email;
        this.name = name;
        this.picture = picture;
        this.country = country;
        this.age = age;
        this.genre = genre;
        this.occupation = occupation;
        this.englishLevel = englishLevel;
        this.joined = joined;
        this.background = background;
        this.coins = coins;
        this.disabledAds = disabledAds;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Check for null before using the age as a number.
     */
    public Integer getAge() {
        return age;
    }

    public Genre getGenre() {
        return genre;
    }

    public String getOccupation() {
        return occupation;
    }

    public EnglishLevel getEnglishLevel() {
        return englishLevel;
    }

    public Date getJoined() {
        return joined;
    }

    public String getBackground() {
        return background;
    }

    public int getCoins() {
        return coins;
    }

    public boolean isDisabledAds() {
        return disabledAds;
    }
}
