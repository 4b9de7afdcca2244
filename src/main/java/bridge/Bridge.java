package bridge;

public interface Bridge {
    void onReferrer(String referrer);
}
