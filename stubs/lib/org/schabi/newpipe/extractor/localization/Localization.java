// Stand-in for NewPipeExtractor's Localization: the language (and optional country) asked for.
package org.schabi.newpipe.extractor.localization;

public final class Localization {
    public static final Localization DEFAULT = new Localization("en", "GB");

    private final String languageCode;
    private final String countryCode;

    public Localization(String languageCode, String countryCode) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    @Override
    public String toString() {
        return "Localization[" + languageCode + (countryCode == null ? "" : "-" + countryCode) + "]";
    }
}
