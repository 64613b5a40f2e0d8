/* Stand-in for a pending Kotlin Result callback: holds the value or the error it was completed with. */
package unnamed;

public final class PendingReply {
    public Object value;
    public Throwable error;

    public void complete(Object value) {
        this.value = value;
    }

    public void fail(Throwable error) {
        this.error = error;
    }
}
