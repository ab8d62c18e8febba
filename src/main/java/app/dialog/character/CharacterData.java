/*
 * Carries an id and a name together with a list of CharItem entries, plus a status byte and a
 * message about loading that list, as plain public fields with matching accessors.
 */
package app.dialog.character;

import java.util.List;

public class CharacterData {
    public Long id;
    public String name;

    /**
     * A primitive byte, so it is 0 when never set, while the boxed id stays null.
     */
    public byte loadCharStatus;
    public String loadCharMessage;
    public List<CharItem> chars;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CharItem> getChars() {
        return chars;
    }

    public byte getLoadCharStatus() {
        return loadCharStatus;
    }

    public String getLoadCharMessage() {
        return loadCharMessage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLoadCharMessage(String loadCharMessage) {
        this.loadCharMessage = loadCharMessage;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setChars(List<CharItem> chars) {
        this.chars = chars;
    }

    public void setLoadCharStatus(byte loadCharStatus) {
        this.loadCharStatus = loadCharStatus;
    }
}
