package remote;

public enum StreamState {
    Initial
}
