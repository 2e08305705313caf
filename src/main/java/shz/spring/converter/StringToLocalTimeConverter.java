/*
 * Spring converter from string to LocalTime that delegates parsing and its result to
 * TimeHelp.toLt.
 */
package shz.spring.converter;

import java.time.LocalTime;

import org.springframework.core.convert.converter.Converter;

import shz.core.TimeHelp;

public class StringToLocalTimeConverter implements Converter<String, LocalTime> {

    @Override
    public LocalTime convert(String text) {
        return TimeHelp.toLt(text);
    }
}
