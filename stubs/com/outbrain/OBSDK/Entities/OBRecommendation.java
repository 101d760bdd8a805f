// Stand-in for the Outbrain SDK's recommendation (an ad service, not served here): the fields the app shows and logs.
package com.outbrain.OBSDK.Entities;

public class OBRecommendation {
    /** A thumbnail's image url. */
    public static class Thumbnail {
        private final String url;

        public Thumbnail(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** The paid-content disclosure: its icon and where a tap on it goes. */
    public static class Disclosure {
        private final String iconUrl;
        private final String clickUrl;

        public Disclosure(String iconUrl, String clickUrl) {
            this.iconUrl = iconUrl;
            this.clickUrl = clickUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        @Override
        public String toString() {
            return "Disclosure(iconUrl=" + iconUrl + ", clickUrl=" + clickUrl + ")";
        }
    }

    private final String url;
    private final String content;
    private final String sourceName;
    private final Thumbnail thumbnail;
    private final Disclosure disclosure;
    private final boolean paid;

    public OBRecommendation(String url, String content, String sourceName, Thumbnail thumbnail, Disclosure disclosure, boolean paid) {
        this.url = url;
        this.content = content;
        this.sourceName = sourceName;
        this.thumbnail = thumbnail;
        this.disclosure = disclosure;
        this.paid = paid;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Always "0" in this stub; the SDK gives each recommendation's position from the fetched
     * response.
     */
    public String getPosition() {
        return "0";
    }

    /**
     * Fixed here, as are the getters below that return null or false; the SDK fills these from
     * each fetched recommendation.
     */
    public boolean isVideo() {
        return false;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return null;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getPaidContentId() {
        return null;
    }

    public boolean isSameSource() {
        return false;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getCategoryName() {
        return null;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public boolean shouldDisplayDisclosureIcon() {
        return disclosure != null && disclosure.getIconUrl() != null;
    }

    public Disclosure getDisclosure() {
        return disclosure;
    }

    public String getAudienceCampaignsLabel() {
        return null;
    }
}
