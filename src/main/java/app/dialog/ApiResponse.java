package app.dialog;

/**
 * The envelope of every backend answer; alert, when present, is a dialog to show.
 */
public class ApiResponse<T> {
    public int code;
    public String msg;
    public T data;
    /**
     * Null when the answer carries no dialog.
     */
    public DialogConfig alert;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public DialogConfig getAlert() {
        return alert;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
