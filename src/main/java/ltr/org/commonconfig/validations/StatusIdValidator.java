/*
 * Backs the ValidateStatusId constraint: a String passes only if the config DAO accepts it as a
 * generic master entry under the status-id code read from configuration.
 */
package ltr.org.commonconfig.validations;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import ltr.org.commonconfig.dao.ICommonConfigDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * StatusIdValidator : Validator class
 * 
 * @Description : Status Id validator
 */

public class StatusIdValidator implements ConstraintValidator<ValidateStatusId, String> {

	/**
	 * Injected by Spring from the masters.mimcode.statusid property and used as the second
	 * argument to isValidGenericMaster.
	 */
	@Value("${masters.mimcode.statusid}")
	private String mimCodeStatusId;

	/**
	 * Common DAOs
	 */
	@Autowired
	private ICommonConfigDao configDao;

	@Override
	public boolean isValid(String value, ConstraintValidatorContext context) {
		// Null fails here instead of passing, so the annotation also enforces presence.
		if (null == value)
			return false;
		return configDao.isValidGenericMaster(value, mimCodeStatusId);
	}

}
