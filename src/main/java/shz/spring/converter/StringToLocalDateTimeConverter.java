/*
 * Spring converter from string to LocalDateTime that returns TimeHelp.toLdt's result unchanged.
 */
package shz.spring.converter;

import java.time.LocalDateTime;

import org.springframework.core.convert.converter.Converter;

import shz.core.TimeHelp;

public class StringToLocalDateTimeConverter implements Converter<String, LocalDateTime> {

    @Override
    public LocalDateTime convert(String text) {
        return TimeHelp.toLdt(text);
    }
}
