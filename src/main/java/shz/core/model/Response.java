/*
 * Immutable result sent to clients, holding a numeric code, a message and optional data; fail
 * copies a Msg and leaves data null.
 */
package shz.core.model;

import shz.core.msg.Msg;

public class Response<T> {

    public final int code;
    public final String msg;
    public final T data;

    private Response(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static <T> Response<T> fail(Msg msg) {
        return new Response<>(msg.code(), msg.msg(), null);
    }
}
