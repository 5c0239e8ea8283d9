package event;

/**
 * A value handed once to whoever takes it first; peekContent reads it again without taking it.
 * Java, so that Kotlin callers may read it both as getContentIfNotHandled() and as
 * contentIfNotHandled.
 */
public class Event<T> {
    private final T content;
    private boolean handled = false;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Every call after the first returns null, so a null return cannot tell null content from a
     * taken event.
     */
    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }

    /**
     * Does not mark the event handled.
     */
    public T peekContent() {
        return content;
    }

    public boolean getHasBeenHandled() {
        return handled;
    }
}
