package es.udc.psi1516.pickapp.model.user;

import java.util.Date;

/**
 * A row of a topic's ranking; me marks the user's own row. updateDate is when it was stored on the
 * device.
 */
public class UserRank {

    private boolean me;
    private String name;
    private int level;
    private long exp;
    private int position;
    private Date updateDate;

    public UserRank(boolean me, String name, int level, long exp, int position, Date updateDate) {
        this.me = me;
        this.name = name;
        this.level = level;
        this.exp = exp;
        this.position = position;
        this.updateDate = updateDate;
    }

    public boolean isMe() {
        return me;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public long getExp() {
        return exp;
    }

    public int getPosition() {
        return position;
    }

    public Date getUpdateDate() {
        return updateDate;
    }
}
