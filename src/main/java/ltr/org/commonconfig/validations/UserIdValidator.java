/*
 * Backs the ValidateUserId constraint: a Long user id passes only if the config DAO reports it
 * exists together with the fixed status argument.
 */
package ltr.org.commonconfig.validations;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import ltr.org.commonconfig.dao.ICommonConfigDao;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * UserIdValidator : Validator class
 * 
 * @Description : User Id validator
 */

public class UserIdValidator implements ConstraintValidator<ValidateUserId, Long> {

	/**
	 * Common DAOs
	 */
	private final ICommonConfigDao iCommonConfigDao;

	/**
	 * Constructor injection requires the validator to be created by Spring.
	 */
	@Autowired
	public UserIdValidator(ICommonConfigDao iCommonConfigDao) {
		super();
		this.iCommonConfigDao = iCommonConfigDao;
	}

	@Override
	public boolean isValid(Long value, ConstraintValidatorContext context) {
		if (null == value)
			return false;
		// The literal "A" is always passed, so ids stored under any other status value fail.
		return iCommonConfigDao.isExistsUserId(value, "A");
	}

}
