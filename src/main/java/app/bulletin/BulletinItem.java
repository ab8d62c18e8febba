package app.bulletin;

/**
 * A bulletin row; type 1 rows stay fixed, the others rotate.
 */
public class BulletinItem {
    public String title;
    public String comment;
    /**
     * A primitive byte, so a row whose type was never set reads as 0, not as fixed.
     */
    public byte type;

    public String getTitle() {
        return title;
    }

    public String getComment() {
        return comment;
    }

    public byte getType() {
        return type;
    }
}
