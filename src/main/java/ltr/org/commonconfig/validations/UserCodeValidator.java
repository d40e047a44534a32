/*
 * Backs the ValidateUserCode constraint by asking the config DAO whether a String user code is
 * valid; null is rejected first.
 */
package ltr.org.commonconfig.validations;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import ltr.org.commonconfig.dao.ICommonConfigDao;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * User Code Validator :
 */

public class UserCodeValidator implements ConstraintValidator<ValidateUserCode, String> {

	/**
	 * Common DAOs
	 */
	private final ICommonConfigDao iCommonConfigDao;

	/**
	 * Constructor injection requires the validator to be created by Spring rather than
	 * instantiated directly.
	 */
	@Autowired
	public UserCodeValidator(ICommonConfigDao iCommonConfigDao) {
		super();
		this.iCommonConfigDao = iCommonConfigDao;
	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext context) {
		// Null fails here instead of passing.
		if (null == value)
			return false;
		return iCommonConfigDao.validateUser(value);
	}

}
