/*
 * Converts any exception that escapes a REST controller into a failure Response carrying a client
 * message, and logs it with the request's servlet path. The advice is registered only when
 * handler.exception.global is true or unset. Checks run in a fixed order. Binding-result
 * validation errors, constraint violations, unreadable request bodies and unsupported HTTP methods
 * each get a warning log and a client failure. Everything else goes to PRException, whose callback
 * logs at error level.
 */
package shz.spring;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindException;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import shz.core.PRException;
import shz.core.model.Response;
import shz.core.msg.ClientFailureMsg;

/**
 * 全局异常拦截
 */
@RestControllerAdvice
@ConditionalOnClass(value = {RestControllerAdvice.class})
@ConditionalOnProperty(name = "handler.exception.global", havingValue = "true", matchIfMissing = true)
class RestControllerExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(RestControllerExceptionHandler.class);

    // Registered for Throwable, so this one method receives every exception type; the branches
    // below tell them apart with instanceof, and the first match returns.
    @ExceptionHandler(value = {Throwable.class})
    Response<?> exceptionHandler(Throwable t, HttpServletRequest request) {
        // Stays null for exceptions of other types, which skips the validation branch.
        BindingResult bindingResult = null;
        if (t instanceof BindException) {
            bindingResult = ((BindException) t).getBindingResult();
        } else if (t instanceof MethodArgumentNotValidException) {
            bindingResult = ((MethodArgumentNotValidException) t).getBindingResult();
        }
        // BindException and MethodArgumentNotValidException share a BindingResult; only the first
        // field error, or the first global error when there is none, is reported to the client.
        if (bindingResult != null) {
            FieldError fieldError = bindingResult.getFieldError();
            ObjectError error = fieldError != null ? fieldError : bindingResult.getGlobalError();
            assert error != null;
            // The guard keeps the field lookup and servlet path from being evaluated when warn
            // logging is off.
            if (log.isWarnEnabled()) {
                // A field error logs its field name; a global error has none, so its object name
                // is logged instead.
                log.warn("参数校验异常,field:{},msg:{},path:{}", fieldError != null ? fieldError.getField() : error.getObjectName(), error.getDefaultMessage(), request.getServletPath());
            }
            return Response.fail(ClientFailureMsg.fail(error.getDefaultMessage()));
        }
        if (t instanceof ConstraintViolationException) {
            ConstraintViolationException cve = (ConstraintViolationException) t;
            Set<ConstraintViolation<?>> cvs = cve.getConstraintViolations();
            // Only one violation is reported, and which one depends on the set's iteration order.
            ConstraintViolation<?> cv = cvs.iterator().next();
            if (log.isWarnEnabled()) {
                log.warn("参数校验异常,msg:{},path:{}", cv.getMessage(), request.getServletPath());
            }
            return Response.fail(ClientFailureMsg.fail(cv.getMessage()));
        }
        // Unreadable bodies and unsupported methods answer with a fixed message rather than the
        // exception's text, and log only the path.
        if (t instanceof HttpMessageNotReadableException) {
            if (log.isWarnEnabled()) {
                log.warn("请求数据格式错误,path:{}", request.getServletPath());
            }
            return Response.fail(ClientFailureMsg.fail("请求数据格式错误"));
        }
        if (t instanceof HttpRequestMethodNotSupportedException) {
            if (log.isWarnEnabled()) {
                log.warn("不支持的请求方法,path:{}", request.getServletPath());
            }
            return Response.fail(ClientFailureMsg.fail("不支持的请求方法"));
        }
        // Anything else is delegated to PRException.
        return PRException.of(t).exceptionCaught(e -> log.error("请求处理异常,msg:{},path:{}", e.msg().msg(), request.getServletPath()));
    }

}
