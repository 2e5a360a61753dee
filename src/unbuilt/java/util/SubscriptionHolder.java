/*
 * Gives SubscriptionOwner one list. getSubscriptions returns the stored ArrayList itself, not a
 * copy, so callers add and remove on this holder directly.
 */
package util;

import disposables.Subscription;
import subscriptions.SubscriptionOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds subscriptions in one place.
 */
public final class SubscriptionHolder implements SubscriptionOwner {

    public final ArrayList<Subscription> subscriptions = new ArrayList<>();

    @Override
    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
