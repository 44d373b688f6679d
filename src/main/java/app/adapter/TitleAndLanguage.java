/*
 * Value holder pairing a title string resource ID with a LanguageCode and a mutable checked flag;
 * equality, hash code and text form cover all three fields.
 */
package app.adapter;

import app.server.upload.BuildConfigInfo;

public final class TitleAndLanguage {
    public final int stringId;
    public final BuildConfigInfo.LanguageCode language;
    /**
     * Starts false. Because equals and hashCode include it, flipping it changes the instance's
     * hash, so it must not be flipped while the instance is stored in a hash-based set or used as
     * a hash map key.
     */
    public boolean isChecked;

    public TitleAndLanguage(int stringId, BuildConfigInfo.LanguageCode language) {
        this.stringId = stringId;
        this.language = language;
        this.isChecked = false;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof TitleAndLanguage)) {
            return false;
        }

        TitleAndLanguage otherTitleAndLanguage = (TitleAndLanguage) other;
        if (this.stringId != otherTitleAndLanguage.stringId) {
            return false;
        }

        if (this.language != otherTitleAndLanguage.language) {
            return false;
        }

        if (this.isChecked != otherTitleAndLanguage.isChecked) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(stringId);
        result = 31 * result + ((language == null) ? 0 : language.hashCode());
        result = 31 * result + (isChecked ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TitleAndLanguage(stringId=" + stringId + ", language=" + language + ", isChecked=" + isChecked + ')';
    }
}
