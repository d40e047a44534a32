/*
 * Declares a Bean Validation constraint that follows the standard three-member contract.
 */
package ltr.org.commonconfig.validations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Field constraint checked by {@link StatusIdValidator} against the common masters.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = StatusIdValidator.class)
public @interface ValidateStatusId {

	/**
	 * The braces mark this as a key looked up in the validation message bundle, not literal text.
	 */
	String message() default "{common.validation.statusId.invalid}";

	/**
	 * Both members are required by the constraint contract. The empty defaults place the check in
	 * the Default group.
	 */
	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
