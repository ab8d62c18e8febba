package app.net;

public interface ResultHandler {
}
