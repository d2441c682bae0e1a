package net.cytenex.webapp;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.validation.IValidatable;
import org.apache.wicket.validation.validator.AbstractValidator;

/**
 * Validates a value by calling a validation method of an entity; a non-null
 * result is reported as an error message key.
 */
public final class Validator extends AbstractValidator {
    
    private final Object entity;
    private final Map errorVariables;
    private final String validationMethodName;
    // Method is not serializable; looked up again once the page comes back from the page store.
    private transient Method method;
    
    /**
     * Constructor
     * @param entity the entity that has the method to validate the value.
     * @param errorVariables the variables substituted in the message wicket displays as an error
     * @param validationMethodName the method name to call, the value given by the IValidatable.
     *  
     * @throws Exception if the method not exist
     */
    @SuppressWarnings("unchecked")
    public Validator(Object entity, HashMap errorVariables, String validationMethodName) throws Exception{
        this.entity = entity;
        this.errorVariables = errorVariables;
        this.validationMethodName = validationMethodName;
        try {
            this.method = entity.getClass().getMethod(validationMethodName, String.class);
        }catch (Exception e) {
            throw new Exception(e);
        }
    }
    

    
    @Override
    protected void onValidate(IValidatable validatable) {
        String inputValue = (String) validatable.getValue();
        String mensaje;
        try {
            if (this.method == null)
                this.method = entity.getClass().getMethod(validationMethodName, String.class);
            mensaje = (String) this.method.invoke(entity, inputValue);
            if (mensaje != null) {
                this.error(validatable, entity.getClass().getSimpleName()
                        + "." + mensaje, errorVariables);
            }
        } catch (Exception e) {
            throw new WicketRuntimeException(e);
        }
    }

}
