// Stand-in for the Outbrain SDK's RecommendationsListener (not served here): the answer to
// Outbrain.fetchRecommendations, on the main thread.
package com.outbrain.OBSDK.FetchRecommendations;

import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;

public interface RecommendationsListener {
    void onOutbrainRecommendationsSuccess(OBRecommendationsResponse recommendations);

    void onOutbrainRecommendationsFailure(Exception ex);
}
