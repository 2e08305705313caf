/*
 * Runtime exception carrying a Msg with code and text; of wraps any other throwable under a 500
 * message, and exceptionCaught passes the exception to a callback before turning its Msg into a
 * failed Response.
 */
package shz.core;

import java.util.function.Consumer;

import shz.core.model.Response;
import shz.core.msg.Msg;

public class PRException extends RuntimeException {

    private static final Msg SERVER_FAILURE = new Msg(500, "服务器内部错误");

    private final Msg msg;

    public PRException(Msg msg, Throwable cause) {
        super(msg.msg(), cause);
        this.msg = msg;
    }

    public static PRException of(Throwable t) {
        return t instanceof PRException ? (PRException) t : new PRException(SERVER_FAILURE, t);
    }

    public Msg msg() {
        return msg;
    }

    public Response<?> exceptionCaught(Consumer<PRException> consumer) {
        consumer.accept(this);
        return Response.fail(msg);
    }
}
