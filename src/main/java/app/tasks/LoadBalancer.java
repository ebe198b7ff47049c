package app.tasks;

public class LoadBalancer {
    public int connectionRequests;

    public void requestConnection() {
        connectionRequests++;
    }
}
