package rpc;

public final class CallStatus {
    public static final CallStatus OK = new CallStatus("OK", null);
    public static final CallStatus UNAVAILABLE = new CallStatus("UNAVAILABLE", null);
    public static final CallStatus DEADLINE_EXCEEDED = new CallStatus("DEADLINE_EXCEEDED", null);

    public final String code;
    public final String description;

    public CallStatus(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public CallStatus withDescription(String description) {
        return new CallStatus(code, description);
    }
}
