/*
 * Holds one content version: a numeric id, a version string, comments, the date it becomes active,
 * and an int app version. SqliteVersionDao stores these and orders them by the active date.
 */
package es.udc.psi1516.pickapp.model.version;

import java.util.Date;

public class Version  {

    private int id;

    private int versionApp;

    private String versionNumber;

    private String comments;

    private Date activeDate;


    /**
     * versionApp is the last argument, matching the last column position that SqliteVersionDao
     * reads.
     */
    public Version(int id, String versionNumber, String comments,
                   Date activeDate, int versionApp) {
        this.id = id;
        this.versionNumber = versionNumber;
        this.comments = comments;
        this.activeDate = activeDate;
        this.versionApp = versionApp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersionApp() {
        return versionApp;
    }

    public void setVersionApp(int versionApp) {
        this.versionApp = versionApp;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Returns the stored Date itself, so changing the returned object changes this Version.
     */
    public Date getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(Date activeDate) {
        this.activeDate = activeDate;
    }
}
