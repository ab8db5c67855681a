package app.event;

/**
 * Posted on the EventBus once the albums' prices are known.
 */
public class AlbumUnlockEvent {
}
