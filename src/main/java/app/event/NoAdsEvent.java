package app.event;

/**
 * Posted on the EventBus when the no-ads product is owned.
 */
public class NoAdsEvent {
}
