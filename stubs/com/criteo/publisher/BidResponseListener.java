// Stand-in for the Criteo publisher SDK's bid callback (an ad header-bidding service, not served here).
package com.criteo.publisher;

public interface BidResponseListener {
    void onResponse(Bid bid);
}
