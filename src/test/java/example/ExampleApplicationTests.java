/*
 * Spring Boot tests that drive the example application through MockMvc and check four things:
 * failures come back as a JSON code and message, a property can switch the advice bean off,
 * request strings bind to date and time types, and log lines print as JSON carrying the
 * application name.
 */
package example;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.LoggingEvent;

import com.alibaba.fastjson.JSON;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.mock.env.MockEnvironment;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import shz.core.TimeHelp;
import shz.spring.BeanContainer;
import shz.spring.converter.LogConverter;
import shz.spring.converter.StringToLocalDateConverter;

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class ExampleApplicationTests {

    @Autowired
    MockMvc mvc;

    /**
     * Checks only the code and msg fields of the JSON body, not the HTTP status.
     */
    private void expectFailure(MockHttpServletRequestBuilder request, int code, String msg) throws Exception {
        mvc.perform(request).andExpect(jsonPath("$.code").value(code)).andExpect(jsonPath("$.msg").value(msg));
    }

    @Test
    void everyErrorAnswersResponse() throws Exception {
        // In order: query validation, body validation, a method parameter constraint, a manual
        // BindException, malformed JSON, an unsupported method, and an unparseable time that must
        // surface as 500.
        expectFailure(get("/form").param("name", " "), 400, "name不能为空");
        expectFailure(post("/body").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"\"}"), 400, "name不能为空");
        expectFailure(get("/param").param("size", "0"), 400, "size不能小于1");
        expectFailure(get("/range").param("from", "2").param("to", "1"), 400, "from不能大于to");
        expectFailure(post("/body").contentType(MediaType.APPLICATION_JSON).content("{"), 400, "请求数据格式错误");
        expectFailure(put("/body"), 400, "不支持的请求方法");
        expectFailure(get("/time").param("localTime", "25:00"), 500, "服务器内部错误");
    }

    @Test
    void handlerTurnsOff() {
        // A separate non-web context started with handler.exception.global=false must contain no
        // @RestControllerAdvice bean.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(ExampleApplication.class)
                .run("--spring.main.web-application-type=none", "--handler.exception.global=false")) {
            assertTrue(context.getBeansWithAnnotation(RestControllerAdvice.class).isEmpty());
        }
    }

    @Test
    void requestStringsBindToTimes() throws Exception {
        // The bare date string must bind to midnight for Date, and the date-time with a space must
        // bind to LocalDateTime.
        mvc.perform(get("/time?date=2026-12-12&localDate=2025-01-02&localDateTime=2024-03-04 05:06:07&localTime=08:09:10"))
                .andExpect(content().json("[\"2026-12-12 00:00:00\",\"2025-01-02\",\"2024-03-04T05:06:07\",\"08:09:10\"]", true));
        // Blank input must yield null from each parser rather than an exception.
        assertNull(TimeHelp.toDate(""));
        assertNull(TimeHelp.toLt(" "));
        assertNull(new StringToLocalDateConverter().convert(""));
    }

    @Test
    void logLineIsJson(CapturedOutput output) throws Exception {
        mvc.perform(get("/form").servletPath("/form"));
        // The warning for the blank name must be its own JSON line with level, millisecond time,
        // application name example, and a message naming field, text and path.
        assertTrue(output.getOut().matches("(?s).*\n\\{\"level\":\"WARN\",\"time\":\"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}\","
                + "\"applicationName\":\"example\",\"message\":\"参数校验异常,field:name,msg:name不能为空,path:/form\"}\n.*"), output.getOut());
    }

    @Test
    void logLineNamesWorkingDirectoryWithoutConfiguredName() {
        // A MockEnvironment has no application name, so the name must fall back to the working
        // directory's folder name.
        new BeanContainer().setEnvironment(new MockEnvironment());
        String line = new LogConverter().convert(new LoggingEvent(null, (Logger) LoggerFactory.getLogger(getClass()), Level.INFO, "", null, null));
        // Setting null clears the static Environment so later tests do not read the mock.
        new BeanContainer().setEnvironment(null);
        assertEquals(new File(System.getProperty("user.dir")).getName(), JSON.parseObject(line).getString("applicationName"));
    }
}
