/*
 * Test host whose endpoints each provoke one kind of failure: bean validation on query parameters
 * and JSON bodies, a method parameter constraint, a manually raised BindException, and binding
 * strings to date and time types.
 */
package example;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.validation.BindException;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例应用: 只做宿主的部分, shz.spring 经 spring.factories 加入
 */
@SpringBootApplication
@RestController
@Validated
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @GetMapping("/form")
    public Form form(@Valid Form form) {
        return form;
    }

    @PostMapping("/body")
    public Form body(@RequestBody @Valid Form form) {
        return form;
    }

    @GetMapping("/param")
    public int param(@RequestParam @Min(value = 1, message = "size不能小于1") int size) {
        return size;
    }

    @GetMapping("/range")
    public int range(int from, int to) throws BindException {
        // A global error on a BindException carries the message, so from=2, to=1 fails with it
        // instead of returning -1.
        if (from > to) {
            BindException e = new BindException(this, "range");
            e.reject("range", "from不能大于to");
            throw e;
        }
        return to - from;
    }

    @GetMapping("/time")
    public List<Object> time(Date date, LocalDate localDate, LocalDateTime localDateTime, LocalTime localTime) {
        // The Date is printed in local time with seconds, so date=2026-12-12 comes back as
        // 2026-12-12 00:00:00.
        return Arrays.asList(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date), localDate, localDateTime, localTime);
    }

    public static class Form {

        /**
         * Blank or whitespace-only names fail with this message on both /form and /body.
         */
        @NotBlank(message = "name不能为空")
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
