/*
 * Declares lookups for generic master codes, user records, the business date and a constant-key
 * check, which CommonConfigDaoImpl implements over repositories.
 */
package ltr.org.commonconfig.dao;

import java.time.LocalDateTime;

import ltr.org.commonconfig.entity.GenericMaster;
import ltr.org.commonconfig.entity.UserMaster;

public interface ICommonConfigDao {
	 boolean isValidGenericMaster(String mimCodeValue, String mimCode);
	 GenericMaster fetchGenericMaster(String mimCodeValue, String mimCode);
	 LocalDateTime getBusinessDate();
	 boolean validateUser(String userCode);
	UserMaster getUserM(String userCode);

	/**
	 * The active argument is the status value the user record must carry.
	 */
	boolean isExistsUserId(Long userId, String active);
	UserMaster getUserMasterDtlByUserId(Long userId);

	public boolean isConstantKeyPresent();
}
