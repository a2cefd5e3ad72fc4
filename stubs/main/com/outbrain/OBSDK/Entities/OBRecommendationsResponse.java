// Stand-in for the Outbrain SDK's OBRecommendationsResponse (not served here): the recommendations
// fetched for one request.
package com.outbrain.OBSDK.Entities;

import com.outbrain.OBSDK.FetchRecommendations.OBRequest;

import java.util.List;

public class OBRecommendationsResponse {

    private final OBRequest obRequest;
    private final List<OBRecommendation> all;

    public OBRecommendationsResponse(OBRequest obRequest, List<OBRecommendation> all) {
        this.obRequest = obRequest;
        this.all = all;
    }

    public OBRequest getObRequest() {
        return obRequest;
    }

    public List<OBRecommendation> getAll() {
        return all;
    }
}
