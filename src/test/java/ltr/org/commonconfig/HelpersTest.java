/*
 * Pins down the CommonUtils and PagingConfig helpers inside a Spring context. It covers file
 * naming, password generation, field format rules, digests, CSV checking and writing, upload type
 * checks and paging conversion. Most checks compare exact strings or exception messages, so
 * rewording any of those messages breaks these tests.
 */
package ltr.org.commonconfig;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import ltr.org.commonconfig.beans.Pagination;
import ltr.org.commonconfig.exception.DataNotFoundException;
import ltr.org.commonconfig.exception.UserValidationException;
import ltr.org.commonconfig.utils.CommonUtils;
import ltr.org.commonconfig.utils.PagingConfig;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

@SpringBootTest
class HelpersTest {

	@Test
	void fileNameCarriesTheTwentyFourHourTime() {
		// Reading the time both before and after the call lets the test pass even when a minute
		// boundary falls between them. HH means a 24-hour clock.
		String before = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
		String name = CommonUtils.getFileName("report", "csv");
		String after = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
		assertTrue(name.equals("report_" + before + ".csv") || name.equals("report_" + after + ".csv"), name);
	}

	@Test
	void passwordHoldsEachCharacterClassAtTheAskedLength() {
		String password = CommonUtils.getPassword(12);
		assertEquals(12, password.length());
		// The lookaheads require at least one lowercase letter, one uppercase letter, one digit
		// and one listed symbol, each anywhere in the password.
		assertTrue(password.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[!@#$%&?_-]).*"), password);
	}

	@Test
	void fieldRules() {
		// assertAll runs every check and reports all failures together instead of stopping at the
		// first one.
		assertAll(
				() -> assertTrue(CommonUtils.validateEmail("ann.lee@mail.example.com")),
				() -> assertFalse(CommonUtils.validateEmail("ann@-mail.com")),
				() -> assertTrue(CommonUtils.validateStatus("x")),
				() -> assertFalse(CommonUtils.validateStatus("B")),
				() -> assertTrue(CommonUtils.validateMobile("9876543210")),
				() -> assertFalse(CommonUtils.validateMobile("98765-4321")),
				() -> assertTrue(CommonUtils.validatePassword("Secret1@x", 8)),
				() -> assertFalse(CommonUtils.validatePassword("secret1@x", 8)),
				() -> assertTrue(CommonUtils.validateUserId("ann_lee1")),
				() -> assertFalse(CommonUtils.validateUserId("ann_")),
				() -> assertTrue(CommonUtils.validateUsingPattern("AB12", "[A-Z]{2}\\d{2}")),
				() -> assertFalse(CommonUtils.validateUsingPattern("AB1", "[A-Z]{2}\\d{2}")));
	}

	@Test
	void digestsMatchKnownValues() {
		// These are lowercase hex digests of the input abc: 32 characters for MD5 and 64 for
		// SHA-256.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.generateMd5("abc"));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", CommonUtils.generateSha256("abc"));
	}

	@Test
	void csvChecksRefuseUnknownHeaderAndEmptyFile() throws IOException {
		String[] expected = { "id", "name" };
		// withFirstRecordAsHeader treats the first line as the header, so this gives id,age as the
		// header and one data record.
		CSVParser unknownHeader = CSVFormat.DEFAULT.withFirstRecordAsHeader().parse(new StringReader("id,age\n1,7\n"));
		UserValidationException header = assertThrows(UserValidationException.class,
				() -> CommonUtils.checkIfHeadersAreValidAndFileIsNotEmpty(unknownHeader, unknownHeader.getRecords(), expected));
		assertEquals("Problem in uploaded File header", header.getMsg());
		// Only a header line is given, so the record list is empty. The call fails with
		// DataNotFoundException rather than the header error, even though id is absent.
		CSVParser empty = CSVFormat.DEFAULT.withFirstRecordAsHeader().parse(new StringReader("name\n"));
		DataNotFoundException data = assertThrows(DataNotFoundException.class,
				() -> CommonUtils.checkIfHeadersAreValidAndFileIsNotEmpty(empty, empty.getRecords(), expected));
		assertEquals("Data not available in uploaded file.", data.getMsg());
	}

	@Test
	void csvIsWrittenWithHeaderAndRowsAsBase64() throws IOException {
		String base64 = CommonUtils.writeEntitiesToFileWithHeaders(List.of(List.of("1", "Ann"), List.of("2", "Lee, Bob")), new String[] { "id", "name" });
		// The output uses CRLF line ends and quotes the value that holds a comma. The returned
		// string is the Base64 of the UTF-8 text.
		assertEquals("id,name\r\n1,Ann\r\n2,\"Lee, Bob\"\r\n", new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8));
	}

	@Test
	void fileTypeValidation() {
		// This check passes simply by not throwing.
		CommonUtils.fileTypeValidation("upload.csv", "text/csv");
		// These cover three failures in turn: an extension outside csv and txt, an extension that
		// disagrees with the MIME type, and an empty name.
		assertEquals("File format should be csv,txt", assertThrows(UserValidationException.class,
				() -> CommonUtils.fileTypeValidation("upload.pdf", "application/pdf")).getMsg());
		assertEquals("File format txt not matched with provided mime type text/csv", assertThrows(UserValidationException.class,
				() -> CommonUtils.fileTypeValidation("upload.txt", "text/csv")).getMsg());
		assertEquals("File should not be blank or empty", assertThrows(UserValidationException.class,
				() -> CommonUtils.fileTypeValidation("", "text/csv")).getMsg());
	}

	@Test
	void pageableTakesFieldDirectionSorts() {
		// Each entry has the form field,direction, and the direction is case-insensitive. Page and
		// size pass straight through.
		Pageable pageable = PagingConfig.getPageableConfig(2, 5, new String[] { "name,asc", "age,DESC" }, "createdDate");
		assertEquals(PageRequest.of(2, 5, Sort.by(Sort.Order.asc("name"), Sort.Order.desc("age"))), pageable);
		// a single sort=name,desc reaches the helper as two entries
		assertEquals(PageRequest.of(0, 10, Sort.by(Sort.Order.desc("name"))),
				PagingConfig.getPageableConfig(0, 10, new String[] { "name", "desc" }, "createdDate"));
	}

	@Test
	void pageableFallsBackToDefaults() {
		Pageable expected = PageRequest.of(0, 10, Sort.by(Sort.Order.desc("createdDate")));
		// A null page becomes 0, and a size of 0 or null becomes 10. Sorts that are empty or lack
		// a direction fall back to the given field, descending.
		assertEquals(expected, PagingConfig.getPageableConfig(null, 0, new String[0], "createdDate"));
		assertEquals(expected, PagingConfig.getPageableConfig(null, null, new String[] { "name" }, "createdDate"));
	}

	@Test
	void paginationFiguresForAKnownPage() {
		Pagination pagination = PagingConfig.getPagination(new PageImpl<>(Collections.nCopies(5, "row"), PageRequest.of(2, 10), 25));
		// Page index 2 at size 10 over 25 rows gives 3 pages, which is ceil(25/10). The five rows
		// on that page sit at zero-based positions 20 to 24, the last two expected values.
		assertEquals(new Pagination(25, 10, 2, 3, 20, 24), pagination);
	}
}
