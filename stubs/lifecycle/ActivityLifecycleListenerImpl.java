// Stand-in for the publishing SDK's tracker listener (no registry serves it): what the tracker reports.
package lifecycle;

public abstract class ActivityLifecycleListenerImpl {
    public abstract void onComplete();

    public abstract void onStatusReceived(String key, String status);

    public abstract void onCodeReceived(int levelId);

    public abstract void onMessageReceived(String placeKey);
}
