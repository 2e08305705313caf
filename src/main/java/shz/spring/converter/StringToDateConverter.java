/*
 * Spring converter that turns strings into Date by delegating entirely to TimeHelp.toDate.
 */
package shz.spring.converter;

import java.util.Date;

import org.springframework.core.convert.converter.Converter;

import shz.core.TimeHelp;

public class StringToDateConverter implements Converter<String, Date> {

    @Override
    public Date convert(String text) {
        return TimeHelp.toDate(text);
    }
}
