/*
 * Spring converter that parses text with TimeHelp.toLdt and keeps only the date part, returning
 * null when parsing yields null.
 */
package shz.spring.converter;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.springframework.core.convert.converter.Converter;

import shz.core.TimeHelp;

public class StringToLocalDateConverter implements Converter<String, LocalDate> {

    @Override
    public LocalDate convert(String text) {
        LocalDateTime ldt = TimeHelp.toLdt(text);
        return ldt == null ? null : ldt.toLocalDate();
    }
}
