// Stand-in for the Criteo publisher SDK's bid (an ad header-bidding service, not served here).
package com.criteo.publisher;

public class Bid {
    private final double price;

    public Bid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }
}
