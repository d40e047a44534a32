/*
 * Checks the database-backed lookups and validators against a real schema. Before each test it
 * deletes and reinserts its own rows, with ids 9001 and 9002, in the masters, constants and users
 * tables. This way every test starts from the same data. The lookups are called directly, and the
 * constraint annotations are exercised through the injected Validator by comparing the set of
 * messages produced.
 */
package ltr.org.commonconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.Validator;

import ltr.org.commonconfig.beans.BaseBean;
import ltr.org.commonconfig.beans.DownLoadBeans;
import ltr.org.commonconfig.exception.UserValidationException;
import ltr.org.commonconfig.utils.CommonUtils;
import ltr.org.commonconfig.validations.ValidateUserCode;
import ltr.org.commonconfig.validations.ValidateUserId;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import lombok.Getter;
import lombok.Setter;

@SpringBootTest
class LookupAndValidationTest {

	@Autowired
	private JdbcTemplate jdbc;

	@Autowired
	private Validator validator;

	/**
	 * Has the same shape as the example controller's request, so the constraints are exercised
	 * without HTTP.
	 */
	@Getter
	@Setter
	static class UserRequest extends BaseBean {
		@ValidateUserCode
		private String userCode;
		@ValidateUserId
		private Long userId;
	}

	@BeforeEach
	void rows() {
		jdbc.update("DELETE FROM common_masters.masters_in_master_m WHERE mim_maintenance_id IN (9001, 9002)");
		// Removes any BUSINESS_DATE row, whatever its id or case, so only the row inserted below
		// can answer the business-date lookup.
		jdbc.update("DELETE FROM common_masters.constant_m WHERE constant_id = 9001 OR upper(constant_key) = 'BUSINESS_DATE'");
		jdbc.update("DELETE FROM access_management.user_m WHERE user_id IN (9001, 9002)");
		// The two STATUS rows differ in their last value. The tests show A is accepted as a status
		// while R is rejected even though its row exists.
		jdbc.update("INSERT INTO common_masters.masters_in_master_m VALUES (9001, 'Active', 'A', 'STATUS', 'A'), (9002, 'Retired', 'R', 'STATUS', 'I')");
		jdbc.update("INSERT INTO common_masters.constant_m VALUES (9001, 'BUSINESS_DATE', '2026-01-15', 'A')");
		// TUSER1 is active and TUSER2 is not, and that difference drives the user checks below.
		jdbc.update("INSERT INTO access_management.user_m (user_id, user_name, user_code, status_id) VALUES (9001, 'Ann', 'TUSER1', 'A'), (9002, 'Bob', 'TUSER2', 'I')");
	}

	@Test
	void businessDateIsStoredDateAtCurrentTimeOfDay() {
		// Truncating to whole seconds allows a business-date time that carries no fraction. The
		// business date keeps the stored day but takes the current time of day.
		LocalDateTime before = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
		LocalDateTime businessDate = CommonUtils.getBusinessDate();
		LocalDateTime after = LocalDateTime.now();
		assertEquals(LocalDate.of(2026, 1, 15), businessDate.toLocalDate());
		assertFalse(businessDate.toLocalTime().isBefore(before.toLocalTime()) || businessDate.toLocalTime().isAfter(after.toLocalTime()));
	}

	@Test
	void businessDateWithoutActiveRowThrowsConfiguredMessage() {
		// With its only row inactive, the lookup throws UserValidationException with the
		// configured message instead of returning a value.
		jdbc.update("UPDATE common_masters.constant_m SET status_id = 'I' WHERE constant_id = 9001");
		UserValidationException e = assertThrows(UserValidationException.class, CommonUtils::getBusinessDate);
		assertEquals("Business date is not configured", e.getMsg());
	}

	@Test
	void userLookups() {
		// Codes match regardless of case, and an inactive user is not valid.
		assertTrue(CommonUtils.isValidUser("tuser1"));
		assertFalse(CommonUtils.isValidUser("TUSER2"));
		assertEquals(9001L, CommonUtils.getUserMaster("tUser1").getUserId());
		// An unknown code yields an empty UserMaster, not null, so callers have to check the id.
		assertNull(CommonUtils.getUserMaster("NOBODY").getUserId());
		assertEquals("TUSER2", CommonUtils.getUserDtlByUserId(9002L).getUserCode());
	}

	@Test
	void genericMasterLookup() {
		assertEquals("Retired", CommonUtils.getGenericMaster("r", "status").getMimCodeValueDescription());
		// The code and type match regardless of case, and a miss returns an empty object rather
		// than null.
		assertNull(CommonUtils.getGenericMaster("Z", "STATUS").getMimMaintenanceId());
	}

	@Test
	void validBeanPasses() {
		// Null remarks pass, so remarks are optional. A supplied value must be 3 to 150
		// characters, as the last case below shows with a two-character value.
		assertEquals(Set.of(), messages(request("A", "tuser1", 9001L, null)));
	}

	@Test
	void invalidFieldsFailWithTheirMessages() {
		// Each case breaks exactly one field, so exactly one message is expected.
		assertEquals(Set.of("Status id is not a valid status"), messages(request("Z", "TUSER1", 9001L, null)));
		assertEquals(Set.of("Status id is not a valid status"), messages(request("R", "TUSER1", 9001L, null)));
		assertEquals(Set.of("User code is not an active user"), messages(request("A", "NOBODY", 9001L, null)));
		assertEquals(Set.of("User id is not an active user"), messages(request("A", "TUSER1", 9002L, null)));
		assertEquals(Set.of("Creation remarks must be 3 to 150 characters"), messages(request("A", "TUSER1", 9001L, "ok")));
	}

	@Test
	void blankDownloadFieldFails() {
		// A single space counts as blank and fails on the file name.
		assertEquals(Set.of("File name must not be blank"), messages(new DownLoadBeans("ZG9j", " ", "text/csv")));
	}

	private UserRequest request(String statusId, String userCode, Long userId, String creationRemarks) {
		UserRequest request = new UserRequest();
		request.setStatusId(statusId);
		request.setUserCode(userCode);
		request.setUserId(userId);
		request.setCreationRemarks(creationRemarks);
		return request;
	}

	private Set<String> messages(Object bean) {
		// Collecting into a set ignores order and duplicates, so only the distinct message texts
		// are compared.
		return validator.validate(bean).stream().map(v -> v.getMessage()).collect(Collectors.toSet());
	}
}
