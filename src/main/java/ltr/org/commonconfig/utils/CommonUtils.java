/*
 * Static helpers shared across services: random password generation, format checks by regular
 * expression, MD5 and SHA-256 hex digests, CSV header checks and Base64 CSV export, upload
 * extension checks, and lookups through a DAO. Spring builds this component, and its constructor
 * and setter copy the DAO, the message source and the allowed extension list into static fields.
 * The static methods that read those fields therefore work only after the application context has
 * created the bean. Validation failures are raised as UserValidationException or
 * DataNotFoundException.
 */
package ltr.org.commonconfig.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ltr.org.commonconfig.dao.ICommonConfigDao;
import ltr.org.commonconfig.entity.GenericMaster;
import ltr.org.commonconfig.entity.UserMaster;
import ltr.org.commonconfig.exception.DataNotFoundException;
import ltr.org.commonconfig.exception.UserValidationException;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.support.AbstractMessageSource;
import org.springframework.security.crypto.codec.Hex;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class CommonUtils {

	static char[] SYMBOLS = "!@#$%&?-_".toCharArray();
	static char[] LOWERCASE = "abcdefghijklmnopqrstuvwxyz".toCharArray();
	static char[] UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	static char[] NUMBERS = "0123456789".toCharArray();
	/**
	 * Union of the four arrays above, 26 + 26 + 10 + 9 = 71 characters, used for every position
	 * after the first four in getPassword.
	 */
	static char[] ALL_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%&?-_"
			.toCharArray();
	// end of character arrays

	// random generator to be used in each call of getPassword method
	static Random rand = new SecureRandom();

	@Value("${fileType.Extention}")
	private String fileExtention;
	
	private static String fileExtention_STATIC;
	
	/**
	 * Copies the same property into the static field that fileTypeValidation reads, because Spring
	 * does not inject static fields directly.
	 */
	@Value("${fileType.Extention}") 
	  public void setFileExtentionStatic(String name){fileExtention_STATIC = name;} 
	private static ICommonConfigDao iConfigDao;

	private static MessageSource messageSource;
	
	  /**
	   * The collaborators are stored in static fields, so the last bean constructed sets them for
	   * every static caller.
	   */
	  @Autowired public CommonUtils(ICommonConfigDao iConfigDao,AbstractMessageSource
		   messageSource) {
		  CommonUtils.iConfigDao = iConfigDao;
		  CommonUtils.messageSource = messageSource;
		  }
	
	/**
	 * Appends the current local time to the minute. For example, "upload" and "csv" give upload_
	 * followed by yyyyMMddHHmm and then .csv, and two calls within the same minute return the same
	 * name.
	 */
	public static String getFileName(String processName,String fileExtensionWithoutDot) {
		String fileAppend = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
		return processName+"_"+fileAppend+"."+fileExtensionWithoutDot;
	}

  
/*  // Must be at least 4 because we add one of each character class to ensure a valid
 // password.
 */    public static String getPassword(int length){

	 	// With assertions disabled, a length below 4 is not rejected here, and the fixed writes to
	 	// slots 0 to 3 then throw ArrayIndexOutOfBoundsException.
	 	assert length >= 4;
        // holder for randomly-selected characters
        char[] password = new char[length];

        // fill the first four spots with one random character of each type
        // so that every type is present
        password[0] = LOWERCASE[rand.nextInt(LOWERCASE.length)];
        password[1] = UPPERCASE[rand.nextInt(UPPERCASE.length)];
        password[2] = NUMBERS[rand.nextInt(NUMBERS.length)];
        password[3] = SYMBOLS[rand.nextInt(SYMBOLS.length)];

        // now randomly fill the rest of the array from the combination of all possible characters
        for (int i = 4; i < length; i++) {
            password[i] = ALL_CHARS[rand.nextInt(ALL_CHARS.length)];
        }

        // randomize the order of the characters one more time to ensure the first four
        // aren't always in the same order.
        for (int i = 0; i < password.length; i++ ) {
            // Each position is swapped with a random one, possibly itself, so the guaranteed
            // lowercase, uppercase, digit and symbol can land anywhere. With length 4, the result
            // is just those four characters in a random order.
            int randomPosition = rand.nextInt(password.length);
            char temp = password[i];
            password[i] = password[randomPosition];
            password[randomPosition] = temp;
        }
        return new String(password);
    }
    public static boolean validateEmail(String mail) {	
    	String regexPatternForMail = "^(?=.{1,64}@)[A-Za-z0-9_-]+(\\.[A-Za-z0-9_-]+)*@[^-][A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(regexPatternForMail);		
		Matcher matcher = pattern.matcher(mail);		
		return matcher.matches();
    } 
    public static boolean validateStatus(String status) {
		// Accepts a single letter P, F, A or X in either case, or the empty string, because the
		// character is optional.
		Pattern pattern = Pattern.compile("^[pPfFaAxX]?$");
		return pattern.matcher(status).matches(); 	    
    }
    public static boolean validateMobile(String mobileNumber) {
    	// Requires exactly ten ASCII digits, with no plus sign, spaces or separators.
    	Pattern pattern=Pattern.compile("^\\d{10}$");
    	return pattern.matcher(mobileNumber).matches(); 
    }
    public static boolean validatePassword(String password,Integer passwordMinLen) {
    	//"(?=.*[0-9])" : atleast one digit
        //"(?=.*[a-z])(?=.*[A-Z])" : atleast one uppercase and one small
        //"(?=.*[@#$%^&+=])"  : atleast on special character
        //"(?=\\S+$)" no space for whole password
        //".{passwordMinLen,20}" : length of password max 20 and min passwordMinLen
    	String regexPassword ="^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{"+passwordMinLen+",20}$";				
    	// The minimum is spliced into the quantifier text. With passwordMinLen 8 the tail becomes
    	// .{8,20}, so Abcdef1@ (8 characters) passes and Abcde1@ (7) fails.
    	Pattern pattern = Pattern.compile(regexPassword);
    	return pattern.matcher(password).matches();    	
    }
    public static String generateMd5(String plainStr) {
    	String md5Str;
       	try {
       		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
       		// Encodes with the platform default charset, unlike generateSha256, which fixes UTF-8.
       		byte[] messageDigestByteArray = messageDigest.digest(plainStr.getBytes());
       		BigInteger no = new BigInteger(1, messageDigestByteArray);
       		// BigInteger drops leading zeros, so the loop pads back to the 32 hex digits of a
       		// 16-byte digest. For example, a digest whose first byte is 0x0a prints as 31 digits
       		// before padding.
       		md5Str = no.toString(16);
       		while (md5Str.length() < 32) md5Str = "0" + md5Str;
		} catch (NoSuchAlgorithmException | RuntimeException e) {
			// Any failure, including a null input, becomes a RuntimeException with no message or
			// cause.
			throw new RuntimeException();
		}
       	return md5Str;
    }
    public static boolean validateUserId(String userId) {	
    	// Letters or digits must sit at both ends, with underscores allowed only inside. For
    	// example, a, a_b and A1 match, while _a and a_ do not.
    	String regexpUserId = "^[a-zA-Z0-9]([a-zA-Z0-9_]*[a-zA-Z0-9])?$";	
    	Pattern pattern = Pattern.compile(regexpUserId);
		return pattern.matcher(userId).matches();
    }
    
    
	public static String generateSha256(String plainStr) {
		try {
			final MessageDigest digest = MessageDigest.getInstance("SHA-256");
			final byte[] hash = digest.digest(plainStr.getBytes(StandardCharsets.UTF_8));
			// Hex.encode gives two lowercase hex characters per byte, so the result is always 64
			// characters.
			return new String(Hex.encode(hash));
		} catch (NoSuchAlgorithmException | RuntimeException e) {
			throw new RuntimeException();
		}
	}
	
	public static boolean validateUsingPattern(String fieldValue,String regExpression) {
		// Compiles the expression on every call and requires the whole value to match, not just a
		// substring.
		Pattern pattern = Pattern.compile(regExpression);
		return pattern.matcher(fieldValue).matches();
	}
	
	public static void checkIfHeadersAreValidAndFileIsNotEmpty(CSVParser csvParser, List<CSVRecord> recordsList,String[] expectedHeaders) {
		// Every header in the file must be among the expected ones, but expected headers missing
		// from the file are not reported. Headers are checked before emptiness, so a file with
		// wrong headers and no rows reports the header error.
		if (!Arrays.asList(expectedHeaders).containsAll(csvParser.getHeaderNames())) {
            throw new UserValidationException("Problem in uploaded File header");
        }
		if(CollectionUtils.isEmpty(recordsList)){
			throw new DataNotFoundException("Data not available in uploaded file.");
		}
	}

	public static String writeEntitiesToFileWithHeaders(List<List<String>> dataList,String[] headers) throws IOException {

		// CSVFormat.EXCEL writes comma-separated rows, quoting values as needed, with CRLF line
		// endings.
		try (ByteArrayOutputStream out = new ByteArrayOutputStream();
				CSVPrinter csvPrinter = new CSVPrinter(new PrintWriter(out),
						CSVFormat.EXCEL);) {

			// Setting Headers
			csvPrinter.printRecord(Arrays.asList(headers));

			// Data Filling
			if (!CollectionUtils.isEmpty(dataList)) {
				// A null or empty data list still yields a file holding only the header row.
				for (List<String> dataRow : dataList) {
					csvPrinter.printRecord(dataRow);
				}
			}

			// The PrintWriter buffers its output, so it must be flushed before the byte array is
			// read, or trailing rows would be missing.
			csvPrinter.flush();
			byte[] bytes = IOUtils.toByteArray(new ByteArrayInputStream(out.toByteArray()));
			// The result is Base64 text rather than raw CSV bytes, so callers must decode it to
			// get the file.
			byte[] base64 = Base64.getEncoder().encode(bytes);
			return new String(base64);
		}

	}
	
	public static void fileTypeValidation(String filename,String mimetype) {
		
		// Entries are compared exactly as split, including any spaces around the commas in the
		// configured property.
		String[] allowedExtension = fileExtention_STATIC.split(",");
		long count = 0;
		if (StringUtils.isNotEmpty(filename) && allowedExtension != null && allowedExtension.length > 0) {
			// The extension is what follows the last dot.
			String extensionNameOfFile = filename.substring(filename.lastIndexOf(".") + 1, filename.length())
					.trim();
			
			// Without a dot, lastIndexOf returns -1, so the whole filename becomes the extension.
			// The match ignores case, so report.CSV matches a configured csv.
			count = Arrays.stream(allowedExtension).filter(extension -> extensionNameOfFile.equalsIgnoreCase(extension))
					.count();

			if (count == 0) {
				throw new UserValidationException("File format should be " + fileExtention_STATIC);
			}
			// This check is case-sensitive on the raw MIME type: report.csv with text/csv passes,
			// and a null mimetype throws NullPointerException.
			if (!mimetype.contains(extensionNameOfFile)) {
				throw new UserValidationException(
						"File format " + extensionNameOfFile + " not matched with provided mime type " + mimetype);
			}
		} else {
			// Reached for a null or empty filename.
			throw new UserValidationException("File should not be blank or empty" );
		}
	}
	
	///// commonFunctions
	
	public static LocalDateTime getBusinessDate() {
		// Refuses before fetching when the DAO reports the constant as absent. The error text is
		// resolved from the message source for the locale held by LocaleContextHolder.
		if(!iConfigDao.isConstantKeyPresent()) throw new UserValidationException(messageSource.getMessage("common.validation.businessDate.notPresent", null, LocaleContextHolder.getLocale()));
		return iConfigDao.getBusinessDate();
	}
	
	
	/**
	 * This and the lookups below delegate straight to the DAO and add no checks, so its results
	 * and exceptions reach callers unchanged.
	 */
	public static boolean isValidUser(String userCode) {
		
		return iConfigDao.validateUser(userCode);
	}
	
	
	public static UserMaster getUserMaster(String userCode) {
		return iConfigDao.getUserM(userCode);
	}
	
	public static GenericMaster getGenericMaster(String mimCodeValue,String mimCode) {
		return iConfigDao.fetchGenericMaster(mimCodeValue, mimCode);
	}
	
	public static UserMaster getUserDtlByUserId(Long userId) {
		return iConfigDao.getUserMasterDtlByUserId(userId);
	}
	
}
