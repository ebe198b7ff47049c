package signin;

public class SignOutTask {
    public Object owner;
}
