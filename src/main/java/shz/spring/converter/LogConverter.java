package shz.spring.converter;

import ch.qos.logback.classic.pattern.ClassicConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;

import com.alibaba.fastjson.JSON;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Map;

import shz.core.NullHelp;
import shz.core.TimeHelp;
import shz.core.ToMap;
import shz.spring.BeanContainer;

public class LogConverter extends ClassicConverter {

    protected String applicationName;

    @Override
    public String convert(ILoggingEvent event) {
        Map<String, String> map = ToMap.get(8, 0, true).build();
        map.put("level", event.getLevel().levelStr);
        map.put("time", TimeHelp.DATE_TIME_MILL_PATTERN.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(event.getTimeStamp()), ZoneId.systemDefault())));
        // The name is resolved once and cached on this converter instance; later events reuse it.
        if (applicationName == null) {
            BeanContainer.setProperty("spring.application.name", value -> {
                if (NullHelp.isBlank(value)) {
                    // no configured name: use the last segment of the working directory
                    String dir = System.getProperty("user.dir");
                    // Splits on "/" only, so on a path using backslashes the whole directory
                    // string becomes the name.
                    applicationName = dir.substring(dir.lastIndexOf("/") + 1);
                } else {
                    applicationName = value;
                }
            });
        }
        map.put("applicationName", applicationName);
        map.put("message", event.getFormattedMessage());
        // Each event becomes one JSON object with level, time, application name and message; the
        // time is the event's own timestamp.
        return JSON.toJSONString(map);
    }
}
