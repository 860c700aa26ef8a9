package model;

/**
 * Placeholder row of the store lists (CoinStoreFragment, SubscriptionFragment); the adapters read
 * each row's data from AppHelper.remoteConfig by position, not from this object.
 */
public class ProductItem {
}
