// Stand-in for the Teads in-read SDK v4's request settings (an ad service, not served here): keeps what the builder is told.
package tv.teads.sdk.android;

public class AdSettings {
    public final String pageUrl;
    public final boolean debug;
    public final boolean validationMode;
    public final boolean browserUrlHidden;
    public final boolean lightEndscreen;
    public final int toolbarBackgroundColor;

    private AdSettings(Builder builder) {
        pageUrl = builder.pageUrl;
        debug = builder.debug;
        validationMode = builder.validationMode;
        browserUrlHidden = builder.browserUrlHidden;
        lightEndscreen = builder.lightEndscreen;
        toolbarBackgroundColor = builder.toolbarBackgroundColor;
    }

    public static class Builder {
        private String pageUrl;
        private boolean debug;
        private boolean validationMode;
        private boolean browserUrlHidden;
        private boolean lightEndscreen;
        private int toolbarBackgroundColor;

        public Builder enableDebug() {
            debug = true;
            return this;
        }

        public Builder pageUrl(String url) {
            pageUrl = url;
            return this;
        }

        public Builder enableValidationMode() {
            validationMode = true;
            return this;
        }

        public Builder hideBrowserUrl() {
            browserUrlHidden = true;
            return this;
        }

        public Builder useLightEndscreen() {
            lightEndscreen = true;
            return this;
        }

        public Builder toolbarBackgroundColor(int color) {
            toolbarBackgroundColor = color;
            return this;
        }

        public AdSettings build() {
            return new AdSettings(this);
        }
    }
}
