package app.feedback;

/**
 * The login and register request, and the login answer with its token. Every non-null field
 * is sent as a parameter.
 */
public class LoginResult {
    public String name;
    public String email;
    public String code;
    public String pwd;
    /**
     * Set by the login answer. It has a getter but no setter, while the request fields have
     * setters only.
     */
    public String token;

    public String getToken() {
        return token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
