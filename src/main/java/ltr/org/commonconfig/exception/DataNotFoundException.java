package ltr.org.commonconfig.exception;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Raised when expected data is absent; like UserValidationException, the message lives in the msg
 * field.
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DataNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	/**
	 * The constructors do not pass msg to RuntimeException, so getMessage() stays null. Read the
	 * text through getMsg().
	 */
	@Setter
	@Getter
    private String msg;

}
