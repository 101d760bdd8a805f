// Stand-in for the Criteo publisher SDK (an ad header-bidding service, not served here): it keeps its ad units and answers every bid request with no bid.
package com.criteo.publisher;

import android.app.Application;
import com.criteo.publisher.model.BannerAdUnit;
import java.util.ArrayList;
import java.util.List;

public class Criteo {
    private static Criteo instance;
    private final List<BannerAdUnit> adUnits;

    Criteo(List<BannerAdUnit> adUnits) {
        this.adUnits = adUnits;
    }

    public static Criteo getInstance() {
        if (instance == null) throw new IllegalStateException("Criteo is not initialised");
        return instance;
    }

    public void loadBid(BannerAdUnit adUnit, BidResponseListener listener) {
        listener.onResponse(null);
    }

    public void enrichAdObjectWithBid(Object adObject, Bid bid) {
    }

    public static class Builder {
        private final List<BannerAdUnit> adUnits = new ArrayList<>();

        public Builder(Application application, String criteoPublisherId) {
        }

        public Builder adUnits(List<BannerAdUnit> units) {
            adUnits.addAll(units);
            return this;
        }

        public Criteo init() {
            instance = new Criteo(adUnits);
            return instance;
        }
    }
}
