package shz.spring.converter;

import java.time.LocalDate;

import org.springframework.core.convert.converter.Converter;

import shz.core.NullHelp;
import shz.core.TimeHelp;

public class StringToLocalDateConverter implements Converter<String, LocalDate> {

    @Override
    public LocalDate convert(String text) {
        // Parses as a date-time first and drops the time part, so input must be readable by
        // TimeHelp.toLdt.
        return NullHelp.isBlank(text) ? null : TimeHelp.toLdt(text).toLocalDate();
    }
}
