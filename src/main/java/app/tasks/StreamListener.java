package app.tasks;

public interface StreamListener {
    void onReady();
}
