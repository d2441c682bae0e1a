package net.cytenex.webapp;

import java.util.Locale;

import net.cytenex.commons.values.Time;

import org.apache.wicket.util.convert.ConversionException;
import org.apache.wicket.util.convert.converters.AbstractConverter;

/**
 * This class is used to transform the time values into a specific String pattern, e.g. give this class as parameter in the setConverter method in order
 * to apply as pattern a specific String conversion,fe:
 * 
 *    this.birthDateTextField = (TextField) new DateTextField("id",DateTextField.UseTime.valueOf("time")).setConverter(new TimeConverter()).setLabel(new ResourceModel("user.birthDate")); 

 */
public class TimeConverter extends AbstractConverter{
    
    public TimeConverter(){
        super();
    }

    protected Class getTargetType() {
        return Time.class;
    }

    @Override
    public String convertToString(Object value, Locale locale) {

            if (value instanceof Time) {
                Time timeValue = (Time)value;
                return timeValue.format("dd/MM/yyyy - HH:mm");
            }
            else {
                return super.convertToString(value, locale);
            }

    }


    public Object convertToObject(String value, Locale locale) {
        if (value == null){
            return null;
        }
        throw new ConversionException("Can't convert " + value.getClass().getName() +
                "[" + value + "] to BigDecimal.");
    }
    

}
