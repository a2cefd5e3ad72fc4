// Stand-in for the Outbrain SDK's OBRecommendation (not served here): one recommended link with its
// title, source, thumbnail and disclosure.
package com.outbrain.OBSDK.Entities;

public class OBRecommendation {

    private final String content;
    private final String url;
    private final String sourceName;
    private final OBThumbnail thumbnail;
    private final OBDisclosure disclosure;
    private final boolean paid;

    public OBRecommendation(String content, String url, String sourceName, OBThumbnail thumbnail,
                            OBDisclosure disclosure, boolean paid) {
        this.content = content;
        this.url = url;
        this.sourceName = sourceName;
        this.thumbnail = thumbnail;
        this.disclosure = disclosure;
        this.paid = paid;
    }

    public String getContent() {
        return content;
    }

    /** The link the recommendation opens. */
    public String getUrl() {
        return url;
    }

    public String getSourceName() {
        return sourceName;
    }

    public OBThumbnail getThumbnail() {
        return thumbnail;
    }

    public OBDisclosure getDisclosure() {
        return disclosure;
    }

    public boolean isPaid() {
        return paid;
    }
}
