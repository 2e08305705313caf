/*
 * Immutable pair of a numeric code and message text, used by exceptions and responses.
 */
package shz.core.msg;

public class Msg {

    private final int code;
    private final String msg;

    public Msg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int code() {
        return code;
    }

    public String msg() {
        return msg;
    }
}
