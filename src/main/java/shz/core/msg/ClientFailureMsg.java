/*
 * Msg fixed to code 400 for client-side errors, built only through fail.
 */
package shz.core.msg;

public class ClientFailureMsg extends Msg {

    public static final int CODE = 400;

    private ClientFailureMsg(String msg) {
        super(CODE, msg);
    }

    public static ClientFailureMsg fail(String msg) {
        return new ClientFailureMsg(msg);
    }
}
